/*
 * Turns a picked file's Uri into a filesystem path. It reads file Uris directly and asks the
 * content resolver for the DATA column of content Uris.
 */
package com.telbetia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File helpers for picked files.
 */
public class FileUtils {

    /**
     * The file path behind a file:// or content:// Uri, or null when it has none.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Try-with-resources closes the cursor on every return and exception.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the result has no
                    // DATA column; the catch below logs it, and the method returns null.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (IllegalArgumentException e) {
                LogUtil.e(e.getMessage());
            }
        }
        return null;
    }
}
