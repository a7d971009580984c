package com.melvolio.banglanote;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belnedor.db.DatabaseAccessor;
import com.belnedor.db.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the tests share: waiting for the app's AsyncTasks, typing, files and the notes database. */
final class Support {

    /** AsyncTask runs its tasks one after another: this one ends after those started before it. */
    static void awaitBackground() throws Exception {
        // The empty task runs on the default serial executor, so it finishes only after every task
        // queued before it. get throws after 20 seconds if they have not finished.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }
        }.execute().get(20, TimeUnit.SECONDS);
        // Those tasks post their results to the main looper, and idle delivers them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types at the cursor one character at a time, as a keyboard does. */
    static void type(EditText editText, String text) throws Exception {
        for (char c : text.toCharArray()) {
            // One insert per character gives text watchers each step, not one bulk change.
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(c));
        }
        // Lets any background work started by the typing finish before the caller asserts.
        awaitBackground();
    }

    /** The titles of the context menu on screen. */
    static List<String> menuItems() {
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItem(i).toString());
        }
        return titles;
    }

    /** Picks an item of the context menu on screen, as a tap does. */
    static void choose(String title) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A title that is not in the menu gives index -1.
        shadowOf(list).performItemClick(menuItems().indexOf(title));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String image(String name, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The notes database as the app prepares it at start. */
    static DatabaseAccessor database() {
        // With false, an existing copy is kept and the asset is copied only if there is none.
        DatabaseHelper.manageDatabase(context(), false);
        DatabaseAccessor accessor = new DatabaseAccessor(context());
        // The notes table is created here, not by manageDatabase.
        accessor.createDataTable();
        return accessor;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static String string(int id) {
        return context().getString(id);
    }
}
