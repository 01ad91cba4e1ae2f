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
        setContentView((int) R.layout.activity_splash);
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
        // Each step gets its own Animation instance because each one carries a different listener.
        Animation loadAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation loadAnimation3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation loadAnimation4 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation loadAnimation5 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation loadAnimation6 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation loadAnimation7 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.bounce);
        Animation loadAnimation8 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fadein);
        // Only line1 is made visible here, before the first bounce starts.
        this.line1Layout.setVisibility(View.VISIBLE);
        this.line1Layout.startAnimation(loadAnimation2);
        // Each animation starts the next one when it ends
        loadAnimation2.setAnimationListener(new SplashTitleAnimationListener(this, loadAnimation3));
        loadAnimation3.setAnimationListener(new SplashAnimationListener(this, loadAnimation4));
        loadAnimation4.setAnimationListener(new LogoAnimationListener(this, loadAnimation5));
        loadAnimation5.setAnimationListener(new TitleAnimationListener(this, loadAnimation6));
        loadAnimation6.setAnimationListener(new SubtitleAnimationListener(this, loadAnimation7));
        loadAnimation7.setAnimationListener(new ButtonAnimationListener(this, loadAnimation));
        // The first-loaded bounce runs last in the chain and hands off to the fade-in.
        loadAnimation.setAnimationListener(new FinalAnimationListener(this, loadAnimation8));
        // End of the chain. Nothing starts after the fade-in except this listener.
        loadAnimation8.setAnimationListener(new SplashEndListener(this));
    }
}
