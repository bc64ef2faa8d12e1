package com.elmefen.videoandaudiocutter.trimmercutter.util;

import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * Cursor helpers for media store rows.
 */
public class ContentUtill {
    /**
     * The current row's _ID as a String, the form Uri.withAppendedPath takes.
     */
    public static String getLong(Cursor cursor) {
        // Throws IllegalArgumentException if the query's projection has no _ID column.
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
    }
}
