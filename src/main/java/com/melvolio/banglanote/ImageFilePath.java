package com.melvolio.banglanote;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves a picked image's Uri to a file path.
 */
public class ImageFilePath {

	/**
	 * The path of a file: Uri, else the MediaStore DATA column of a content: Uri; null when the
	 * provider has no such row.
	 */
	public static String getPath(Context context, Uri uri) {
		// A file: Uri already holds the path, so no provider query is needed.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null. A provider without the DATA column throws here instead.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
		} finally {
			// Runs on every path, including when getColumnIndexOrThrow throws.
			cursor.close();
		}
	}
}
