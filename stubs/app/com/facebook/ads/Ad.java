// Stand-in for Audience Network's Ad: marks an ad object.
package com.facebook.ads;

public interface Ad {}
