/*
 * A Robolectric content provider for the media authority, backed by an in-memory SQLite table with
 * the audio columns the app reads. Tests call open to register it and chain add calls to fill it;
 * query hands the caller's projection, selection and sort order straight to SQLite. The provider's
 * own write methods change nothing, so add is the only way rows get in.
 */
package com.fennetro.myname.ringtone.mytextringtonemaker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/** Plays the device's media library for the tests: MediaStore's audio table, queried as asked. */
public class MediaLibrary extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * Registers under the authority media, the one MediaStore URIs use, so content resolver
     * queries for audio reach this provider.
     */
    public static MediaLibrary open() {
        return Robolectric.setupContentProvider(MediaLibrary.class, "media");
    }

    /**
     * Duration is in milliseconds, and music is stored as 1 or 0 in the is_music column.
     */
    public MediaLibrary add(String name, String path, long duration, String artist, boolean music) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Audio.Media.DATA, path);
        row.put(MediaStore.Audio.Media.DURATION, duration);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.IS_MUSIC, music ? 1 : 0);
        db.insert("audio", null, row);
        return this;
    }

    @Override
    public boolean onCreate() {
        // A null path gives a database held only in memory, so each open starts with an empty
        // table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, duration INTEGER, artist TEXT, is_music INTEGER)");
        return true;
    }

    /** As on a device, an app that may not read audio finds no music. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The selection 0 is false for every row, so the cursor has the requested columns but
            // no rows.
            return db.query("audio", projection, "0", null, null, null, sortOrder);
        }
        return db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
