/*
 * Wraps DatabaseHelper to run queries for a notes table and a word-suggestion table over one open
 * database. The constructor opens the database and keeps a readable and a writable handle. The
 * note methods insert, update, delete and list rows in data_table, which createDataTable makes if
 * absent, and getSuggestionFromDictionary reads the suggestion table. closeDB nulls every handle,
 * so it must come last: afterwards the note and suggestion methods throw NullPointerException,
 * while doesExistsTable and createDataTable catch it.
 */
package com.belnedor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belnedor.model.NoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class DatabaseAccessor.
 * <p>
 * This class provides automatic DB related features for the dictionary DB.
 */
public class DatabaseAccessor {
    public DatabaseHelper myDbHelper = null;

    public SQLiteDatabase rdb = null;
    public SQLiteDatabase wdb = null;

    public Context context;

    /**
     * openDataBase needs the database file already in place (see DatabaseHelper.manageDatabase);
     * both handles come from the same helper.
     */
    public DatabaseAccessor(Context context) {
        myDbHelper = new DatabaseHelper(context);
        myDbHelper.openDataBase();
        rdb = myDbHelper.getReadableDatabase();
        wdb = myDbHelper.getWritableDatabase();
        this.context = context;

    }

    /**
     * Closing the helper first also closes the database opened by openDataBase; rdb and wdb are
     * then closed as well.
     */
    public synchronized final void closeDB() {
        myDbHelper.close();
        rdb.close();
        wdb.close();
        myDbHelper = null;
        rdb = null;
        wdb = null;
        System.out.println("db close");
    }

    /**
     * checks if a table exists
     *
     * @param tableName table name
     * @return true if table exists
     */
    public final boolean doesExistsTable(String tableName) {
        Cursor cur;
        boolean doesExists = false;

        try {
            String queryStr = "SELECT COUNT(*) FROM sqlite_master " +
                    "WHERE (type='table') AND (name=?)" +
                    "ORDER BY name;";

            // COUNT(*) always yields one row, so the loop runs once; any exception is logged and
            // reported as false.
            cur = rdb.rawQuery(queryStr, new String[]{tableName});

            while (cur.moveToNext()) {
                int found = Integer.parseInt(cur.getString(0));
                if (found > 0) {
                    doesExists = true;
                }
            }
            cur.close();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return doesExists;
    }

    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_NOTETEXT = "note_text";
    public static final String COLUMN_PHOTO_PREV = "photo_prev";
    public static final String COLUMN_PHOTO_THUMB = "photo_thumb";

    public static final String DATA_TABLE = "data_table";

    /**
     * Creates the data table.
     */
    public void createDataTable() {
        try {
            // IF NOT EXISTS makes repeated calls harmless; Id as INTEGER PRIMARY KEY is the rowid,
            // so SQLite assigns it when an insert leaves it out.
            wdb.execSQL("CREATE TABLE IF NOT EXISTS " + DATA_TABLE + "(" + COLUMN_ID + " INTEGER PRIMARY KEY, " + COLUMN_TIMESTAMP + " TEXT, " + COLUMN_NOTETEXT + " TEXT, " + COLUMN_PHOTO_PREV + " TEXT, " + COLUMN_PHOTO_THUMB + " TEXT" + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets up to five suggestions that start with the search word.
     *
     * @param searchWord the search word
     * @return the suggestions for the search word
     */
    public String[] getSuggestionFromDictionary(String searchWord) {
        String sqlQuery = "SELECT word FROM suggestion WHERE word LIKE ?"
                + " LIMIT 5";
        // The word becomes a LIKE prefix, e.g. "ab" turns into "ab%", so % or _ in it act as
        // wildcards; SQLite's LIKE ignores ASCII case by default.
        Cursor cursor = wdb.rawQuery(sqlQuery, new String[]{searchWord + "%"});

        String[] array;
        List<String> lst = new ArrayList<String>();
        System.out.println("Count = " + cursor.getCount());
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                lst.add(cursor.getString(0));
            }
        }

        // An empty search word would match every row through "%", so it gives an empty array even
        // though the query ran.
        if (searchWord.length() > 0)
            array = lst.toArray(new String[lst.size()]);
        else
            array = new String[0];

        if (cursor != null && !cursor.isClosed())
            cursor.close();

        return array;
    }

    public void insertNoteInfo(NoteData obj) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TIMESTAMP, obj.getTimestamp());
        cv.put(COLUMN_NOTETEXT, obj.getNotetext());
        cv.put(COLUMN_PHOTO_PREV, obj.getImageFilePath());
        cv.put(COLUMN_PHOTO_THUMB, obj.getThumb());
        // Id is left out so SQLite assigns it; insert returns -1 on failure, which is only logged.
        long id = wdb.insert(DATA_TABLE, null, cv);
        Log.e("XXXXXX", id + "");
    }

    public void updateNoteInfo(NoteData obj, String id) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TIMESTAMP, obj.getTimestamp());
        cv.put(COLUMN_NOTETEXT, obj.getNotetext());
        cv.put(COLUMN_PHOTO_PREV, obj.getImageFilePath());
        cv.put(COLUMN_PHOTO_THUMB, obj.getThumb());
        // All four columns are overwritten; count is 0 when no row has this Id.
        long count = wdb.update(DATA_TABLE, cv, COLUMN_ID + " = ?", new String[]{id});
        Log.e("find prob", "done loading" + count);
    }

    public void deleteNote(String key) {
        // key is the Id string held by NoteData; a key with no row deletes nothing.
        wdb.delete(DATA_TABLE, COLUMN_ID + " = ?", new String[]{key});
    }

    public ArrayList<NoteData> getAllNotes() {
        ArrayList<NoteData> list = new ArrayList<NoteData>();
        String[] tableColumns = new String[]{COLUMN_ID, COLUMN_TIMESTAMP, COLUMN_NOTETEXT, COLUMN_PHOTO_PREV, COLUMN_PHOTO_THUMB};
        // No orderBy is given, so rows come back in whatever order SQLite returns.
        Cursor cursor = wdb.query(DATA_TABLE, tableColumns, null, null, null, null, null);
        if (cursor != null && cursor.getColumnCount() > 0) {

            while (cursor.moveToNext()) {
                // Ids are read as strings to match the String keys that updateNoteInfo and
                // deleteNote take.
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                String timestamp = cursor.getString(cursor.getColumnIndex(COLUMN_TIMESTAMP));
                String notetext = cursor.getString(cursor.getColumnIndex(COLUMN_NOTETEXT));
                String imageFilePath = cursor.getString(cursor.getColumnIndex(COLUMN_PHOTO_PREV));
                String thumb = cursor.getString(cursor.getColumnIndex(COLUMN_PHOTO_THUMB));
                NoteData obj = new NoteData(timestamp, notetext, imageFilePath, thumb);
                obj.setId(id);
                list.add(obj);
            }
            cursor.close();
        }
        return list;
    }
}
