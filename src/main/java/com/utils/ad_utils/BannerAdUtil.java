package com.utils.ad_utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.melvolio.banglanote.R;

import java.util.Collections;

public class BannerAdUtil {
    public static boolean isAdPurchased = false;

    public static String BANNER_AD_ID = "";

    private static final String TAG = "BannerAd";
    public static void showBannerAd(final Activity activity) {
        if (isAdPurchased)return;

        showBannerAd(activity, R.id.adRelativeLayout);

    }
    public static void showBannerAd(final Activity activity, View view) {
        if (isAdPurchased)return;

        showBannerAd(activity, view, R.id.adRelativeLayout);

    }
    public static void showBannerAd(final Activity activity, int rLayoutId) {
        if (isAdPurchased)return;
        try {
            Log.d(TAG, "onAd");
            AdView adView = initBannerAd(activity, rLayoutId);
            adView.setVisibility(View.GONE);
            loadBannerAd(adView);
        }catch (Exception e){
        }

    }

    public static void showBannerAd(final Activity activity, View view, int rLayoutId) {
        if (isAdPurchased)return;
        try {
            Log.d(TAG, "onAd");
            AdView adView = initBannerAd(activity, view, rLayoutId);
            adView.setVisibility(View.GONE);
            loadBannerAd(adView);
        }catch (Exception e){
        }

    }



    private static AdView initBannerAd(Activity activity, int rLayoutId) {
        return getAdView(activity, activity.findViewById(rLayoutId));
    }

    private static AdView getAdView(Activity activity, RelativeLayout viewGroup) {
        new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Collections.singletonList("16D80E25006CB90BD5CEE99AC2E85CD5"));

        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewGroup.addView(adView);
        adView.setAdUnitId(BANNER_AD_ID);
        return adView;
    }

    private static AdView initBannerAd(Activity activity, View view, int rLayoutId) {
        return getAdView(activity, view.findViewById(rLayoutId));
    }

    private static void loadBannerAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG, "onAdFailedToLoad: " + loadAdError+ " " + loadAdError.getResponseInfo());
            }
        });
    }

}
