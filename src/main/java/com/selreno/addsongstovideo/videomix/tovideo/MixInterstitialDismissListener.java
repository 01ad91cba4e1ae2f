/*
 * Listens to the mix screen's interstitial ad, and only dismissal acts; the other callbacks do
 * nothing. After dismissal it either continues a pending save into SaveActivity or closes the
 * activity.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.selreno.addsongstovideo.videomix.activity.SaveActivity;

class MixInterstitialDismissListener implements InterstitialAdListener {
    final AddAudioInVideo activity;

    MixInterstitialDismissListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    /**
     * Load errors are dropped. SaveClickListener checks isAdLoaded first, so an ad that failed to
     * load is never shown.
     */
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
        // saveAfterAd is set by Save when it showed the ad. Saving then resumes into SaveActivity
        // with Save's extras, minus isVideoCutter. Without it, dismissal just closes the activity.
        if (this.activity.saveAfterAd) {
            try {
                Intent intent = new Intent(this.activity, SaveActivity.class);
                // leftpos and endpos are whole seconds set by SaveClickListener before the ad was
                // shown, and duration repeats endPosition, the range length.
                intent.putExtra("videopath", this.activity.videoPath);
                intent.putExtra("leftpos", this.activity.leftPosition);
                intent.putExtra("endpos", this.activity.endPosition);
                intent.putExtra("audio", AddAudio.songPath);
                intent.putExtra("duration", this.activity.endPosition);
                // Request code 10 is the same one the direct save route in SaveClickListener uses.
                this.activity.startActivityForResult(intent, 10);
                Log.e("print", "onClick: " + this.activity.endPosition);
                Log.e("print", "onClick: " + this.activity.leftPosition);
            } catch (Exception e) {
                // If the activity cannot be started, the failure is only logged and the user stays
                // on this screen.
                e.printStackTrace();
            }
        } else {
            this.activity.finish();
        }
    }
}
