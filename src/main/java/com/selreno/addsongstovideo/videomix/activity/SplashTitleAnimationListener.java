package com.selreno.addsongstovideo.videomix.activity;

import android.view.animation.Animation;

class SplashTitleAnimationListener implements Animation.AnimationListener {
    final Animation animation;
    final SplashActivity activity;

    SplashTitleAnimationListener(SplashActivity activity2, Animation animation2) {
        this.activity = activity2;
        this.animation = animation2;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * When the watched animation ends, line2Layout is made visible (0 is View.VISIBLE) and runs
     * the stored animation, so the lines appear in turn.
     */
    public void onAnimationEnd(Animation animation) {
        this.activity.line2Layout.setVisibility(0);
        this.activity.line2Layout.startAnimation(this.animation);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
