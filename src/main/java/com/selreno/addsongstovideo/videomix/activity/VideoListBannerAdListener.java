/*
 * Ad listener that waits for a native banner ad to load, styles the attributes it was given, and
 * renders the ad into VideoListActivity's banner container. The error, click, impression and media
 * callbacks are empty, so a failed load leaves the container unchanged.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.selreno.addsongstovideo.videomix.R;

class VideoListBannerAdListener implements NativeAdListener {
    final VideoListActivity activity;
    final NativeAdViewAttributes attributes;
    final NativeBannerAd bannerAd;

    VideoListBannerAdListener(VideoListActivity activity, NativeAdViewAttributes attributes, NativeBannerAd bannerAd) {
        this.activity = activity;
        this.attributes = attributes;
        this.bannerAd = bannerAd;
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
    }

    /**
     * The colors must be set on the attributes before render reads them: white background, black
     * title and description, red button border and text.
     */
    public void onAdLoaded(Ad ad) {
        this.attributes.setBackgroundColor(Color.WHITE);
        this.attributes.setTitleTextColor(Color.BLACK);
        this.attributes.setDescriptionTextColor(Color.BLACK);
        this.attributes.setButtonBorderColor(Color.RED);
        this.attributes.setButtonTextColor(Color.RED);
        // HEIGHT_100 uses the 100-high template, shorter than the 120 one used in
        // MycreationActivity's banner. The view is appended to whatever the container already
        // holds.
        View adView = NativeBannerAdView.render(this.activity, this.bannerAd, NativeBannerAdView.Type.HEIGHT_100, this.attributes);
        ((LinearLayout) this.activity.findViewById(R.id.native_banner_ad_container)).addView(adView);
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
