// Stand-in for Audience Network's NativeBannerAd: loadAd never reports a load.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    public NativeBannerAd(Context context, String placementId) {}
    public void setAdListener(NativeAdListener listener) {}
    public void loadAd() {}
}
