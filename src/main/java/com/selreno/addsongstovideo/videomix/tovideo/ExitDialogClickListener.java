/*
 * Positive-button handler for a VideoTrimActivity dialog. It dismisses the dialog, then shows the
 * activity's interstitial if one has loaded and clears saveAfterAd. Otherwise it finishes the
 * activity at once.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.DialogInterface;

import com.facebook.ads.InterstitialAd;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final VideoTrimActivity activity;

    ExitDialogClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            activity.interstitialAd.show();
            activity.saveAfterAd = false;
        } else
            activity.finish();
    }
}
