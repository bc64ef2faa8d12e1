/*
 * Stand-in for the device's media scanner under Robolectric: puts media files into the media
 * store stand-in, those of the storage folder at start and those announced by
 * ACTION_MEDIA_SCANNER_SCAN_FILE, with their real duration from ffprobe. Players of a scanned
 * file get that duration too.
 */
package com.elmefen.videoandaudiocutter.host;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class MediaScanner extends BroadcastReceiver {
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav", "flac", "amr");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    @Override
    public void onReceive(Context context, Intent intent) {
        scan(context, new File(intent.getData().getPath()));
    }

    public static void scan(Context context, File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(context, child);
            }
            return;
        }
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String kind = AUDIO.contains(ext) ? "audio" : VIDEO.contains(ext) ? "video" : null;
        if (kind == null || !file.isFile()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DURATION, probe(file.getPath()));
        Uri uri = Uri.parse("content://media/external/" + kind + "/media");
        String[] path = {file.getPath()};
        // A row the app has already put in keeps its own type and title.
        if (context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", path) == 0) {
            values.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
            // Apart from mp3, the type is the bare extension (video/mkv), where Android's scanner
            // gives registered types such as video/x-matroska.
            values.put(MediaStore.MediaColumns.MIME_TYPE, kind + "/" + (ext.equals("mp3") ? "mpeg" : ext));
            context.getContentResolver().insert(uri, values);
        }
    }

    /**
     * The file's duration in milliseconds as ffprobe reads it (0 when it can't), made known to
     * the media player stand-in.
     */
    public static int probe(String path) {
        int duration = 0;
        try {
            Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()))) {
                duration = (int) Math.round(Double.parseDouble(out.readLine().trim()) * 1000);
            }
        } catch (Exception e) {
            // Not a media file ffprobe can read.
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return duration;
    }
}
