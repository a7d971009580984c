package com;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The app's Application: keeps the running instance and the Bangla typeface that MoreApps uses.
 */
public class BanglaNoteApplication extends Application {

    private static BanglaNoteApplication instance;
    private Typeface banglaTypeface;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created, so getInstance() returns this object from then on.
        instance = this;
    }

    public static BanglaNoteApplication getInstance() {
        return instance;
    }

    /**
     * The same font Utils.setMyBanglaText loads, read from assets once.
     */
    public Typeface getBanglaTypeface() {
        // Loaded once on first call; every later call returns the same Typeface object.
        if (banglaTypeface == null) {
            banglaTypeface = Typeface.createFromAsset(getAssets(), "fonts/bangla/SutonnyMJ.ttf");
        }
        return banglaTypeface;
    }
}
