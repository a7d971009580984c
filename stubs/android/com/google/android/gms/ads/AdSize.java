/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served by any
 * package registry here. It keeps only the members the app calls and serves a plain local ad: no
 * network, no real ad.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
