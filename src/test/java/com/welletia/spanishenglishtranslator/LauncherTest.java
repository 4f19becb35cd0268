/*
 * Shared Robolectric helpers plus a launcher smoke test. launch starts the launcher with the
 * package's launch intent. open clicks a launcher button, checks which activity the click asked
 * for and starts it with that same intent. insert writes flattened column values through an app
 * helper's database. row lays out a list and returns one child. FavouritesTest and HistoryTest
 * build on these.
 */
package com.welletia.spanishenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.ViewGroup;

import com.welletia.spanishenglishtranslator.Fragments.FragmentFav;
import com.welletia.spanishenglishtranslator.activities.SettingsActivity;
import com.welletia.spanishenglishtranslator.activities.TranslatorCustomDesign;
import com.welletia.spanishenglishtranslator.activities.history.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** Starts the manifest's launcher entry, as the home screen would. */
    static TranslatorCustomDesign launch() {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent the package manager returns for the package's launcher entry. setup()
        // runs create, start, resume and the other steps until the activity is visible.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (TranslatorCustomDesign) Robolectric.buildActivity(TranslatorCustomDesign.class, intent).setup().get();
    }

    /** Clicks a launcher button and starts the activity that it asked for. */
    static <T extends Activity> T open(Class<T> type, int button) {
        TranslatorCustomDesign launcher = launch();
        launcher.findViewById(button).performClick();
        // The shadow records the intent instead of starting anything. The class name is checked
        // first, then that same intent starts the real activity, so any extras carry over.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Stores rows of the given columns in a table of the app's own helper. */
    static void insert(SQLiteOpenHelper helper, String table, String[] columns, String... values) {
        // Values are taken column-count at a time, so two columns and six values make three rows.
        // The number of values must be a multiple of the column count.
        for (int i = 0; i < values.length; i += columns.length) {
            ContentValues row = new ContentValues();
            for (int c = 0; c < columns.length; c++) {
                row.put(columns[c], values[i + c]);
            }
            helper.getWritableDatabase().insert(table, null, row);
        }
    }

    static View row(ViewGroup list, int position) {
        // Without a measure and layout pass, the list has no child views. The 480 by 2000 size
        // fits every row these tests use, so a child index matches the adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void buttonsOpenFavouritesHistoryAndSettings() {
        TranslatorCustomDesign launcher = launch();
        // Prints the started activity's short class name to the test output.
        System.out.println("Started " + launcher.getComponentName().getShortClassName());
        launcher.findViewById(R.id.btnFavourites).performClick();
        shadowOf(launcher.getMainLooper()).idle();
        // After idling, the favourites fragment must sit in the container, and the container must
        // be visible.
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof FragmentFav);
        assertEquals(View.VISIBLE, TranslatorCustomDesign.flContainer.getVisibility());

        // Each call starts a fresh launcher and checks that the button opens the expected
        // activity.
        open(HistoryActivity.class, R.id.btnHistory);
        open(SettingsActivity.class, R.id.btnSettings);
    }
}
