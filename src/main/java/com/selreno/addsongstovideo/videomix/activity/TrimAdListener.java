package com.selreno.addsongstovideo.videomix.activity;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.selreno.addsongstovideo.videomix.R;

/**
 * Every callback except onAdLoaded is empty, so if loading fails nothing is added to the banner
 * container.
 */
class TrimAdListener implements NativeAdListener {
    final NativeBannerAd ad;
    final NativeAdViewAttributes attributes;
    final SaveTrimActivity activity;

    TrimAdListener(SaveTrimActivity activity, NativeAdViewAttributes attributes, NativeBannerAd ad) {
        this.activity = activity;
        this.attributes = attributes;
        this.ad = ad;
    }

    public void onMediaDownloaded(Ad ad2) {
    }

    public void onError(Ad ad2, AdError adError) {
    }

    /**
     * Styling happens only after the ad loads: white background, black title and description, red
     * button border and text, as ARGB ints; then the rendered view is appended.
     */
    public void onAdLoaded(Ad ad2) {
        this.attributes.setBackgroundColor(-1);
        this.attributes.setTitleTextColor(-16777216);
        this.attributes.setDescriptionTextColor(-16777216);
        this.attributes.setButtonBorderColor(-65536);
        this.attributes.setButtonTextColor(-65536);
        ((LinearLayout) this.activity.findViewById(R.id.native_banner_ad_container)).addView(NativeBannerAdView.render(this.activity, this.ad, NativeBannerAdView.Type.HEIGHT_120, this.attributes));
    }

    public void onAdClicked(Ad ad2) {
    }

    public void onLoggingImpression(Ad ad2) {
    }
}
