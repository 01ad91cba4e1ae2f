package com.selreno.addsongstovideo.videomix.tovideo;

import android.util.Log;

/**
 * Keeps the audio range labels in step with the audio slice bar. It is reached through the
 * listener that registered it.
 */
class AudioSliceChangeListener implements AudioSliceSeekBar.AudioSliceChangeCallback {
   final AudioPreparedListener activity;

    AudioSliceChangeListener(AudioPreparedListener listener) {
        this.activity = listener;
    }

    @Override
    public void onRangeChanged(int i, int i2) {
        // Only a drag on thumb 1 moves the audio player to the new left edge.
        if (this.activity.activity.audioSeekBar.getSelectedThumb() == 1) {
            this.activity.activity.audioPlayer.seekTo(this.activity.activity.audioSeekBar.getLeftProgress());
        }
        this.activity.activity.startAudioText.setText(AddAudioInVideo.formatTimeWithFlag((long) i, true));
        this.activity.activity.endAudioText.setText(AddAudioInVideo.formatTimeWithFlag((long) i2, true));
        // While the video is playing, it jumps back to its slice start and the tick loop is
        // rescheduled.
        if (this.activity.activity.videoView != null && this.activity.activity.videoView.isPlaying()) {
            this.activity.activity.videoView.seekTo(this.activity.activity.videoSeekBar.getLeftProgress());
            Log.i("jj", "onActivityResult: " + AddAudioInVideo.savedLeftProgress + " " + this.activity.activity.videoSeekBar.getLeftProgress());
            this.activity.activity.videoSeekBar.setPlaybackPosition(AddAudioInVideo.savedLeftProgress);
            this.activity.activity.playbackHandler.scheduleUpdate();
        }
    }
}
