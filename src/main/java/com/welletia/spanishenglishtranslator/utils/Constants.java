package com.welletia.spanishenglishtranslator.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/** Keys of events and preferences, and a volume helper for speaking. */
public class Constants {
    public static final String FragmentFav = "FragmentFav";
    public static final String speechRate = "speechRate";
    public static final String NewCheck = "NewCheck";

    /** When the music stream is muted, shows the system volume control so the user can raise it. */
    public void showVolumeUiMuted(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI);
        }
    }
}
