/*
 * AdMob unified native ad callback for an ad shown inside a dialog. It stores the new ad in
 * StartActivity.unifiedAd, inflates native_ad, lets populateAdmobAd fill it, and places it in the
 * dialog's fl_adplaceholder frame.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.selreno.addsongstovideo.videomix.R;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final StartActivity activity;
    final Dialog dialog;
    NativeAdLoadedListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        if (activity.unifiedAd != null) {
            // Any earlier ad goes through destroy() before it is replaced, so only the newest ad is
            // held.
            activity.unifiedAd.destroy();
        }
        activity.unifiedAd = unifiedNativeAd;

        FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView;
        adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, null);
        activity.populateAdmobAd(unifiedNativeAd, adView);
        // The frame is cleared first, so a later load replaces the old ad view instead of adding a
        // second one beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
