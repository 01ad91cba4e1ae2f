/*
 * Handles player errors by consuming them; returning true means MediaPlayer does not go on to call
 * the completion listener.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

class ErrorIgnoreListener implements MediaPlayer.OnErrorListener {
    final AddAudioInVideo activity;

    ErrorIgnoreListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    // Reports every playback error as handled.
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }
}
