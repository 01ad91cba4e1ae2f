package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

import com.selreno.addsongstovideo.videomix.R;

class TrimCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoTrimActivity activity;

    TrimCompletionListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    /**
     * The play icon and the playing flag are restored; the thumbnail's visibility is left
     * unchanged.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.playButton.setImageResource(R.drawable.ic_playy);
        this.activity.playing = false;
    }
}
