/*
 * Handles the play/pause button on the mix screen. It starts the song player if there is one,
 * hides the still image on the first tap, flips the playing flag and icon, and then calls the
 * activity's togglePlayback.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.view.View;

import com.selreno.addsongstovideo.videomix.R;

class PlayPauseClickListener implements View.OnClickListener {
    final AddAudioInVideo activity;

    PlayPauseClickListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.audioPlayer != null) {
            // start() is called on every tap whichever way the flag goes; only the flag and the
            // icon tell play from pause.
            this.activity.audioPlayer.start();
        }
        if (this.activity.screenImage.getVisibility() == View.VISIBLE) {
            this.activity.playButton.setVisibility(View.VISIBLE);
            this.activity.screenImage.setVisibility(View.GONE);
        }
        if (this.activity.audioPlaying) {
            this.activity.playButton.setImageResource(R.drawable.ic_playy);
            this.activity.audioPlaying = false;
        } else {
            this.activity.playButton.setImageResource(R.drawable.ic_pause);
            this.activity.audioPlaying = true;
        }
        // togglePlayback runs after the flag flips, so it sees the new state.
        this.activity.togglePlayback();
    }
}
