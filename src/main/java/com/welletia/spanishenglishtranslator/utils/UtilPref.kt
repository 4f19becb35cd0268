package com.welletia.spanishenglishtranslator.utils

import android.content.Context
import android.preference.PreferenceManager

/** Text-to-speech choices, in the same preferences and under the same rate key as TinyDB. */
class UtilPref(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getTTSAdded(): Boolean = preferences.getBoolean(TTS_ADDED, false)

    fun setTTSAdded(added: Boolean) = preferences.edit().putBoolean(TTS_ADDED, added).apply()

    fun getTTSSpeed(): Float = preferences.getFloat(Constants.speechRate, 0.7f)

    fun setTTSSpeed(speed: Float) = preferences.edit().putFloat(Constants.speechRate, speed).apply()

    private companion object {
        const val TTS_ADDED = "ttsAdded"
    }
}
