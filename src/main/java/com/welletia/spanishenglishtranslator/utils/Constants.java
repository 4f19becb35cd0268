package com.welletia.spanishenglishtranslator.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/** Keys of events and preferences, and a volume helper for speaking. */
public class Constants {
    public static final String FragmentFav = "FragmentFav";
    public static final String speechRate = "speechRate";
    public static final String NewCheck = "NewCheck";

    /** Shows the volume control when the music stream is muted. */
    public void showVolumeUiMuted(Activity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI);
        }
    }
}
