package com.selreno.addsongstovideo.videomix.activity;

import android.view.animation.Animation;

import com.selreno.addsongstovideo.videomix.R;

/**
 * When the play button has faded in after playback ended, it shows the play icon again.
 */
class SaveFadeInListener implements Animation.AnimationListener {
    final SaveCompletionListener listener;

    SaveFadeInListener(SaveCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.activity.playPauseView.setImageResource(R.drawable.ic_playy);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
