/*
 * When playback finishes, shows the still image again and resets the button to the play icon and
 * the flag to not playing, so the next tap starts playback.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;
import android.view.View;

import com.selreno.addsongstovideo.videomix.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AddAudioInVideo activity;

    PlaybackCompletionListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.screenImage.setVisibility(View.VISIBLE);
        this.activity.playButton.setImageResource(R.drawable.ic_playy);
        this.activity.audioPlaying = false;
    }
}
