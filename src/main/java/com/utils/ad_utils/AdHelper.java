package com.utils.ad_utils;

import android.app.Activity;

import com.utils.Utils;

public class AdHelper {

    /**
     * Ads are loaded only where Google Play services is installed.
     */
    public static boolean isGooglePlayServiceAvailable(Activity activity) {
        // Goes by the Play services package name; tests install it to enable ads.
        return Utils.isAppInstalled(activity, "com.google.android.gms");
    }
}
