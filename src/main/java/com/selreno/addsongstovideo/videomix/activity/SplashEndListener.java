/*
 * Last step of the splash chain: when the animation ends, SplashActivity is finished and
 * StartActivity is started.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.content.Intent;
import android.view.animation.Animation;

class SplashEndListener implements  Animation.AnimationListener {
    final SplashActivity activity;
    SplashEndListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override

    public void onAnimationEnd(Animation animation) {
        // Finishing removes the splash from the back stack, so pressing Back from StartActivity
        // does not return to it.
        activity.finish();
        Intent in = new Intent(activity.getBaseContext(), StartActivity.class);
        activity.startActivity(in);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
