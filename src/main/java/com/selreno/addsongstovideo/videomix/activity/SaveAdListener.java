/*
 * Adds a native banner ad to the save screen once the ad SDK reports that it has loaded. The
 * activity creates the ad and its view attributes and passes both in. Only onAdLoaded does any
 * work, so if the ad fails or never loads, the ad container stays empty.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.selreno.addsongstovideo.videomix.R;

class SaveAdListener implements NativeAdListener {
    /**
     * render uses this stored ad, which was passed in at construction, not the Ad argument of the
     * callback.
     */
    final NativeBannerAd ad;
    final NativeAdViewAttributes attributes;
    final SaveActivity activity;

    SaveAdListener(SaveActivity activity, NativeAdViewAttributes attributes, NativeBannerAd ad) {
        this.activity = activity;
        this.attributes = attributes;
        this.ad = ad;
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    /**
     * Styling happens only after the ad loads: white background, black title and description, red
     * button border and text.
     */
    public void onAdLoaded(Ad ad) {
        // The colours are set before render is called because render receives these same
        // attributes.
        this.attributes.setBackgroundColor(Color.WHITE);
        this.attributes.setTitleTextColor(Color.BLACK);
        this.attributes.setDescriptionTextColor(Color.BLACK);
        this.attributes.setButtonBorderColor(Color.RED);
        this.attributes.setButtonTextColor(Color.RED);
        ((LinearLayout) this.activity.findViewById(R.id.native_banner_ad_container)).addView(NativeBannerAdView.render(this.activity, this.ad, NativeBannerAdView.Type.HEIGHT_120, this.attributes));
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
