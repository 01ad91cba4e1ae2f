/*
 * Splash chain step: once the earlier animation finishes, line6Layout is shown and the stored
 * animation is started on it.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;
import android.view.animation.Animation;

class Line6AnimationListener implements  Animation.AnimationListener {
    final SplashActivity activity;
    final Animation animation;

    Line6AnimationListener(SplashActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override

    public void onAnimationEnd(Animation animation) {
        // Showing the layout before starting the animation keeps the motion visible.
        activity.line6Layout.setVisibility(View.VISIBLE);
        activity.line6Layout.startAnimation(this.animation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
