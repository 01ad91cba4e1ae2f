/*
 * Playback ticker for SaveActivity: unless paused, it copies the video position into the seek bar
 * and both time labels, then reposts itself 100 ms later.
 */
package com.selreno.addsongstovideo.videomix.activity;

class ProgressUpdater implements Runnable {
    final SaveActivity activity;

    ProgressUpdater(SaveActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.paused) {
            activity.seekPosition = activity.videoView.getCurrentPosition();
            activity.elapsedMillis = activity.elapsedMillis + 100;
            activity.elapsedText.setText(activity.formatTime(activity.videoView.getCurrentPosition()));
            activity.durationText.setText(activity.formatTime(activity.videoView.getDuration()));
            activity.seekBar.setProgress(activity.seekPosition);
            // A paused run skips this repost, which ends the loop until something posts the
            // runnable again.
            activity.handler.postDelayed(this, 100);
        }
    }
}
