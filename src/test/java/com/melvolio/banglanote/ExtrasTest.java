/*
 * Robolectric tests of the app's extras outside the editor: the daily promotion of uninstalled
 * apps, interstitial and banner ads, and push routing through Splash and MainActivity. They also
 * cover the bundled policy page, the attached-image adapter and SimplePermissions. Installing
 * packages into the shadow package manager decides which promoted apps count as missing. Advancing
 * the main looper's clock replaces the real waits.
 */
package com.melvolio.banglanote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.BanglaNoteApplication;
import com.belnedor.adapter.AttachedImageAdapter;
import com.melvolio.push.PushNotificationActivity;
import com.utils.MoreApps;
import com.utils.SimplePermissions;
import com.utils.Utils;
import com.utils.ad_utils.BannerAdUtil;
import com.utils.ad_utils.InterstitialAdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtrasTest {

    /**
     * Order matters: copyOf(PROMOTED, 18) leaves only the last entry uninstalled, which makes it
     * the one app the promotion can pick.
     */
    private static final String[] PROMOTED = {"com.melvolio.quran", "com.melvolio.namajtime", "com.dua.bangla",
            "com.melvolio.hafeziquran", "com.melvolio.muntakhab_hadith", "com.melvolio.fazayaleamal",
            "com.melvolio.aralphabet", "com.melvolio.lifestyle.sahaba", "com.melvolio.makhraj", "com.melvolio.masayel",
            "com.melvolio.bnalphabet", "com.melvolio.contact", "com.ar.bn", "com.melvolio.job.advertise",
            "com.melvolio.fazayel_sadakat", "tos.govt.bangladesh", "com.melvolio.nctb", "com.melvolio.gov_form",
            "com.melvolio.wordmaster.bangla"};

    /**
     * Registers each name as an installed package in the shadow package manager, so the app sees
     * it as present.
     */
    private static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(Support.context().getPackageManager()).installPackage(info);
        }
    }

    /** Starts the editor again; every start after the first counts as a second one. */
    private static MainActivity startAgain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper's clock, running every task posted with a delay up to that
     * point.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * An interstitial display is detected only through its log: some line under tag InterstitialAd
     * must start with onAdShowedFullScreenContent.
     */
    private static boolean interstitialShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream()
                .anyMatch(log -> log.msg.startsWith("onAdShowedFullScreenContent"));
    }

    @Test
    public void promotionShowsOneUninstalledAppOnceADay() {
        // With one candidate left, the very first start still shows no promotion, even after 11
        // seconds.
        install(Arrays.copyOf(PROMOTED, 18));
        Robolectric.buildActivity(MainActivity.class).setup();
        int first = ShadowDialog.getShownDialogs().size();
        wait(11);
        assertEquals(first, ShadowDialog.getShownDialogs().size());

        // leaving before the delay drops the promotion, and the next start shows it
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        wait(11);
        assertEquals("", Utils.getString(Robolectric.buildActivity(Activity.class).get(), "formattedDate"));

        MainActivity main = startAgain();
        int before = ShadowDialog.getShownDialogs().size();
        // At 9 seconds nothing new has appeared; one more second, 10 in all, shows the promotion
        // dialog.
        wait(9);
        assertEquals(before, ShadowDialog.getShownDialogs().size());
        wait(1);

        Dialog promotion = ShadowDialog.getLatestDialog();
        ImageView icon = promotion.findViewById(R.id.img);
        assertEquals(R.mipmap.ic_shobdo_jot, shadowOf(icon.getBackground()).getCreatedFromResId());
        TextView title = promotion.findViewById(R.id.tvChangeTranslator);
        assertEquals(BanglaNoteApplication.getInstance().getBanglaTypeface(), title.getTypeface());
        assertTrue(title.length() > 0 && ((TextView) promotion.findViewById(R.id.tvReadMe)).length() > 0);
        promotion.findViewById(R.id.buttonDownload).performClick();
        assertEquals("market://details?id=com.melvolio.wordmaster.bangla", shadowOf(main).getNextStartedActivity().getDataString());

        // Once shown today, another start shows nothing even after 16 seconds.
        int shown = ShadowDialog.getShownDialogs().size();
        startAgain();
        wait(16);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialShowsWhenEveryPromotedAppIsInstalled() throws Exception {
        // With every promoted app installed there is no candidate. Running dialogShowRandomApps on
        // its own thread with a 10-second join proves it returns rather than looping.
        install(PROMOTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread promotion = new Thread(() -> MoreApps.dialogShowRandomApps(activity, PROMOTED));
        promotion.setDaemon(true);
        promotion.start();
        promotion.join(10000);
        assertFalse(promotion.isAlive());
        // Play services is installed and firstTime is set, so this is not a first run.
        // isAdPurchased true must suppress the interstitial.
        install("com.google.android.gms");
        Utils.putInt(Support.context(), "firstTime", 1);
        InterstitialAdUtil.isAdPurchased = true;
        startAgain();
        wait(16);
        assertFalse(interstitialShown());

        // When not purchased, the interstitial appears between 14 and 16 seconds after start, and
        // isIAdShowing is false again afterwards.
        InterstitialAdUtil.isAdPurchased = false;
        startAgain();
        wait(14);
        assertFalse(interstitialShown());
        wait(2);
        assertTrue(interstitialShown());
        assertFalse(InterstitialAdUtil.isIAdShowing);
    }

    @Test
    public void noInterstitialWithoutPlayServices() {
        install(PROMOTED);
        // The same setup without the Play services package fails AdHelper's check, so no
        // interstitial shows within 16 seconds.
        Utils.putInt(Support.context(), "firstTime", 1);
        startAgain();
        wait(16);
        assertFalse(interstitialShown());
    }

    @Test
    public void bannerIsShownOnceLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View banner = LayoutInflater.from(activity).inflate(R.layout.view_banner_ad, null);
        // showBannerAd adds one ad view that stays GONE until its load completes on the main
        // looper, then becomes VISIBLE.
        BannerAdUtil.showBannerAd(activity, banner);
        ViewGroup holder = banner.findViewById(R.id.adRelativeLayout);
        assertEquals(1, holder.getChildCount());
        assertEquals(View.GONE, holder.getChildAt(0).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, holder.getChildAt(0).getVisibility());
    }

    @Test
    public void pushWithAUrlOpensThePage() {
        // A push with a url extra goes through Splash. After 2 seconds, MainActivity built from
        // Splash's intent starts PushNotificationActivity, which must load that same URL.
        Intent push = new Intent(Support.context(), com.melvolio.Splash.class).putExtra("url", "https://example.org/news");
        Activity splash = Robolectric.buildActivity(com.melvolio.Splash.class, push).setup().get();
        wait(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), page.getComponent().getClassName());
        PushNotificationActivity shown = Robolectric.buildActivity(PushNotificationActivity.class, page).setup().get();
        assertEquals("https://example.org/news", shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pushWithAPackageOpensItsStorePage() {
        Intent push = new Intent().putExtra("playstore", "com.melvolio.quran");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals("market://details?id=com.melvolio.quran", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void policyShowsTheBundledPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // loadPolicy with the name "policy" starts Security_policy, which loads the raw resource
        // through an android_res file URL.
        Utils.loadPolicy(activity, "policy");
        Intent policy = shadowOf(activity).getNextStartedActivity();
        Security_policy shown = Robolectric.buildActivity(Security_policy.class, policy).setup().get();
        assertEquals("file:///android_res/raw/policy.html",
                shadowOf((WebView) shown.findViewById(R.id.main_webView)).getLastLoadedUrl());
    }

    @Test
    public void attachedImagesShowThumbnailsAndPreviewTheTappedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = Support.image("attached.png", 640, 480);
        // Writes the _thumb file first, so the row shows a 160-pixel-wide thumbnail. Tapping it
        // puts the full 640-pixel picture into the shared preview.
        Utils.getThumbBitmapPath(path);
        ImageView preview = new ImageView(activity);
        AttachedImageAdapter adapter = new AttachedImageAdapter(activity, new ArrayList<>(Arrays.asList(path)), preview);
        assertEquals(1, adapter.getCount());

        View row = adapter.getView(0, null, null);
        ImageView thumb = row.findViewById(R.id.imageView1);
        assertEquals(160, ((BitmapDrawable) thumb.getBackground()).getBitmap().getWidth());
        thumb.performClick();
        assertEquals(640, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        // Confirming the long-press dialog leaves the preview's drawable with no bitmap and writes
        // the "pref" key.
        thumb.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).contains("pref"));
    }

    @Test
    public void permissionResultsSplitIntoRefusedAndGranted() {
        // register is called after create and before start and resume.
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        SimplePermissions permissions = SimplePermissions.register(controller.get());
        controller.start().resume();
        List<String[]> refused = new ArrayList<>(), granted = new ArrayList<>();
        permissions.request(new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS},
                refused::add, granted::add);

        // Echoes the recorded request code back with a mixed answer. The denied permission reaches
        // the first callback and the granted one the second, each as an array.
        int requestCode = shadowOf(controller.get()).getLastRequestedPermission().requestCode;
        controller.get().onRequestPermissionsResult(requestCode,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, refused.get(0));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, granted.get(0));
    }

    @Test
    public void permissionAvailabilityFollowsTheApiLevel() {
        // At the test's default API level, CAMERA and POST_NOTIFICATIONS are available while
        // WRITE_EXTERNAL_STORAGE and READ_CONTACTS are not. With SDK_INT set to P, storage becomes
        // available, notifications do not, and FOREGROUND_SERVICE does.
        assertTrue(SimplePermissions.isAvailable(Manifest.permission.CAMERA));
        assertTrue(SimplePermissions.isAvailable(Manifest.permission.POST_NOTIFICATIONS));
        assertFalse(SimplePermissions.isAvailable(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(SimplePermissions.isAvailable(Manifest.permission.READ_CONTACTS));

        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            assertTrue(SimplePermissions.isAvailable(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            assertFalse(SimplePermissions.isAvailable(Manifest.permission.POST_NOTIFICATIONS));
            assertTrue(SimplePermissions.isAvailable(Manifest.permission.FOREGROUND_SERVICE));
        } finally {
            // Restored in finally so the changed SDK level cannot leak into later tests in the
            // same JVM.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
