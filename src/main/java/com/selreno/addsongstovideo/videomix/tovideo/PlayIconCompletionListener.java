package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

import com.selreno.addsongstovideo.videomix.R;

class PlayIconCompletionListener implements MediaPlayer.OnCompletionListener {
    final AddAudioInVideo activity;

    PlayIconCompletionListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    /**
     * The play icon and the playing flag are restored at completion; the still image is left as it
     * is.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.playButton.setImageResource(R.drawable.ic_playy);
        this.activity.audioPlaying = false;
    }
}
