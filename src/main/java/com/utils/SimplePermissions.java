/*
 * Wraps the AndroidX multiple-permission request contract so callers get separate granted and
 * rejected lists. register creates an instance whose constructor registers a launcher on the given
 * activity or fragment. request stores a pair of callbacks and launches the system dialog. When
 * the result map comes back, handleResult splits it and invokes those callbacks. The callbacks are
 * instance state, so a second request made before the first result arrives replaces the callbacks
 * that result will reach. Static helpers check the current grant state and whether a permission
 * applies on the running API level.
 */
package com.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimplePermissions {
    private final ActivityResultLauncher<String[]> launcher;

    private SimplePermissions(@NonNull ComponentActivity component) {
        // Registration runs inside the constructor, so register must be called before the activity
        // or fragment reaches STARTED, as AndroidX requires.
        launcher = component.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::handleResult);
    }

    private SimplePermissions(@NonNull Fragment component) {
        launcher = component.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::handleResult);
    }


    /**
     * Callbacks from the most recent request call; either may be null and is then skipped.
     */
    private Func onRejected, onGranted;

    /**
     * Each key whose value is TRUE counts as granted, and a false or null value counts as
     * rejected. onRejected always runs before onGranted, and both get an array even when it is
     * empty. Example: {CAMERA=true, RECORD_AUDIO=false} calls onRejected with [RECORD_AUDIO] and
     * then onGranted with [CAMERA].
     */
    private void handleResult(Map<String, Boolean> result) {
        final List<String> grantedList = new ArrayList<>();
        final List<String> rejectedList = new ArrayList<>();
        for (String key : result.keySet()) {
            if (Boolean.TRUE.equals(result.get(key))) {
                grantedList.add(key);
            } else {
                rejectedList.add(key);
            }
        }
        if (onRejected != null)
            onRejected.apply(rejectedList.toArray(new String[0]));
        if (onGranted != null)
            onGranted.apply(grantedList.toArray(new String[0]));
    }

    /**
     * The callbacks are stored before launching so they are in place when handleResult fires.
     */
    public void request(@NonNull String[] permissions, @Nullable Func onRejected, @Nullable Func onGranted) {
        this.onGranted = onGranted;
        this.onRejected = onRejected;
        launcher.launch(permissions);
    }

    public interface Func {
        void apply(String[] permissions);
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public static boolean areGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Each call registers a new launcher, so keep the returned instance rather than calling this
     * per request.
     */
    public static SimplePermissions register(ComponentActivity component) {
        return new SimplePermissions(component);
    }

    public static SimplePermissions register(Fragment fragment) {
        return new SimplePermissions(fragment);
    }

    // Whether the permission applies on the running API level; unknown permissions are not available.
    public static boolean isAvailable(String permission) {
        boolean available = false;
        final int api = Build.VERSION.SDK_INT;
        try {
            // A null permission makes the String switch throw NullPointerException, which is
            // caught, so the method returns false.
            switch (permission) {
                case Manifest.permission.CAMERA:
                case Manifest.permission.RECORD_AUDIO:
                case Manifest.permission.MODIFY_AUDIO_SETTINGS:
                case Manifest.permission.ACCESS_NETWORK_STATE:
                    available = true;
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    // Counted only from M up to, but not including, TIRAMISU.
                    available = api >= Build.VERSION_CODES.M && api < Build.VERSION_CODES.TIRAMISU;
                    break;
                case Manifest.permission.POST_NOTIFICATIONS:
                    available = api >= Build.VERSION_CODES.TIRAMISU;
                    break;
                case Manifest.permission.FOREGROUND_SERVICE:
                    available = api >= Build.VERSION_CODES.P;
                    break;
            }
        } catch (Exception e) {
            // do nothing
        }
        return available;
    }
}
