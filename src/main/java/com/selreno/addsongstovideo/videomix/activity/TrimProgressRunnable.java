/*
 * Updates the trim screen's playback position every 100 ms. Each tick copies the video view's
 * position into seekPosition and the seek bar, and refreshes both time labels.
 */
package com.selreno.addsongstovideo.videomix.activity;

class TrimProgressRunnable implements Runnable {
    final SaveTrimActivity activity;

    TrimProgressRunnable(SaveTrimActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Once isPaused is true, the runnable stops posting itself, which ends the loop until it
        // is posted again.
        if (!this.activity.isPaused) {
            this.activity.seekPosition = this.activity.videoView.getCurrentPosition();
            // Adds 100 per tick whatever the real playback position, so this counter can drift
            // away from seekPosition.
            this.activity.elapsedMillis += 100;
            this.activity.startDurationText.setText(this.activity.formatTime(this.activity.videoView.getCurrentPosition()));
            this.activity.durationText.setText(this.activity.formatTime(this.activity.videoView.getDuration()));
            this.activity.seekBar.setProgress(this.activity.seekPosition);
            this.activity.uiHandler.postDelayed(this, 100);
        }
    }
}
