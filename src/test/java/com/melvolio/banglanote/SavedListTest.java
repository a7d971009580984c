/*
 * Drives SavedListActivity through Robolectric: notes are stored first, then the activity is
 * started and its list rows, dialogs and started intents are read back. Each test starts from the
 * database that Support.database() prepares, and the helpers drain the main looper after clicks so
 * that posted work has finished before anything is checked. The tests cover ordering, search,
 * delete mode, handing a note back to MainActivity, the long-press menu, the search keyboard
 * choice and the links the activity opens.
 */
package com.melvolio.banglanote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnedor.db.DatabaseAccessor;
import com.belnedor.model.NoteData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics lets the row thumbnail decode to its real size, which one test asserts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedListTest {

    /**
     * Shared by the helpers and the tests, so notes saved before open() are what the activity
     * lists.
     */
    private DatabaseAccessor db;

    @Before
    public void prepareDatabase() {
        // Runs before every test, so each one has the database ready and the copy step already
        // done.
        db = Support.database();
    }

    /**
     * The i-th text gets day i+1 of March 2024 at the same time, so later arguments are newer; the
     * day stays two digits only while there are at most nine texts.
     */
    private void saveNotes(String... texts) {
        for (int i = 0; i < texts.length; i++) {
            db.insertNoteInfo(new NoteData("0" + (i + 1) + "-03-2024_10_00_00", texts[i], "", ""));
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its list is loaded before
     * the test reads it.
     */
    private ActivityController<SavedListActivity> open() {
        return Robolectric.buildActivity(SavedListActivity.class).setup();
    }

    /**
     * Idling the main looper lets posted adapter work finish, and populateItems builds the child
     * views so getChildAt returns rows.
     */
    private static ListView rows(Activity list) {
        ListView rows = list.findViewById(R.id.listView1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(rows).populateItems();
        return rows;
    }

    /**
     * Reads the adapter's NoteData items in display order, which reflects the current sort and
     * search filter.
     */
    private static List<String> shown(Activity list) {
        ListView rows = rows(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            texts.add(((NoteData) rows.getAdapter().getItem(i)).getNotetext());
        }
        return texts;
    }

    /**
     * Draining the looper after the click lets the list refresh it triggers land before the caller
     * checks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With no active network the activity's connection check fails, which the no-internet branches
     * below depend on.
     */
    private static void noConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) Support.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void listsNewestFirstAndTheTabsSwitchTheOrder() {
        saveNotes("first", "second", "third");
        SavedListActivity list = open().get();
        // With three notes the default order is newest first, and the tab bar is shown.
        assertEquals(Arrays.asList("third", "second", "first"), shown(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.topLayout).getVisibility());

        // The old tab re-sorts the same notes oldest first, and the new tab restores newest first.
        click(list, R.id.tvOld);
        assertEquals(Arrays.asList("first", "second", "third"), shown(list));
        click(list, R.id.tvNew);
        assertEquals(Arrays.asList("third", "second", "first"), shown(list));
    }

    @Test
    public void rowsShowTheThumbnailOrTheLauncherIcon() throws Exception {
        String photo = Support.image("row.png", 320, 240);
        String thumb = com.utils.Utils.getThumbBitmapPath(photo);
        db.insertNoteInfo(new NoteData("01-03-2024_10_00_00", "no photo", "", ""));
        // The photo note is newer, so it is row 0 once newest-first order is applied.
        db.insertNoteInfo(new NoteData("02-03-2024_10_00_00", "photo", photo, thumb));
        ListView rows = rows(open().get());
        ImageView withPhoto = rows.getChildAt(0).findViewById(R.id.imageView1);
        ImageView withoutPhoto = rows.getChildAt(1).findViewById(R.id.imageView1);
        // A note with no thumbnail shows the launcher icon drawable.
        assertEquals(R.drawable.ic_launcher, shadowOf(withoutPhoto.getDrawable()).getCreatedFromResId());
        // The 320 pixel photo's thumbnail is 160 pixels wide, so the row shows the thumbnail file,
        // not the full image.
        assertEquals(160, withPhoto.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void anEmptyListShowsTheEmptyMessageAndFewNotesNoTabs() {
        SavedListActivity empty = open().get();
        // With no notes the empty message replaces the list.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.listView1).getVisibility());

        saveNotes("one", "two");
        SavedListActivity two = open().get();
        assertEquals(View.GONE, two.findViewById(R.id.tvEmpty).getVisibility());
        // Two notes are listed but the tab bar stays hidden, while three notes show it.
        assertEquals(View.GONE, two.findViewById(R.id.topLayout).getVisibility());
    }

    @Test
    public void searchKeepsMatchingNotesAndClearingReloads() {
        saveNotes("apple pie", "banana", "apple juice");
        SavedListActivity list = open().get();
        EditText search = list.findViewById(R.id.editText1);
        // Setting the text filters as it changes, with no search button, and the matches keep
        // newest-first order.
        search.setText("apple");
        assertEquals(Arrays.asList("apple juice", "apple pie"), shown(list));
        click(list, R.id.tvOld);
        // Switching the tab also re-sorts the filtered list rather than reloading every note.
        assertEquals(Arrays.asList("apple pie", "apple juice"), shown(list));
        search.setText("cherry");
        assertEquals(Arrays.asList(), shown(list));
        // Clearing the search brings back all three notes.
        search.setText("");
        assertEquals(3, shown(list).size());
    }

    @Test
    public void deleteModeShowsDeleteIconsThatDeleteTheirNote() {
        saveNotes("keep", "drop");
        SavedListActivity list = open().get();
        // Delete mode shows a delete icon on each row; row 0 holds "drop" because it is the newer
        // note.
        click(list, R.id.btnDelete);
        ListView rows = rows(list);
        View dropRow = rows.getChildAt(0);
        assertEquals("drop", ((TextView) dropRow.findViewById(R.id.textView1)).getText().toString());
        assertEquals(View.VISIBLE, dropRow.findViewById(R.id.imageView2).getVisibility());

        // Tapping the icon removes the note from both the list and the database.
        dropRow.findViewById(R.id.imageView2).performClick();
        assertEquals(Arrays.asList("keep"), shown(list));
        assertEquals(1, db.getAllNotes().size());

        // Back leaves delete mode instead of closing the activity, so the icons are hidden again.
        list.onBackPressed();
        assertEquals(View.GONE, rows(list).getChildAt(0).findViewById(R.id.imageView2).getVisibility());
    }

    @Test
    public void tappingANoteReturnsItToTheEditorWhoseSaveUpdatesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the background work MainActivity starts, so it does not interfere with the
        // note saved next.
        Support.awaitBackground();
        saveNotes("to edit");
        main.findViewById(R.id.fabNoteList).performClick();
        // The list is opened for a result, and its intent is reused to build SavedListActivity so
        // the result goes back to that request.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        SavedListActivity list = Robolectric.buildActivity(SavedListActivity.class, opened).setup().get();
        // Tapping a row ends the list with RESULT_OK and the note in the result intent.
        shadowOf(rows(list)).performItemClick(0);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // Delivering the result loads the note into the editor; saving afterwards updates that
        // note, so one row remains and its text is changed.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        EditText editor = main.findViewById(R.id.editText1);
        assertEquals("to edit", editor.getText().toString());
        editor.getText().append("ed");
        main.findViewById(R.id.fabSaveUpdate).performClick();
        List<NoteData> notes = db.getAllNotes();
        assertEquals(1, notes.size());
        assertEquals("to edited", notes.get(0).getNotetext());
    }

    @Test
    public void longPressOffersToViewOrEditTheNote() {
        saveNotes("look at me");
        SavedListActivity list = open().get();
        ListView rows = rows(list);
        // A long press opens a two-item dialog: item 0 views the note and item 1 returns it for
        // editing.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(choices).performItemClick(0);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewNoteActivity.class.getName(), view.getComponent().getClassName());
        ViewNoteActivity viewer = Robolectric.buildActivity(ViewNoteActivity.class, view).setup().get();
        assertEquals("look at me", ((TextView) viewer.findViewById(R.id.textView1)).getText().toString());
        // The note has no image path, so the viewer hides its image view.
        assertEquals(View.GONE, viewer.findViewById(R.id.imageView1).getVisibility());

        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(choices).performItemClick(1);
        // The edit choice puts the note text in the result under "notetext".
        assertEquals("look at me", shadowOf(list).getResultIntent().getStringExtra("notetext"));
    }

    @Test
    public void searchKeyboardChoiceSwitchesAndIsKeptForTheNextStart() {
        SavedListActivity list = open().get();
        View keyboard = list.findViewById(R.id.keyboardview);
        Button choice = list.findViewById(R.id.keyboardBtn);
        // The Bangla search keyboard is on by default, with the button showing the Bangla label.
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertEquals("বাংলা", choice.getText().toString());

        // One tap switches to the English system keyboard: the label becomes "Eng", the hint
        // becomes "Search" and the custom keyboard is hidden.
        click(list, R.id.keyboardBtn);
        assertEquals("Eng", choice.getText().toString());
        assertEquals("Search", ((EditText) list.findViewById(R.id.editText1)).getHint().toString());
        assertEquals(View.GONE, keyboard.getVisibility());
        // Back stores the choice as 0 under "keyselectionkey", and the next start reads it and
        // opens in English mode.
        list.onBackPressed();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(list).getInt("keyselectionkey", -1));

        SavedListActivity next = open().get();
        assertEquals(View.GONE, next.findViewById(R.id.keyboardview).getVisibility());
        assertEquals("Eng", ((Button) next.findViewById(R.id.keyboardBtn)).getText().toString());
    }

    @Test
    public void moreAppsListsTheSiblingAppsAndOpensTheirStorePage() {
        SavedListActivity list = open().get();
        click(list, R.id.fabMoreApps);
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        // Each of the four app labels in the dialog must be shown and non-empty.
        for (int id : new int[]{R.id.txt_quran, R.id.txt_chakuri, R.id.txtShobdoJot, R.id.tv_others}) {
            TextView label = apps.findViewById(id);
            assertTrue(label.isShown() && label.length() > 0);
        }
        // Tapping an entry opens that app's store page through a market details URI.
        apps.findViewById(R.id.layout_quran).performClick();
        assertEquals("market://details?id=com.melvolio.quran", shadowOf(list).getNextStartedActivity().getDataString());

        // Without a connection, tapping the site entry shows an alert instead of opening the site.
        noConnection();
        click(list, R.id.fabMoreApps);
        ShadowDialog.getLatestDialog().findViewById(R.id.linGovtSite).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please check your internet connection", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void rateFeedbackAndShareTheApp() {
        SavedListActivity list = open().get();
        click(list, R.id.fabRateApp);
        // Rating opens this app's own market details page.
        assertEquals("market://details?id=com.melvolio.banglanote", shadowOf(list).getNextStartedActivity().getDataString());

        click(list, R.id.fabFeedback);
        // Feedback starts a chooser whose EXTRA_INTENT is a SENDTO intent with a mailto URI.
        Intent mail = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        click(list, R.id.fabShareApp);
        // Sharing wraps a SEND intent whose text contains this app's store link.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.melvolio.banglanote"));

        // Once the network is gone, rating shows a toast and opens no store page.
        noConnection();
        click(list, R.id.fabRateApp);
        assertEquals("Oops..!! No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
