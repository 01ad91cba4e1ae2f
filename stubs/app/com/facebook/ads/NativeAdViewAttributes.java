// Stand-in for Audience Network's NativeAdViewAttributes: styling is ignored.
package com.facebook.ads;

/**
 * Each setter here drops its color and just returns this, whereas the SDK's attributes keep them
 * for render.
 */
public class NativeAdViewAttributes {
    public NativeAdViewAttributes setBackgroundColor(int color) { return this; }
    public NativeAdViewAttributes setTitleTextColor(int color) { return this; }
    public NativeAdViewAttributes setDescriptionTextColor(int color) { return this; }
    public NativeAdViewAttributes setButtonBorderColor(int color) { return this; }
    public NativeAdViewAttributes setButtonTextColor(int color) { return this; }
}
