// Stand-in for Audience Network's AdSettings: settings are ignored.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {}
}
