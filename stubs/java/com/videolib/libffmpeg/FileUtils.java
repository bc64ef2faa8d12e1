/*
 * Stand-in for the bundled ffmpeg library's FileUtils: instead of an ffmpeg binary packed in the
 * app, it hands on to the machine's ffmpeg (Debian's /usr/bin/ffmpeg).
 */
package com.videolib.libffmpeg;

import android.content.Context;

public class FileUtils {
    public static String getFFmpeg(Context context) {
        return "/usr/bin/ffmpeg";
    }
}
