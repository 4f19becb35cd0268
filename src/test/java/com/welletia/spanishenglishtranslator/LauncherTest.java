package com.welletia.spanishenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (TranslatorCustomDesign) Robolectric.buildActivity(TranslatorCustomDesign.class, intent).setup().get();
    }

    /** Clicks a launcher button and starts the activity that it asked for. */
    static <T extends android.app.Activity> T open(Class<T> type, int button) {
        TranslatorCustomDesign launcher = launch();
        launcher.findViewById(button).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void buttonsOpenFavouritesHistoryAndSettings() {
        TranslatorCustomDesign launcher = launch();
        launcher.findViewById(R.id.btnFavourites).performClick();
        shadowOf(launcher.getMainLooper()).idle();
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof FragmentFav);
        assertEquals(View.VISIBLE, TranslatorCustomDesign.flContainer.getVisibility());

        open(HistoryActivity.class, R.id.btnHistory);
        open(SettingsActivity.class, R.id.btnSettings);
    }
}
