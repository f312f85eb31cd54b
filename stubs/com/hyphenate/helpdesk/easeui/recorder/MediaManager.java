// Stand-in for the helpdesk UI kit: holder of the voice-message player.
package com.hyphenate.helpdesk.easeui.recorder;

import android.media.MediaPlayer;

public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
