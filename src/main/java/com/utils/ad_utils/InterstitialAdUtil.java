package com.utils.ad_utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;

public class InterstitialAdUtil {
    public static boolean isAdPurchased = false;

    public static boolean isIAdShowing = false;
    public static String INTERSTITIAL_AD_ID = "";

    private static final String TAG = "InterstitialAd";
    private static InterstitialAd mInterstitial;
    private static void showInterstitialAd(final Activity activity){
        if (isAdPurchased)return;

        if (mInterstitial != null) {
            Log.d(TAG, "showInterstitialAd: called");

            mInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    mInterstitial = null;
                    isIAdShowing = true;

                    Log.d(TAG, "onAdShowedFullScreenContent: called");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    mInterstitial = null;
                    isIAdShowing = false;
                    Log.d(TAG, "onAdDismissedFullScreenContent: called");
                    loadInterstitialAd(activity, false);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    mInterstitial = null;
                    isIAdShowing = false;
                    Log.d(TAG, "onAdFailedToShowFullScreenContent: celled");
                }
            });
            mInterstitial.show(activity);
        }
    }

    public static void loadInterstitialAd(final Activity activity, boolean isShowAd){
        if (isAdPurchased)return;
        if (!AdHelper.isGooglePlayServiceAvailable(activity))return;

        if (mInterstitial != null  && isShowAd){
            showInterstitialAd(activity);
            return;
        }
        if (mInterstitial != null) {
            return;
        }

        RequestConfiguration requestConfiguration = new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Collections.singletonList("16D80E25006CB90BD5CEE99AC2E85CD5"))
                .build();

        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            InterstitialAd.load(activity, INTERSTITIAL_AD_ID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitial = interstitialAd;
                            if (isShowAd){
                                showInterstitialAd(activity);
                            }
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitial = null;
                            isIAdShowing = false;
                            Log.d(TAG, "onAdFailedToLoad: called");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            isIAdShowing = false;
        }

    }

}
