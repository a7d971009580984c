/*
 * Walks through the launch screen by screen. Splash is set up and its timer advanced, then
 * MainActivity is built from the intent Splash started. The instruction dialog is reported from
 * its own window when it appears. show lays each activity out at a fixed size, saves a PNG and
 * hands its view tree to print, which walks it depth first.
 */
package com.melvolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvolio.banglanote.MainActivity;
import com.sun.net.httpserver.HttpsServer;

import inputtools.InputToolsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a user does, in Robolectric: the launcher Splash, its delay waited out,
 * then MainActivity from the intent Splash sent. Prints the texts on the screen and writes
 * screenshots to target/. Not part of the test run: mvn test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity is created, and stopped in the finally with a zero-second
        // delay, so a failing step does not leave the server running.
        HttpsServer inputTools = InputToolsServer.start();
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            show("splash", splash);
            // The main looper is paused under Robolectric, so Splash's delayed start only runs
            // once its clock is advanced past the delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The dialog lives in its own window, so its texts are printed from its own decor
            // view. It is dismissed before the main screenshot.
            Dialog instruction = ShadowDialog.getLatestDialog();
            if (instruction != null) {
                print(instruction.getWindow().getDecorView(), "  dialog: ");
                instruction.dismiss();
            }
            // Runs whatever the dismissal and start-up posted, so the screen is drawn in its
            // settled state.
            shadowOf(Looper.getMainLooper()).idle();
            show("main", main);
        } finally {
            inputTools.stop(0);
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // An explicit measure and layout pass is needed before drawing. The root is forced to
        // exactly 480x800 pixels and drawn into an ARGB_8888 bitmap of the same size.
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream throws if
        // target/ does not exist there.
        File out = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (screenshot " + out + ")");
        print(root, "  ");
    }

    /**
     * Prints only visible views and skips a hidden parent together with all its children. A
     * TextView, including a button, prints its text. An empty EditText prints its hint instead,
     * and other empty text views print nothing.
     */
    private static void print(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println(prefix + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println(prefix + "[hint] " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}
