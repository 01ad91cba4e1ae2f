// Stand-in for Audience Network's InterstitialAd: never loads, so isAdLoaded() is false.
package com.facebook.ads;

import android.content.Context;
import java.util.EnumSet;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {}
    public void setAdListener(InterstitialAdListener listener) {}
    public void loadAd(EnumSet<CacheFlag> cacheFlags) {}
    public boolean isAdLoaded() { return false; }
    public boolean show() { return false; }
}
