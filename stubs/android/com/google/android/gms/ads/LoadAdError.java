/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served by any
 * package registry here. It keeps only the members the app calls and serves a plain local ad: no
 * network, no real ad.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }

    /** The stand-in has no ad server, so there is no response to describe. */
    public Object getResponseInfo() {
        return null;
    }
}
