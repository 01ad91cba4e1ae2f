/*
 * Discards the chosen song. The add button comes back, the selection panel and save toolbar hide,
 * the shared selection is cleared, a playing video pauses and the song player is released.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.view.View;

import com.selreno.addsongstovideo.videomix.R;

class ResetPlaybackListener implements View.OnClickListener {
    final AddAudioInVideo activity;

    ResetPlaybackListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.addButtonLayout.setVisibility(View.VISIBLE);
        this.activity.audioSelectLayout.setVisibility(View.GONE);
        // selectionState 0 makes VideoPreparedListener repeat its full-range setup on the next
        // prepare.
        AddAudio.selectionState = 0;
        this.activity.createToolbar.setVisibility(View.GONE);
        if (this.activity.videoView != null && this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.playButton.setImageResource(R.drawable.ic_playy);
            this.activity.audioPlaying = false;
        }
        // An empty songPath is what VideoSliceChangeListener checks before it shows the save
        // toolbar again.
        AddAudio.songPath = "";
        // The player is stopped, released and nulled, so a later play tap cannot start the dropped
        // song.
        if (this.activity.audioPlayer != null) {
            this.activity.audioPlayer.stop();
            this.activity.audioPlayer.release();
            this.activity.audioPlayer = null;
        }
        if (this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.playButton.setImageResource(R.drawable.ic_playy);
        }
    }
}
