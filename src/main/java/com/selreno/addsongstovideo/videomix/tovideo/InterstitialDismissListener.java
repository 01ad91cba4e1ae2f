/*
 * Handles the trim screen's interstitial ad being closed. When saveAfterAd is set, it opens
 * SaveTrimActivity with the video path and slice bounds; otherwise it finishes VideoTrimActivity.
 * The other ad callbacks do nothing.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.selreno.addsongstovideo.videomix.activity.SaveTrimActivity;

class InterstitialDismissListener implements InterstitialAdListener {
    final VideoTrimActivity activity;

    InterstitialDismissListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
    }

    public void onInterstitialDismissed(Ad ad) {
        if (this.activity.saveAfterAd) {
            try {
                Intent intent = new Intent(this.activity, SaveTrimActivity.class);
                intent.putExtra("videopath", this.activity.videoPath);
                intent.putExtra("leftpos", this.activity.leftPosition);
                intent.putExtra("endpos", this.activity.endPosition);
                // The "duration" extra carries endPosition, the same value as "endpos".
                intent.putExtra("duration", this.activity.endPosition);
                this.activity.startActivityForResult(intent, 10);
                Log.e("print", "onClick: " + this.activity.endPosition);
                Log.e("print", "onClick: " + this.activity.leftPosition);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            this.activity.finish();
        }
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
