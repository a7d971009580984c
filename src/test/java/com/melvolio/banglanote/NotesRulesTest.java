/*
 * Checks the notes database, the dictionary lookup, the database copy step, the note date order
 * and thumbnail sizing, each test calling the app's classes directly with no activity on screen.
 * Each test gets its database from Support.database(), which prepares it the way the app does at
 * start, so rows added in one test do not reach another. Timestamps are strings of the form
 * day-month-year_hour_minute_second, and the order tests depend on how CustomComparator reads
 * them.
 */
package com.melvolio.banglanote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belnedor.db.DatabaseAccessor;
import com.belnedor.db.DatabaseHelper;
import com.belnedor.model.NoteData;
import com.utils.CustomComparator;
import com.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Native graphics mode lets Robolectric encode and decode real bitmaps, so the thumbnail test
 * measures actual pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesRulesTest {

    /**
     * Keeps the list's order, so an assertion on the result checks both the texts and the order
     * getAllNotes gave them.
     */
    private static List<String> texts(List<NoteData> notes) {
        List<String> texts = new ArrayList<>();
        for (NoteData note : notes) {
            texts.add(note.getNotetext());
        }
        return texts;
    }

    @Test
    public void notesRoundTripThroughInsertUpdateAndDelete() {
        DatabaseAccessor db = Support.database();
        db.insertNoteInfo(new NoteData("01-02-2024_10_00_00", "one", "/a.png", "/a.png_thumb"));
        db.insertNoteInfo(new NoteData("02-02-2024_10_00_00", "two", "", ""));
        // Notes come back in the order they were inserted, so index 0 is "one" and index 1 is
        // "two".
        List<NoteData> notes = db.getAllNotes();
        assertEquals(Arrays.asList("one", "two"), texts(notes));
        assertEquals("/a.png_thumb", notes.get(0).getThumb());

        // An update writes the timestamp, text and both paths onto the row with that id, so the
        // image path that was "/a.png" becomes "".
        db.updateNoteInfo(new NoteData("03-02-2024_10_00_00", "one more", "", ""), notes.get(0).getId());
        db.deleteNote(notes.get(1).getId());
        notes = db.getAllNotes();
        assertEquals(Arrays.asList("one more"), texts(notes));
        assertEquals("03-02-2024_10_00_00", notes.get(0).getTimestamp());
        assertEquals("", notes.get(0).getImageFilePath());
    }

    @Test
    public void dictionarySuggestsAtMostFiveWordsStartingWithTheWord() {
        DatabaseAccessor db = Support.database();
        // Only dictionary words that start with the typed word are returned, and the typed word
        // itself counts when it is in the dictionary.
        assertArrayEquals(new String[]{"বাংলা", "বাংলাদেশ"}, db.getSuggestionFromDictionary("বাংলা"));
        // A one-letter prefix matches more than five words, so the five returned show the cap.
        String[] many = db.getSuggestionFromDictionary("আ");
        assertEquals(5, many.length);
        for (String word : many) {
            assertTrue(word.startsWith("আ"));
        }
        // An empty word and a word with no match both return an empty array rather than null.
        assertEquals(0, db.getSuggestionFromDictionary("").length);
        assertEquals(0, db.getSuggestionFromDictionary("xyz").length);
    }

    @Test
    public void manageDatabaseCopiesTheAssetAndRecopiesOnUpdate() throws Exception {
        // The copy does not exist until Support.database() runs manageDatabase for the first time,
        // and the next assertion relies on that.
        File copy = Support.context().getDatabasePath("keyborad_suggestion_latest1.db");
        assertFalse(copy.exists());
        DatabaseAccessor db = Support.database();
        assertTrue(db.doesExistsTable("suggestion"));
        db.insertNoteInfo(new NoteData("01-02-2024_10_00_00", "kept", "", ""));
        db.closeDB();

        // An empty file under the older database name: manageDatabase(false) must delete it while
        // keeping the note saved in the current copy.
        File older = Support.context().getDatabasePath("keyborad_suggestion_latest.db");
        new FileOutputStream(older).close();
        DatabaseHelper.manageDatabase(Support.context(), false);
        assertFalse(older.exists());
        assertEquals(1, Support.database().getAllNotes().size());
        // With true the asset is copied again over the current database, so the notes table
        // created earlier is gone afterwards.
        DatabaseHelper.manageDatabase(Support.context(), true);
        assertFalse(new DatabaseAccessor(Support.context()).doesExistsTable(DatabaseAccessor.DATA_TABLE));
    }

    @Test
    public void comparatorOrdersNewestOrOldestFirstWithMidnightAs24() {
        NoteData evening = new NoteData("01-01-2024_23_00_00", "evening", "", "");
        // Hour 24 with minute 10 is a time just after midnight, and it is stamped with the
        // evening's own date.
        NoteData midnight = new NoteData("01-01-2024_24_10_00", "just after midnight", "", "");
        NoteData nextDay = new NoteData("02-01-2024_9_00_00", "next day", "", "");
        List<NoteData> notes = new ArrayList<>(Arrays.asList(evening, nextDay, midnight));

        // Newest first gives next day, evening, just after midnight: on the same date an hour of
        // 24 sorts below 23, as hour zero would, and the single-digit hour 9 still places the next
        // day on top.
        Collections.sort(notes, new CustomComparator(true));
        assertEquals(Arrays.asList("next day", "evening", "just after midnight"), texts(notes));
        Collections.sort(notes, new CustomComparator(false));
        assertEquals(Arrays.asList("just after midnight", "evening", "next day"), texts(notes));
    }

    @Test
    public void thumbnailIsScaledDownByAWholeFactor() throws Exception {
        // A 640 by 480 image yields a 160 by 120 thumbnail, one quarter on each side, so the
        // aspect ratio stays the same.
        String large = Support.image("large.png", 640, 480);
        Bitmap thumb = BitmapFactory.decodeFile(Utils.getThumbBitmapPath(large));
        assertEquals(160, thumb.getWidth());
        assertEquals(120, thumb.getHeight());

        // A 100 by 50 image is already small and keeps its width of 100, yet a thumbnail file with
        // the "_thumb" suffix is still written and its path returned.
        String small = Support.image("small.png", 100, 50);
        assertEquals(small + "_thumb", Utils.getThumbBitmapPath(small));
        assertEquals(100, BitmapFactory.decodeFile(small + "_thumb").getWidth());
    }
}
