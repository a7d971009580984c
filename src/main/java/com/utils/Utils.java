/*
 * Static helpers for the app's screens: opening store pages and web links, showing alert dialogs,
 * copying image streams to external storage, decoding downsampled preview and thumbnail bitmaps,
 * and reading and writing default SharedPreferences values. The network check gates gotoLink,
 * gotoPlaystoreLink and showAdvertisement, which show a dialog, show a toast or do nothing when
 * offline. The three bitmap methods share one two-pass decode: read the bounds only, then decode
 * with a sample size. The class holds no instance state; its static fields hold ad and font
 * objects.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melvolio.banglanote.Security_policy;
import com.utils.ad_utils.InterstitialAdUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Utils {
    public static AdRequest adRequest;
    private static InterstitialAd iAd;

    private static Typeface font_bn;
    public static InterstitialAd mInterstitial;

    /**
     * Tries the market scheme first and falls back to the web store page when no activity handles
     * it.
     */
    public static void gotoLink(Context context, String packageName) {
        if (isNetworkAvailable(context)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {
            showAlertDialog(context, "Please check your internet connection");
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; only the "Ok" button closes it.
     */
    public static void showAlertDialog(Context context, String message,
                                       DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", onClickListener);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showAlertDialog(Context context, String message) {
        // The empty listener makes "Ok" simply dismiss the dialog.
        showAlertDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * site_name must be a full URI that some installed app can open, or startActivity throws
     * ActivityNotFoundException.
     */
    public static void loadSiteURL(Context context, String site_name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(site_name));
        context.startActivity(intent);
    }

    public static void loadPolicy(Context context, String site_name) {
        Intent i = new Intent(context, Security_policy.class);
        context.startActivity(i);
    }


    public static String getCurrentTime() {
        // The pattern uses underscores so the result fits in a file name; k is the hour from 1 to
        // 24, so midnight prints as 24.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd-MM-yyyy_k_mm_ss");
        Date d = new Date();
        return formatter.format(d);
    }


    /**
     * Returns the target path whether or not the copy succeeded, because exceptions are only
     * printed. The input stream is not closed here, so the caller keeps ownership of it.
     */
    public static String saveToSdCard(InputStream in) {
        String file_path = Environment.getExternalStorageDirectory()
                .toString();
        File dir = new File(file_path + "/Bangla_diary");
        if (!dir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            dir.mkdir();
        }
        // The random int can be negative, which puts a minus sign in the name; it separates files
        // saved within the same second.
        String name = "image_" + getCurrentTime()
                + new Random().nextInt() + ".png";

        File file = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (file_path + "/Bangla_diary/" + name);
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null means offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static byte[] bitmapToByteArray(Bitmap bmp) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * The first decode fills only outWidth and outHeight. The sample size is the smaller of the
     * two integer ratios to a 700-wide box. Example: 2800x2100 gives a ratio of 1.333,
     * DESIRED_HEIGHT 525 and scale min(4,4)=4, so the image decodes at about 700x525. Images 700
     * wide or narrower decode at full size. Any exception, or a failed decode, leaves the result
     * null.
     */
    public static Bitmap getPreviewBitmap(String imagePath) {
        Bitmap scaledBitmap = null;
        try {
            int DESIRED_WIDTH = 700;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            float wToHRatio = ((float) options.outWidth)
                    / ((float) options.outHeight);
            // An image wider than 700 times its height makes this 0, so the division below throws
            // and the method returns null.
            int DESIRED_HEIGHT = (int) (DESIRED_WIDTH / wToHRatio);
            System.out.println("700 " + DESIRED_HEIGHT);
            int scale = Math.min(options.outWidth / DESIRED_WIDTH,
                    options.outHeight / DESIRED_HEIGHT);

            System.out.println(options.outWidth);

            if (options.outWidth > DESIRED_WIDTH) {
                System.out.println(scale);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = scale;
                scaledBitmap = BitmapFactory.decodeFile(
                        imagePath, options1);
            } else {
                scaledBitmap = BitmapFactory.decodeFile(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scaledBitmap;
    }

    /**
     * Same two-pass decode against a 400-wide box. Example: 1600x1200 gives DESIRED_HEIGHT 300 and
     * scale 4, so it decodes at 400x300.
     */
    public static Bitmap getPreviewImage(String imagePath) {
        Bitmap scaledBitmap = null;
        try {
            int DESIRED_WIDTH = 400;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            float wToHRatio = ((float) options.outWidth)
                    / ((float) options.outHeight);
            int DESIRED_HEIGHT = (int) (DESIRED_WIDTH / wToHRatio);
            System.out.println("400 " + DESIRED_HEIGHT);
            int scale = Math.min(options.outWidth / DESIRED_WIDTH,
                    options.outHeight / DESIRED_HEIGHT);

            System.out.println(options.outWidth);

            if (options.outWidth > DESIRED_WIDTH) {
                System.out.println(scale);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = scale;
                scaledBitmap = BitmapFactory.decodeFile(
                        imagePath, options1);
            } else {
                scaledBitmap = BitmapFactory.decodeFile(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scaledBitmap;
    }

    /**
     * Same two-pass decode against a 160-wide box; example: 640x480 gives DESIRED_HEIGHT 120 and
     * scale 4. The result is written as PNG beside the source with "_thumb" appended. The thumb
     * path is returned even if decoding or writing failed.
     */
    public static String getThumbBitmapPath(String imagePath) {
        Bitmap scaledBitmap = null;
        try {
            int DESIRED_WIDTH = 160;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            float wToHRatio = ((float) options.outWidth)
                    / ((float) options.outHeight);
            int DESIRED_HEIGHT = (int) (DESIRED_WIDTH / wToHRatio);
            System.out.println("160 " + DESIRED_HEIGHT);
            int scale = Math.min(options.outWidth / DESIRED_WIDTH,
                    options.outHeight / DESIRED_HEIGHT);

            System.out.println(options.outWidth);

            if (options.outWidth > DESIRED_WIDTH) {
                System.out.println(scale);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = scale;
                scaledBitmap = BitmapFactory.decodeFile(
                        imagePath, options1);
            } else {
                scaledBitmap = BitmapFactory.decodeFile(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        String thumbImagePath = imagePath + "_thumb";
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(thumbImagePath);
            // A null scaledBitmap throws here; the exception is caught and printed.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing runs in finally so the stream is released even when compress throws.
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }


        return thumbImagePath;
    }

    public static boolean isCameraAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public final static boolean putInt(Context context, String str,
                                       int value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putInt(str, value);
        return editor.commit();
    }

    /**
     * Returns -1 for a missing key, while getInt returns 0, so callers can tell a missing key from
     * a stored zero.
     */
    public final static int getMyInt(Context context, String key) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.getInt(key, -1);
    }

    public final static int getInt(Context context, String key) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.getInt(key, 0);
    }

    public final static boolean putString(Context context, String str,
                                          String value) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        Editor editor = sharedPreferences.edit();
        editor.putString(str, value);
        return editor.commit();
    }

    public final static String getString(Activity activity, String key) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(activity);
        // Returns an empty string when the key is missing.
        return sharedPreferences.getString(key, "");
    }

    @SuppressLint("NewApi")
    public static void setMyBanglaText(Activity activity,
                                       TextView textview, String text) {
        // The font asset is loaded on every call into the shared field, while the text view is
        // given the null, default, typeface.
        font_bn = Typeface.createFromAsset(activity.getAssets(),
                "fonts/bangla/SutonnyMJ.ttf");
        textview.setTypeface(null);
        textview.setText(text);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for presence; a NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Unlike gotoLink there is no web fallback; a toast is shown when no market handler exists.
     */
    public static void gotoPlaystoreLink(Activity activity, String packageName) {
        if (isNetworkAvailable(activity)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(activity, "Playstore is not installed on your device.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showAdvertisement(final Activity activity) {
        if (Utils.isNetworkAvailable(activity)) {
            // Ads are requested only while online.
            initializeAdMob(activity);
        }
    }

    public static void initializeAdMob(Activity activity) {
        InterstitialAdUtil.INTERSTITIAL_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        // Constants.WILL_AD_SHOW works as a one-shot flag: the ad loads once and the flag is
        // cleared, so later calls do nothing until it is set again.
        if(Constants.WILL_AD_SHOW) {
            InterstitialAdUtil.loadInterstitialAd(activity, true);
            Constants.WILL_AD_SHOW = false;
        }
    }
}
