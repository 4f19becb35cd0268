/*
 * Robolectric tests for the favourites screen, opened from the launcher. open seeds the favourites
 * table through HelperCountryTable, starts the launcher, clicks the favourites button and keeps
 * the launcher and the listFavorite ListView in fields. shown, type and assertClosed read those
 * fields, so open must run first. The tests cover case-insensitive filtering, picking a favourite,
 * long-press and remove-button deletion, the blank view when nothing is left, and closing by both
 * back paths.
 */
package com.welletia.spanishenglishtranslator;

import static com.welletia.spanishenglishtranslator.LauncherTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welletia.spanishenglishtranslator.DataBase.HelperCountryTable;
import com.welletia.spanishenglishtranslator.activities.TranslatorCustomDesign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private TranslatorCustomDesign launcher;
    private ListView list;

    /** Stores the favourites (keyword, result each), then opens them from the launcher. */
    private void open(String... favourites) {
        // Values come in keyword, result pairs, so six strings make three favourites. The helper's
        // onCreate creates the table on first use.
        LauncherTest.insert(new HelperCountryTable(RuntimeEnvironment.getApplication()), "favourites",
                new String[]{"keyword", "result"}, favourites);
        launcher = LauncherTest.launch();
        launcher.findViewById(R.id.btnFavourites).performClick();
        // Idling one second lets the fragment transaction and its slide animation finish before
        // the list is read.
        shadowOf(launcher.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list = launcher.findViewById(R.id.listFavorite);
    }

    private String shown() {
        StringBuilder keywords = new StringBuilder();
        // Keywords are joined with a trailing ';', so three rows give "hello;cat;dog;" and no rows
        // give "".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            keywords.append(text(row(list, i).findViewById(R.id.tvKeyword))).append(';');
        }
        return keywords.toString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Types into the search field and waits for the filter's background thread. */
    private void type(String text, int expectedRows) throws InterruptedException {
        ((EditText) launcher.findViewById(R.id.etSearchToolbar)).setText(text);
        // Filtering runs on a worker thread, so this polls up to 200 times 10 ms, about two
        // seconds. Each pass idles the main looper to deliver publishResults, and polling stops
        // once the expected row count appears. It never fails by itself; the caller's asserts
        // check the result.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != expectedRows; i++) {
            Thread.sleep(10);
            shadowOf(launcher.getMainLooper()).idle();
        }
    }

    private void assertClosed() {
        shadowOf(launcher.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Closed means both conditions hold: no fragment remains in the container, and the
        // launcher has hidden the container again.
        assertNull(launcher.getSupportFragmentManager().findFragmentById(R.id.flContainer));
        assertEquals(View.GONE, TranslatorCustomDesign.flContainer.getVisibility());
    }

    @Test
    public void filterMatchesKeywordOrResultIgnoringCaseAndClears() throws Exception {
        // Three favourites: hello/hola, cat/gato and dog/perro.
        open("hello", "hola", "cat", "gato", "dog", "perro");
        // "GAT" only matches the result "gato", which shows that results are searched and case is
        // ignored.
        type("GAT", 1);
        assertEquals("cat;", shown());
        type("xyz", 0);
        // An empty query restores all three rows in id order.
        type("", 3);
        assertEquals("hello;cat;dog;", shown());
        type("dog", 1);
        // The picked row's result must reach the launcher's tvResult through the event bus.
        row(list, 0).performClick();
        assertEquals("perro", text(launcher.findViewById(R.id.tvResult)));
    }

    @Test
    public void listsFavouritesAndPickShowsOneWithApostropheAndCloses() {
        // The list shows the keyword as stored, while after picking, the launcher is expected to
        // show "it's".
        open("hello", "hola", "it+-+s", "es");
        assertEquals("hello;it+-+s;", shown());
        assertEquals("es", text(row(list, 1).findViewById(R.id.tvResult)));
        assertEquals(View.GONE, launcher.findViewById(R.id.blank).getVisibility());
        // Recreation must restore the fragment and make the container visible again. The new
        // launcher is reached through the static container's context, because that field is
        // reassigned by the new instance.
        launcher.recreate();
        shadowOf(launcher.getMainLooper()).idle();
        launcher = (TranslatorCustomDesign) TranslatorCustomDesign.flContainer.getContext();
        list = launcher.findViewById(R.id.listFavorite);
        assertEquals(View.VISIBLE, TranslatorCustomDesign.flContainer.getVisibility());
        row(list, 1).performClick();
        assertEquals("it's", text(launcher.findViewById(R.id.tvKeyword)));
        assertEquals("es", text(launcher.findViewById(R.id.tvResult)));
        assertClosed();
    }

    @Test
    public void longPressAsksThenDeletesOrKeeps() throws Exception {
        open("hello", "hola", "cat", "gato");
        // performLongClick returns true only when the long press is consumed. The still-empty
        // tvKeyword shows that a plain pick did not fire as well.
        assertTrue("consumed, so the row is not picked too", row(list, 0).performLongClick());
        assertEquals("", text(launcher.findViewById(R.id.tvKeyword)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveFavNo).performClick();
        assertEquals("hello;cat;", shown());

        row(list, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveFavYes).performClick();
        assertEquals("hello;", shown());
        // Both the shown rows and the database must have dropped the deleted favourite.
        assertEquals(1, new HelperCountryTable(launcher).getAllFav().size());
        // Filtering out every row and clearing the query must bring back only the one surviving
        // favourite, not the deleted one.
        type("xyz", 0);
        assertEquals("", shown());
        type("", 1);
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveFavYes).performClick();
        // Deleting the last favourite must reveal the blank view.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.blank).getVisibility());
    }

    @Test
    public void removeButtonDeletesRowAndShowsBlankAfterLast() {
        open("hello", "hola", "cat", "gato");
        // Removing the first row leaves only cat, and removing that too empties the table.
        row(list, 0).findViewById(R.id.btnRemove).performClick();
        assertEquals("cat;", shown());
        row(list, 0).findViewById(R.id.btnRemove).performClick();
        assertEquals(0, new HelperCountryTable(launcher).getAllFav().size());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.blank).getVisibility());
    }

    @Test
    public void blankWithoutFavouritesAndBackButtonAndKeyClose() {
        // With no favourites, the blank view replaces the list.
        open();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.blank).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The toolbar back button and the system back dispatcher must each pop the fragment and
        // hide the container.
        launcher.findViewById(R.id.ibBack).performClick();
        assertClosed();
        launcher.findViewById(R.id.btnFavourites).performClick();
        shadowOf(launcher.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launcher.getOnBackPressedDispatcher().onBackPressed();
        assertClosed();
    }
}
