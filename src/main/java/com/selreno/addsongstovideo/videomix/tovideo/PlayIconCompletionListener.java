package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

import com.selreno.addsongstovideo.videomix.R;

class PlayIconCompletionListener implements MediaPlayer.OnCompletionListener {
    final AddAudioInVideo activity;

    PlayIconCompletionListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    /**
     * Only the play icon is restored at completion; the still image is left as it is.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.playButton.setBackground(this.activity.getResources().getDrawable(R.drawable.ic_playy));
    }
}
