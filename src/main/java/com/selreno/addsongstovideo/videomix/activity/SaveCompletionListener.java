/*
 * Runs when the saved video finishes playing. It marks the activity paused, stops its progress
 * updates and puts the full duration in both time labels. Then it fades the play/pause control in
 * over 500 ms.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;

class SaveCompletionListener implements MediaPlayer.OnCompletionListener {
    final SaveActivity activity;

    SaveCompletionListener(SaveActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        this.activity.paused = true;
        // Stops any pending progress tick, so the labels keep the final times set below.
        this.activity.handler.removeCallbacks(this.activity.progressRunnable);
        this.activity.elapsedText.setText(this.activity.formatTime(mp.getDuration()));
        this.activity.durationText.setText(this.activity.formatTime(mp.getDuration()));
        if (!(this.activity.handler == null || this.activity.progressRunnable == null)) {
            this.activity.handler.removeCallbacks(this.activity.progressRunnable);
        }
        // Goes from transparent to opaque, and fillAfter keeps the control opaque after the 500 ms
        // fade ends.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        this.activity.playPauseView.startAnimation(animation);
        animation.setAnimationListener(new SaveFadeInListener(this));
    }
}
