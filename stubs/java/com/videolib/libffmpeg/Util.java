/*
 * Stand-in for the bundled ffmpeg library's Util: the process checks the cut screens make while
 * the ffmpeg process runs.
 */
package com.videolib.libffmpeg;

public class Util {
    public static boolean isProcessCompleted(Process process) {
        try {
            if (process == null) {
                return true;
            }
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
