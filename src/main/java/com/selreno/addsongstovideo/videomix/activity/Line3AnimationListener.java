package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;
import android.view.animation.Animation;

class Line3AnimationListener implements Animation.AnimationListener {
    final Animation animation;
    final SplashActivity activity;

    Line3AnimationListener(SplashActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * When the watched animation ends, line3Layout is made visible and runs
     * the stored animation, so the lines appear in turn.
     */
    public void onAnimationEnd(Animation animation) {
        this.activity.line3Layout.setVisibility(View.VISIBLE);
        this.activity.line3Layout.startAnimation(this.animation);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
