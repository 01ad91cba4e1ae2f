// Stand-in for Audience Network's AdError: never reported.
package com.facebook.ads;

public class AdError {}
