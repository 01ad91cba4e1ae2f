/*
 * Links splash animations: when the watched animation ends, the stored animation starts on
 * SplashActivity's mainLayout.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.animation.Animation;

class FinalAnimationListener implements  Animation.AnimationListener {
    final SplashActivity activity;
    final Animation animation;
    FinalAnimationListener(SplashActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override

    public void onAnimationEnd(Animation animation) {
        // The field is the next animation to run. The parameter is the one that just finished.
        activity.mainLayout.startAnimation(this.animation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
