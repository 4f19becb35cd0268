/*
 * Robolectric tests for the settings screen. Each test gets a fresh SettingsActivity, opened from
 * the launcher's settings button, and reads the default SharedPreferences to check what the screen
 * saved. Cards are clicked, Robolectric's latest dialog is driven, and started intents are
 * checked. The ad loaders in this build always report no fill, so the screen never shows an ad.
 */
package com.welletia.spanishenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.welletia.spanishenglishtranslator.activities.SettingsActivity;
import com.welletia.spanishenglishtranslator.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SettingsActivity settings = LauncherTest.open(SettingsActivity.class, R.id.btnSettings);
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);

    /**
     * Returns the dialog most recently shown anywhere, so if a click opens no dialog, a stale
     * dialog or null comes back.
     */
    private AlertDialog clickCard(int card) {
        settings.findViewById(card).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent nextStarted() {
        // Idling first runs work posted to the main looper, so intents started that way are
        // counted. Each call takes the next intent off Robolectric's queue, or returns null when
        // there is none.
        shadowOf(settings.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void speechRateEveryRadioSavesItsRateAndCancelSavesNone() {
        int[] radios = {R.id.radio1, R.id.radio2, R.id.radio3};
        // The rates match the radios by index, so radio2 must save exactly 0.4 (delta 0). The -1
        // default makes a missing key fail.
        float[] rates = {0.7f, 0.4f, 0f};
        for (int i = 0; i < radios.length; i++) {
            AlertDialog dialog = clickCard(R.id.privacyLayout);
            dialog.findViewById(radios[i]).performClick();
            dialog.findViewById(R.id.buttonSave).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(rates[i], preferences.getFloat(Constants.speechRate, -1f), 0f);
        }
        // Clearing first means the contains check below fails only if a close path itself saved a
        // rate.
        preferences.edit().clear().commit();
        for (int close : new int[]{R.id.buttonCancel, R.id.imageIconCross}) {
            AlertDialog dialog = clickCard(R.id.privacyLayout);
            dialog.findViewById(R.id.radio2).performClick();
            dialog.findViewById(close).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(preferences.contains(Constants.speechRate));
        }
    }

    @Test
    public void rateUsOpensStoreOnlyForHighRatings() {
        AlertDialog dialog = clickCard(R.id.about_status_saver);
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(3);
        // A rating of 3 starts nothing, sets the NewCheck flag and closes the dialog.
        assertNull(nextStarted());
        assertTrue(preferences.getBoolean(Constants.NewCheck, false));
        assertFalse(dialog.isShowing());

        ((RatingBar) clickCard(R.id.about_status_saver).findViewById(R.id.rating_bar)).setRating(5);
        assertEquals("market://details?id=com.example.translator", nextStarted().getDataString());

        // The intent from the rating of 5 was already taken off the queue above, so this reads the
        // positive button's intent.
        clickCard(R.id.about_status_saver).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(nextStarted().getDataString().endsWith("developer?id=ExampleDeveloper"));
        dialog = clickCard(R.id.about_status_saver);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(nextStarted());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackAndMoreAppsOpenMailAndDeveloperPage() {
        settings.findViewById(R.id.languageLayout).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real email intent in its EXTRA_INTENT extra.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", email.getDataString());

        settings.findViewById(R.id.moreAppsLayout).performClick();
        assertTrue(nextStarted().getDataString().endsWith("developer?id=ExampleDeveloper"));
    }

    @Test
    public void noFillHidesProgressAndBackCloses() {
        // After no fill, the progress bar is hidden and no ad view is added to the native ad
        // layout.
        assertEquals(View.GONE, settings.findViewById(R.id.llProgressBar).getVisibility());
        assertEquals(0, ((ViewGroup) settings.findViewById(R.id.native_ad_layout)).getChildCount());
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }
}
