/*
 * Runs the splash screen through its lifecycle and steps the main looper 100 ms at a time until
 * the splash starts another activity. Along the way it checks that line7 turns visible, that the
 * next screen is StartActivity and that the splash finishes. Last, it sets up the home screen from
 * the captured intent.
 */
package com.selreno.addsongstovideo.videomix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selreno.addsongstovideo.videomix.activity.SplashActivity;
import com.selreno.addsongstovideo.videomix.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void splashChainEndsOnHomeScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // Read right after create, before start and resume, so line7 must begin hidden.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.line7).getVisibility());
        controller.start().postCreate(null).resume().visible();
        Intent next = null;
        // At most 200 steps of 100 ms give the splash 20 seconds of simulated time; the loop stops
        // at the first started intent.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(View.VISIBLE, splash.findViewById(R.id.line7).getVisibility());
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Setting up StartActivity from the captured intent fails the test if home cannot start
        // from it.
        Robolectric.buildActivity(StartActivity.class, next).setup();
    }
}
