/*
 * Dismisses a confirmation dialog on AddAudioInVideo. If that activity's interstitial has loaded,
 * it shows the ad and clears saveAfterAd. With no ad, or one still loading, it finishes the
 * activity right away.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.DialogInterface;

import com.facebook.ads.InterstitialAd;

class InterstitialShowClickListener implements DialogInterface.OnClickListener {
    final AddAudioInVideo activity;

    InterstitialShowClickListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        InterstitialAd ad = this.activity.interstitialAd;
        if (ad != null && ad.isAdLoaded()) {
            this.activity.interstitialAd.show();
            this.activity.saveAfterAd = false;
        } else {
            this.activity.finish();
        }
    }
}
