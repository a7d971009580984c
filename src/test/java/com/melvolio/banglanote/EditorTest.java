/*
 * Robolectric tests of the editor screen, each starting from EditorScreen's freshly set-up
 * MainActivity with the default keyboard chosen. The helpers play the other side of each exchange.
 * click idles the main looper so posted work finishes. returnNote answers as the saved list would.
 * attachFromGallery creates a real image file and returns it as the picker's result. The
 * assertions read notes back from the database and also check the latest toast, started intents
 * and view visibility.
 */
package com.melvolio.banglanote;

import static com.melvolio.banglanote.Support.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

import com.belnedor.model.NoteData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends EditorScreen {

    @Before
    public void chooseTheDefaultKeyboard() {
        main.findViewById(R.id.fabDefault).performClick();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // A click may post work to the main looper; idling makes its effects visible before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void returnNote(NoteData note) {
        // Builds the extras the saved list would return and delivers them as a RESULT_OK answer to
        // a SavedListActivity request, as if the user had picked this note.
        Intent data = new Intent().putExtra("id", note.getId()).putExtra("notetext", note.getNotetext())
                .putExtra("imagepath", note.getImageFilePath()).putExtra("thumb", note.getThumb());
        shadowOf(main).receiveResult(new Intent(main, SavedListActivity.class), Activity.RESULT_OK, data);
    }

    private String attachFromGallery() throws Exception {
        // Writes a 640x480 image and picks Gallery from the add-photo menu. Answering the started
        // chooser with a file: Uri of that image attaches it.
        String path = Support.image("photo.png", 640, 480);
        click(R.id.fabAddPhoto);
        Support.choose("Gallery");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        return path;
    }

    private List<NoteData> notes() {
        return Support.database().getAllNotes();
    }

    @Test
    public void backKeepsTheDraftForTheNextStart() throws Exception {
        type(editor, "draft text");
        String path = attachFromGallery();
        // After back, a brand-new MainActivity must restore the typed text and the static
        // imageFilePath and show the preview.
        main.onBackPressed();

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("draft text", ((EditText) next.findViewById(R.id.editText1)).getText().toString());
        assertEquals(path, MainActivity.imageFilePath);
        assertEquals(View.VISIBLE, next.findViewById(R.id.imageView1).getVisibility());
    }

    @Test
    public void saveInsertsTheNoteAndOpensTheList() throws Exception {
        type(editor, "first note");
        click(R.id.fabSaveUpdate);

        // Exactly one row proves save inserted the note. The list is then opened for result with
        // request code OPEN_LIST, and the editor is emptied.
        List<NoteData> notes = notes();
        assertEquals(1, notes.size());
        assertEquals("first note", notes.get(0).getNotetext());
        ShadowActivity.IntentForResult list = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SavedListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(MainActivity.OPEN_LIST, list.requestCode);
        assertEquals(Support.string(R.string.note_inserted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("", editor.getText().toString());
    }

    @Test
    public void saveUpdatesANoteOpenedFromTheList() throws Exception {
        type(editor, "old text");
        click(R.id.fabSaveUpdate);
        NoteData saved = notes().get(0);

        // Returning the saved note loads its text and id, so the next save must update that row:
        // still one note, the same id and the appended text.
        returnNote(saved);
        assertEquals("old text", editor.getText().toString());
        type(editor, " and more");
        click(R.id.fabSaveUpdate);

        List<NoteData> notes = notes();
        assertEquals(1, notes.size());
        assertEquals(saved.getId(), notes.get(0).getId());
        assertEquals("old text and more", notes.get(0).getNotetext());
        assertEquals(Support.string(R.string.note_updated_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAnEmptyEditorStoresNothing() {
        // With an empty editor, save gives only a toast and writes no row.
        click(R.id.fabSaveUpdate);
        assertEquals(Support.string(R.string.put_some_text), ShadowToast.getTextOfLatestToast());
        assertTrue(notes().isEmpty());
    }

    @Test
    public void clearEmptiesTextAttachmentAndNoteId() throws Exception {
        type(editor, "kept");
        click(R.id.fabSaveUpdate);
        returnNote(notes().get(0));
        attachFromGallery();

        // Clear must also drop the id of the note loaded from the list, so the next save inserts a
        // second row. Without an attachment, that row's image path is stored as an empty string,
        // not null.
        click(R.id.fabClearText);
        assertEquals("", editor.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.imageView1).getVisibility());

        type(editor, "new one");
        click(R.id.fabSaveUpdate);
        List<NoteData> notes = notes();
        assertEquals(2, notes.size());
        assertEquals("", notes.get(1).getImageFilePath());
    }

    @Test
    public void shareSendsTheTextOrTheImageWithIt() throws Exception {
        click(R.id.fabShareNote);
        assertEquals(Support.string(R.string.note_empty), ShadowToast.getTextOfLatestToast());

        type(editor, "shared");
        click(R.id.fabShareNote);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("shared", send.getStringExtra(Intent.EXTRA_TEXT));

        String path = attachFromGallery();
        click(R.id.fabShareNote);
        send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("shared", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The receiving app can only open the content Uri through this read grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = main.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void zoomAndTheFontSizeDialogSetTheTextSize() {
        // Each zoom step changes the size by 1: one step in gives 21, then two steps out give 19.
        // The font dialog's seek bar still reads 10, and size follows progress plus 10, so
        // progress 5 gives 15, stored as font_progress 5 and font_size 15.
        click(R.id.zoomIn);
        assertEquals(21f, editor.getTextSize(), 0.01);
        click(R.id.zoomOut);
        click(R.id.zoomOut);
        assertEquals(19f, editor.getTextSize(), 0.01);

        click(R.id.fabFontSize);
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        assertEquals(10, seekBar.getProgress());
        seekBar.setProgress(5);
        assertEquals(15f, editor.getTextSize(), 0.01);
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(main).getInt("font_progress", -1));
        assertEquals(15, PreferenceManager.getDefaultSharedPreferences(main).getInt("font_size", -1));
    }

    @Test
    public void galleryPictureGetsAThumbnailAndThePreview() throws Exception {
        String path = attachFromGallery();
        // The thumbnail is written beside the image as path + "_thumb". The preview shows the
        // picture as its background, not as its image drawable.
        assertTrue(new File(path + "_thumb").length() > 0);
        View preview = main.findViewById(R.id.imageView1);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getBackground());
    }

    @Test
    public void cameraPictureIsSavedRotatedThenPreviewed() throws Exception {
        // The Camera choice depends on the package manager reporting a camera feature.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(R.id.fabAddPhoto);
        Support.choose("Camera");
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The capture result carries the bitmap in the "data" extra. Main writes it into a
        // Bangla_diary folder and starts RotateImageActivity for result with that path.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, photo);
        ShadowActivity.IntentForResult rotate = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RotateImageActivity.class.getName(), rotate.intent.getComponent().getClassName());
        String path = rotate.intent.getStringExtra("path");
        assertTrue(path.contains("/Bangla_diary/") && new File(path).length() > 0);

        // With a writable path, RotateImageActivity finishes during setup after rewriting the
        // file. The first eight bytes are checked against the PNG header. Passing its result back
        // to main makes main write the thumbnail and show the preview.
        RotateImageActivity rotated = Robolectric.buildActivity(RotateImageActivity.class, rotate.intent).setup().get();
        assertTrue(rotated.isFinishing());
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(path)) {
            assertEquals(8, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
        shadowOf(main).receiveResult(rotate.intent, shadowOf(rotated).getResultCode(), shadowOf(rotated).getResultIntent());
        assertTrue(new File(path + "_thumb").exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageView1).getVisibility());

        // A path inside a folder that does not exist cannot be written, so the activity must
        // answer RESULT_CANCELED.
        Intent unwritable = new Intent(rotate.intent).putExtra("path", new File(path).getParent() + "/gone/photo.png");
        RotateImageActivity failed = Robolectric.buildActivity(RotateImageActivity.class, unwritable).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }

    @Test
    public void saveTappedBeforeTheDatabaseIsReadyWaitsForIt() throws Exception {
        // AsyncTask.execute uses the serial executor, so this task holds it for up to 20 seconds.
        // Background work queued after it on that executor waits until the latch opens.
        CountDownLatch ready = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    ready.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }.execute();
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        early.findViewById(R.id.fabDefault).performClick();
        ((EditText) early.findViewById(R.id.editText1)).setText("early");
        // The release thread spins until the test thread is parked in WAITING inside the save
        // click, and only then opens the latch. The save must then finish and store "early".
        Thread ui = Thread.currentThread();
        Thread release = new Thread(() -> {
            while (ui.getState() != Thread.State.WAITING) {
                Thread.onSpinWait();
            }
            ready.countDown();
        });
        // A daemon thread, so a save that never blocks does not leave this spinning thread keeping
        // the JVM alive.
        release.setDaemon(true);
        release.start();
        early.findViewById(R.id.fabSaveUpdate).performClick();
        assertEquals("early", notes().get(0).getNotetext());
    }

    @Test
    public void cameraIsHiddenWithoutOne() {
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        // With the camera feature off, the menu must offer Gallery alone.
        click(R.id.fabAddPhoto);
        assertEquals(Arrays.asList("Gallery"), Support.menuItems());
    }

    @Test
    public void previewOpensTheImageWhoseDeleteRemovesTheAttachment() throws Exception {
        String path = attachFromGallery();
        click(R.id.imageView1);
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(path, show.getStringExtra("path"));

        // main is paused while the image screen is in front and resumed after delete, since main's
        // onResume is where the preview gets hidden.
        controller.pause();
        ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
        image.findViewById(R.id.iv_delete).performClick();
        assertTrue(image.isFinishing());
        controller.resume();

        assertEquals(View.GONE, main.findViewById(R.id.imageView1).getVisibility());
        type(editor, "no photo");
        click(R.id.fabSaveUpdate);
        assertEquals("", notes().get(0).getImageFilePath());
    }

    @Test
    public void longPressOnThePreviewAsksThenRemovesIt() throws Exception {
        attachFromGallery();
        // A long press asks first. The positive button hides the preview and resets the static
        // imageFilePath to "".
        main.findViewById(R.id.imageView1).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, main.findViewById(R.id.imageView1).getVisibility());
        assertEquals("", MainActivity.imageFilePath);
    }

    @Test
    public void startAsksForStorageCameraAndNotificationPermissions() {
        // The first setup requests exactly these three permissions, in this order.
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS), asked);
    }

    @Test
    public void instructionShowsOnlyOnTheFirstRun() {
        // getShownDialogs accumulates over the test, and index 0 is the first-run instruction. A
        // second start must add no dialog, so the count stays the same.
        Dialog first = ShadowDialog.getShownDialogs().get(0);
        assertTrue(first instanceof AlertDialog);
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void compactLayoutIsFullScreen() {
        // The default Robolectric screen gets the compact layout with the full-screen window flag.
        // The w411dp-h891dp-xxhdpi qualifiers below select the larger layout without it.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void largerScreenGetsTheFullLayout() {
        assertFalse((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
