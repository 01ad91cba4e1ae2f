package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

import com.selreno.addsongstovideo.videomix.R;

class TrimCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoTrimActivity activity;

    TrimCompletionListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the play icon is restored; the thumbnail's visibility is left unchanged.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.playButton.setBackground(this.activity.getResources().getDrawable(R.drawable.ic_playy));
    }
}
