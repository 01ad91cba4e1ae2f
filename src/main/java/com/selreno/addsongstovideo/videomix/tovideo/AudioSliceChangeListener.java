/*
 * Reacts to moves of the audio range bar. A move of thumb 1 seeks the song, both time labels are
 * refreshed, and a playing video is sent back to the video range's left edge and its progress
 * updates rescheduled.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.util.Log;

class AudioSliceChangeListener implements AudioSliceSeekBar.AudioSliceChangeCallback {
    final AudioPreparedListener owner;

    AudioSliceChangeListener(AudioPreparedListener listener) {
        this.owner = listener;
    }

    @Override
    public void onRangeChanged(int left, int right) {
        // Only when thumb 1 is selected does the song seek, and the target is the range's left
        // edge in milliseconds.
        if (this.owner.activity.audioSeekBar.getSelectedThumb() == 1) {
            this.owner.activity.audioPlayer.seekTo(this.owner.activity.audioSeekBar.getLeftProgress());
        }
        this.owner.activity.startAudioText.setText(AddAudioInVideo.formatTimeWithFlag(left, true));
        this.owner.activity.endAudioText.setText(AddAudioInVideo.formatTimeWithFlag(right, true));
        if (this.owner.activity.videoView != null && this.owner.activity.videoView.isPlaying()) {
            this.owner.activity.videoView.seekTo(this.owner.activity.videoSeekBar.getLeftProgress());
            Log.i("jj", "onActivityResult: " + AddAudioInVideo.savedLeftProgress + " " + this.owner.activity.videoSeekBar.getLeftProgress());
            // The bar's marker is taken from savedLeftProgress, stored when the audio picker
            // opened, not from the seek target used just above.
            this.owner.activity.videoSeekBar.setPlaybackPosition(AddAudioInVideo.savedLeftProgress);
            this.owner.activity.playbackHandler.scheduleUpdate();
        }
    }
}
