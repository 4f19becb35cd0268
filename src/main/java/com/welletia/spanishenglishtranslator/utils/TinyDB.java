/*
 * Writes float and boolean values into the app's default SharedPreferences. UtilPref reads the
 * same file, so a rate stored here under Constants.speechRate is what getTTSSpeed returns.
 */
package com.welletia.spanishenglishtranslator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Writes values to the app's default shared preferences. */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putFloat(String key, float value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right afterwards already sees the value.
        preferences.edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
