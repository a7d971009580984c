/*
 * Three stateless helpers, each building an intent for the given activity. One opens this app's
 * own store listing by package name, one opens an email composer, and one shares a store link as
 * plain text.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melvolio.banglanote.R;

/**
 * Actions of the saved list's floating menu: rate, feedback and share this app.
 */
public class MenuItemActions {

    public static void ratingApp(Activity activity) {
        Utils.gotoPlaystoreLink(activity, activity.getPackageName());
    }

    public static void contactUs(Activity activity) {
        // ACTION_SENDTO with a bare mailto: Uri limits the chooser to email apps. No recipient is
        // set, so the user supplies one.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback");
        activity.startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    public static void shareApplication(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + ": http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
