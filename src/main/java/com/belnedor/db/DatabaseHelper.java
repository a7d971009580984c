/*
 * Manages a word-suggestion database shipped as an app asset: manageDatabase copies the asset into
 * the app's database folder under a versioned name, and the helper then opens that file. The same
 * name, prefix plus DB_VERSION plus ".db", is used as the SQLiteOpenHelper name and in
 * openDataBase, so both reach one file. The file must already be in place before openDataBase
 * runs, because that open does not create a missing file. onCreate and onUpgrade are empty, so the
 * schema comes only from the asset.
 */
package com.belnedor.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The DatabaseHelper Class is designed to access Database that is
 * existing in assets folder of the application.
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_FILE_FOLDER_NAME = "db/";
    private static final String DATABASE_FILE_PREFIX = "keyborad_suggestion_latest";
    private static final String DATABASE_FILE_POSTFIX = ".db";
    /**
     * Parts are written into one database file in this order; with one entry, the asset
     * "db/keyborad_suggestion_latest.png" is copied unchanged.
     */
    private static final String[] FILE_PARTS = {DATABASE_FILE_PREFIX + ".png"};

    private static final int DB_VERSION = 1;
    private Context context = null;

    private static String getFileName(Context context) {
        return getDBName(context);
    }

    /**
     * With DB_VERSION 1 this gives "keyborad_suggestion_latest1.db"; a new DB_VERSION changes the
     * name, so manageDatabase copies a fresh file and its cleanup removes the older name.
     */
    private static String getDBName(Context context) {
        String fileName = "";
        try {
            fileName = DATABASE_FILE_PREFIX +
                    getVersionNo(context) +
                    DATABASE_FILE_POSTFIX;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    private static int getVersionNo(Context context) {
        return DB_VERSION;
    }


    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        super(context, getFileName(context), null, getVersionNo(context));
        this.context = context;
    }

    /**
     * The flags hold only NO_LOCALIZED_COLLATORS, without CREATE_IF_NECESSARY, so this throws when
     * the file is missing and does not create the android_metadata table.
     */
    public void openDataBase() throws SQLException {
        myDataBase = SQLiteDatabase.openDatabase(
                context.getDatabasePath(getDBName(context)).getAbsolutePath(),
                null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    /**
     * SQLiteOpenHelper calls this when the file's user version is 0, as with a copied asset that
     * never stored one; doing nothing keeps the copied tables, and the helper then records version
     * 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // db is already there in asset folder SO do nothing
    }

    /**
     * A new DB_VERSION also changes the file name, so new content comes from copying the asset,
     * not from here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the path of the unversioned name "keyborad_suggestion_latest.db" in the database
     * folder, which manageDatabase then treats as a directory to search.
     */
    private static String getDatabasePreviousDir(Context context) {
        Log.e("find path", context.getDatabasePath(
                DATABASE_FILE_PREFIX + DATABASE_FILE_POSTFIX).getPath());
        return context.getDatabasePath(
                DATABASE_FILE_PREFIX + DATABASE_FILE_POSTFIX).getPath();
    }

    /**
     * Checks only the current versioned name; any exception is logged and reported as false.
     */
    public static boolean databaseFileExists(Context context) {
        boolean exists = false;
        try {
            exists = context.getDatabasePath(getDBName(context)).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * Deletes only the current versioned file; returns false if it was absent or the call failed.
     */
    public static boolean deleteDatabaseFile(Context context) {
        boolean deleted = false;
        try {
            deleted = context.getDatabasePath(getDBName(context)).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Runs in four steps: handle the older location, make sure the database folder exists and
     * holds no other bundled files, delete the current file when needsUpdation is true, then copy
     * the asset if no file is left. Every exception is logged and swallowed, so callers can't tell
     * whether the copy happened; databaseFileExists can check afterwards.
     */
    public static void manageDatabase(Context context, boolean needsUpdation) {
        try {
            String newDBFileName = getDBName(context);
            File previousDBPathDir = new File(getDatabasePreviousDir(context));
            File previousDbFile = new File(previousDBPathDir, newDBFileName);
            File newDbFile = context.getDatabasePath(newDBFileName);
            File newDbParentDir = newDbFile.getParentFile();

            if (!previousDbFile.getAbsolutePath().equals(newDbFile.getAbsolutePath())) {
                /**
                 * Find previous directory and move them to new dir(i.e. newDbFile;
                 */
                if (previousDBPathDir.exists() && previousDBPathDir.isDirectory()) {
                    File[] previousDBFiles = previousDBPathDir.listFiles();
                    if (null != previousDBFiles && previousDBFiles.length > 0) {
                        for (int i = 0; i < previousDBFiles.length; i++) {
                            if (previousDBFiles[i].isFile() && previousDBFiles[i].getName().endsWith(DATABASE_FILE_POSTFIX)
                                    && previousDBFiles[i].getName().startsWith(DATABASE_FILE_PREFIX)) {
                                try {
                                    OutputStream os = new FileOutputStream(newDbFile);
                                    FileInputStream previousIn = new FileInputStream(previousDBFiles[i]);
                                    byte[] buffer = new byte[1024];
                                    int read;
                                    while ((read = previousIn.read(buffer)) > 0) {
                                        os.write(buffer, 0, read);
                                    }
                                    previousIn.close();
                                    os.flush();
                                    os.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                newDbFile.delete();
                                previousDBFiles[i].delete();
                            }
                        }
                    }
                }
            }

            // A plain file sitting at the folder's path is deleted and replaced by a directory, so
            // the copy below has somewhere to write.
            if (!newDbParentDir.exists()) {
                newDbParentDir.mkdirs();
            } else {
                if (!newDbParentDir.isDirectory()) {
                    newDbParentDir.delete();
                    newDbParentDir.mkdirs();
                } else {
                    // delete invalid files which might be present as previous installation of unnoticed issue
                    File[] files = newDbParentDir.listFiles();
                    if (null != files && files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            // Any other file in the folder that looks like a bundled database,
                            // older versions included, is removed so only the current name
                            // remains; the current file is left as it is.
                            if (files[i].isFile() && !files[i].getName().equals(newDBFileName)) {
                                try {
                                    if (files[i].getName().endsWith(DATABASE_FILE_POSTFIX) &&
                                            files[i].getName().startsWith(DATABASE_FILE_PREFIX)) {
                                        files[i].delete();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            boolean fileExists = newDbFile.exists();
            // When needsUpdation is true the existing file is dropped so the copy below replaces
            // it with the asset's contents; when false, an existing file is kept as it is.
            if (needsUpdation && fileExists) {
                try {
                    newDbFile.delete();
                    fileExists = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!fileExists) {
                // Copy the bundled database asset parts into the database path
                OutputStream os = new FileOutputStream(newDbFile);
                InputStream asin = null;
                byte[] buffer = new byte[1024];
                // Each part is appended to the same stream in FILE_PARTS order, so several parts
                // would join into one file; read returns -1 at the end of each asset, which ends
                // its loop.
                for (int i = 0; i < FILE_PARTS.length; i++) {
                    asin = context.getAssets().open(DATABASE_FILE_FOLDER_NAME + FILE_PARTS[i]);

                    // Transfer bytes from the inputfile to the output file
                    int read;
                    while ((read = asin.read(buffer)) > 0) {
                        os.write(buffer, 0, read);
                    }
                    asin.close();
                }
                os.flush();
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
