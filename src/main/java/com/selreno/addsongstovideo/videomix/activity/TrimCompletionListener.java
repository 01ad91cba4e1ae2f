/*
 * Runs when the trimmed video finishes playing. It sets isPaused, stops the progress loop and puts
 * the full duration in both time labels. Then it fades the play/pause button in over 500 ms.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;

class TrimCompletionListener implements MediaPlayer.OnCompletionListener {
    final SaveTrimActivity activity;

    TrimCompletionListener(SaveTrimActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        this.activity.isPaused = true;
        // Setting isPaused also stops TrimProgressRunnable from posting itself again; this line
        // removes any tick that is already queued.
        this.activity.uiHandler.removeCallbacks(this.activity.progressRunnable);
        this.activity.startDurationText.setText(this.activity.formatTime(mp.getDuration()));
        this.activity.durationText.setText(this.activity.formatTime(mp.getDuration()));
        if (!(this.activity.uiHandler == null || this.activity.progressRunnable == null)) {
            this.activity.uiHandler.removeCallbacks(this.activity.progressRunnable);
        }
        // Goes from transparent to opaque, and fillAfter keeps the button visible after the fade
        // ends.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        this.activity.playPauseButton.startAnimation(animation);
        animation.setAnimationListener(new TrimFadeInListener(this));
    }
}
