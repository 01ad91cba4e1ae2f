/*
 * Listener for a Facebook native ad. Once its own ad loads, it hides banner_layout and hands the
 * ad to StartActivity.inflateNativeAd. Errors, clicks, impressions and media downloads are
 * ignored.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.selreno.addsongstovideo.videomix.R;

class FbNativeAdListener implements  NativeAdListener {
    final StartActivity activity;
    final NativeAd ad;
    FbNativeAdListener(StartActivity activity, NativeAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Load events for any other ad object are dropped, so only the NativeAd this listener was
        // built with gets inflated.
        if (this.ad == null || this.ad != ad) {
            return;
        }

        // If banner_layout is absent, findViewById returns null and the call throws. The catch
        // keeps that from stopping the inflation below.
        try {
            activity.findViewById(R.id.banner_layout).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inflate Native Ad into Container
        activity.inflateNativeAd(this.ad);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
