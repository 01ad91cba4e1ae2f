/*
 * Shows the splash layout and plays a chain of animations. The seven line rows bounce one after
 * another, then a fade-in runs, and SplashEndListener is called when the fade-in ends. The chain
 * is built only from animation listeners, each given the next animation to start, so the order is
 * set by which listener holds which animation, with no timers involved.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selreno.addsongstovideo.videomix.R;

public class SplashActivity extends AppCompatActivity {
    ImageView splashLogo;
    TextView titleText;
    LinearLayout line1Layout;
    LinearLayout line2Layout;
    LinearLayout line3Layout;
    LinearLayout line4Layout;
    LinearLayout line5Layout;
    LinearLayout line6Layout;
    LinearLayout line7Layout;
    LinearLayout mainLayout;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.splashLogo = (ImageView) findViewById(R.id.imageView);
        this.titleText = (TextView) findViewById(R.id.txt);
        this.line1Layout = (LinearLayout) findViewById(R.id.line1);
        this.line2Layout = (LinearLayout) findViewById(R.id.line2);
        this.line3Layout = (LinearLayout) findViewById(R.id.line3);
        this.line4Layout = (LinearLayout) findViewById(R.id.line4);
        this.line5Layout = (LinearLayout) findViewById(R.id.line5);
        this.line6Layout = (LinearLayout) findViewById(R.id.line6);
        this.line7Layout = (LinearLayout) findViewById(R.id.line7);
        this.mainLayout = (LinearLayout) findViewById(R.id.main);
        // Each row needs its own Animation object because each one carries a different listener,
        // although all load the same bounce resource.
        Animation line7Bounce = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation line1Bounce = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation line2Bounce = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation line3Bounce = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation line4Bounce = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation line5Bounce = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation line6Bounce = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation mainFadeIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadein);
        this.line1Layout.setVisibility(View.VISIBLE);
        // startAnimation only schedules the animation for the next frame, so the listeners
        // attached on the following lines are in place before it ends.
        this.line1Layout.startAnimation(line1Bounce);
        // Each animation starts the next one when it ends
        line1Bounce.setAnimationListener(new Line2AnimationListener(this, line2Bounce));
        line2Bounce.setAnimationListener(new Line3AnimationListener(this, line3Bounce));
        line3Bounce.setAnimationListener(new Line4AnimationListener(this, line4Bounce));
        line4Bounce.setAnimationListener(new Line5AnimationListener(this, line5Bounce));
        line5Bounce.setAnimationListener(new Line6AnimationListener(this, line6Bounce));
        line6Bounce.setAnimationListener(new Line7AnimationListener(this, line7Bounce));
        // The last bounce hands off to the fade-in.
        line7Bounce.setAnimationListener(new FinalAnimationListener(this, mainFadeIn));
        // The end of the fade-in is the last step of the chain.
        mainFadeIn.setAnimationListener(new SplashEndListener(this));
    }
}
