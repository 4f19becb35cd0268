/*
 * Robolectric tests for the history screen, opened through the launcher's history button. open
 * seeds the history table through AppDatabase and keeps the activity and its RecyclerView in
 * fields used by click and answer. spoken finishes a text-to-speech engine's startup by hand and
 * reports what it spoke. The tests cover listing, delete-all with a confirm dialog, copying each
 * side, and the speed dialog with its stored rate and language check.
 */
package com.welletia.spanishenglishtranslator;

import static com.welletia.spanishenglishtranslator.LauncherTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welletia.spanishenglishtranslator.activities.history.activity.HistoryActivity;
import com.welletia.spanishenglishtranslator.activities.history.database.AppDatabase;
import com.welletia.spanishenglishtranslator.utils.Constants;
import com.welletia.spanishenglishtranslator.utils.TinyDB;
import com.welletia.spanishenglishtranslator.utils.UtilPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private HistoryActivity history;
    private RecyclerView list;

    /** Stores the translations (text, code, text, code each), then opens the history from the launcher. */
    private void open(String... rows) {
        // Values come in groups of four per row: source text, source code, translated text, target
        // code.
        LauncherTest.insert(new AppDatabase(RuntimeEnvironment.getApplication()), "history",
                new String[]{"text_from", "lang_from", "text_to", "lang_to"}, rows);
        history = LauncherTest.open(HistoryActivity.class, R.id.btnHistory);
        list = history.findViewById(R.id.recyclerview);
    }

    private void click(int row, int id) {
        row(list, row).findViewById(id).performClick();
    }

    /** The engine of the last tap reports that it is ready, as a real one would; then what it spoke. */
    private String spoken() {
        // A null result means no engine was created, so nothing was asked to speak.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null) {
            return null;
        }
        // The shadow engine never initialises by itself. Calling the stored listener with SUCCESS
        // lets the app's pending speak run, after which the last spoken text can be read.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    /**
     * Each answer opens the confirm dialog again with the delete button, then idles so the chosen
     * action finishes before the asserts.
     */
    private void answer(int button) {
        history.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(history.getMainLooper()).idle();
    }

    @Test
    public void listsBothSides() {
        // Two rows are stored, so two items are listed, and the second row's translated side shows
        // "cat".
        open("hola", "es", "hello", "en", "gato", "es", "cat", "en");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("cat", ((TextView) row(list, 1).findViewById(R.id.tvTo)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.noHistory).getVisibility());
    }

    @Test
    public void deleteAllAsksThenEmptiesOrKeeps() {
        // With an empty table, the empty-history label shows and delete only raises the no_history
        // toast.
        open();
        assertEquals(View.VISIBLE, history.findViewById(R.id.noHistory).getVisibility());
        history.findViewById(R.id.btnDelete).performClick();
        assertEquals(history.getString(R.string.no_history), ShadowToast.getTextOfLatestToast());

        // This second open adds one row to the same database and starts a new launcher and history
        // screen.
        open("hola", "es", "hello", "en");
        // Cancelling keeps the row, while confirming removes it from the database and the list and
        // shows the history_clear toast.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, new AppDatabase(history).getHistoriesUser().size());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, new AppDatabase(history).getHistoriesUser().size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.noHistory).getVisibility());
        assertEquals(history.getString(R.string.history_clear), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsEitherSideOnClipboard() {
        open("hola", "es", "hello", "en");
        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button puts its own side's text on the clipboard and raises the copy toast.
        click(0, R.id.btnCopyFrom);
        assertEquals("hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(0, R.id.btnCopyTo);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(history.getString(R.string.copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speakAsksSpeedFirstThenSpeaksInLanguageAtSavedRate() {
        // Before any write, the stored rate is UtilPref's default of 0.7.
        assertEquals(0.7f, new UtilPref(RuntimeEnvironment.getApplication()).getTTSSpeed(), 0f);
        // Only Spanish is made available, so the target code "xx" reaches an unsupported language.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        open("buenos_dias", "es", "good_morning", "xx");
        // Closing the speed dialog must create no engine at all.
        click(0, R.id.btnSpeakFrom);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertNull("closing the dialog speaks nothing", spoken());

        click(0, R.id.btnSpeakFrom);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Ticking "don't ask again" and then choosing FAST must speak the text with underscores
        // shown as spaces and store a rate of 1.0.
        dialog.findViewById(R.id.cbDontAsk).performClick();
        dialog.findViewById(R.id.btnFast).performClick();
        assertEquals("buenos dias", spoken());
        assertEquals(1.0f, new UtilPref(history).getTTSSpeed(), 0f);
        TextToSpeech fast = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // A rate written through TinyDB under the same key must be used by the next speak: 0.4 is
        // stored, and 40 is expected in the engine's rate parameter.
        new TinyDB(history).putFloat(Constants.speechRate, 0.4f);
        click(0, R.id.btnSpeakTo);
        // The same dialog object still being the latest proves that no new dialog was shown.
        assertSame("no dialog once \"don't ask again\" is chosen", dialog, ShadowDialog.getLatestDialog());
        // For the unsupported "xx" code, the engine is expected to speak "Language not supported".
        assertEquals("Language not supported", spoken());
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(40, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        // Each new engine shuts down the previous one, and recreating the activity shuts down the
        // last one.
        assertTrue(shadowOf(fast).isShutdown());
        history.recreate();
        shadowOf(history.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void backCloses() {
        open();
        // The back arrow finishes the history activity.
        history.findViewById(R.id.ivBack).performClick();
        assertTrue(history.isFinishing());
    }
}
