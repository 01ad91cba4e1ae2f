/*
 * Once the player is prepared, both channel volumes are set to zero so it plays silently; the
 * activity field is unused.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

class MutePreparedListener implements MediaPlayer.OnPreparedListener {
    final AddAudioInVideo activity;

    MutePreparedListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
