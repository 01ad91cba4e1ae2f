/*
 * Handles the play/pause button on the trim screen. It starts the media player if one exists,
 * hides the thumbnail on the first tap, flips the playing flag and icon, and then calls the
 * activity's togglePlayback.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.view.View;

import com.selreno.addsongstovideo.videomix.R;

class TrimPlayPauseClickListener implements View.OnClickListener {
    final VideoTrimActivity activity;

    TrimPlayPauseClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.mediaPlayer != null) {
            // start() runs on every tap, pause as well as play; the flag and the icon alone mark
            // which one it was.
            this.activity.mediaPlayer.start();
        }
        if (this.activity.thumbnailView.getVisibility() == View.VISIBLE) {
            this.activity.playButton.setVisibility(View.VISIBLE);
            this.activity.thumbnailView.setVisibility(View.GONE);
        }
        if (this.activity.playing) {
            this.activity.playButton.setImageResource(R.drawable.ic_playy);
            this.activity.playing = false;
        } else {
            this.activity.playButton.setImageResource(R.drawable.ic_pause);
            this.activity.playing = true;
        }
        // togglePlayback is called after the flag flips, so it reads the new state.
        this.activity.togglePlayback();
    }
}
