/*
 * Stand-in for the device's media store (authority "media") under Robolectric, over SQLite.
 * Device.start registers it; it is never in the manifest. One table a kind (audio, video) serves
 * both volumes, internal and external, as content://media/<volume>/<kind>/media.
 */
package com.elmefen.videoandaudiocutter.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
            + " _display_name TEXT, title TEXT, _size INTEGER, duration INTEGER, mime_type TEXT,"
            + " date_added INTEGER, album TEXT, album_id INTEGER, artist TEXT, is_ringtone INTEGER,"
            + " is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio " + COLUMNS);
        db.execSQL("CREATE TABLE video " + COLUMNS);
        return true;
    }

    private static String table(Uri uri) {
        String kind = uri.getPathSegments().get(1);
        // Only audio and video tables exist here, unlike Android's media store, which also serves
        // images and files.
        if (!kind.equals("audio") && !kind.equals("video")) {
            throw new IllegalArgumentException("Unknown media uri " + uri);
        }
        return kind;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // As the real media store does, the name and the date come from the file when not given.
        if (!row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(row.getAsString(MediaStore.MediaColumns.DATA)).getName());
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri here, unlike Android's media store, which names a type.
        return null;
    }
}
