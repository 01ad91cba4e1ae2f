package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.selreno.addsongstovideo.videomix.activity.SaveActivity;

/**
 * Only interstitial dismissal does anything; every other ad event is ignored.
 */
class InterstitialDismissListener2 implements InterstitialAdListener {
    final AddAudioInVideo activity;

    InterstitialDismissListener2(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
        // adShown is set by Save when it showed the ad. Saving then resumes into SaveActivity with
        // Save's extras, minus isVideoCutter. Without it, dismissal just closes the activity.
        if (this.activity.adShown) {
            try {
                Intent intent = new Intent(this.activity, SaveActivity.class);
                intent.putExtra("videopath", this.activity.songPath);
                intent.putExtra("leftpos", this.activity.lastVideoPosition);
                intent.putExtra("endpos", this.activity.lastAudioPosition);
                intent.putExtra("audio", AddAudio.songPath);
                intent.putExtra("duration", this.activity.lastAudioPosition);
                // Request code 10 matches Save's direct path.
                this.activity.startActivityForResult(intent, 10);
                Log.e("print", "onClick: " + this.activity.lastAudioPosition);
                Log.e("print", "onClick: " + this.activity.lastVideoPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.finish();
        }
    }
}
