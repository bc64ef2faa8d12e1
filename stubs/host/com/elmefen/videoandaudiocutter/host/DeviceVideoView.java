/*
 * Stand-in for the device's video player behind VideoView under Robolectric (registered in
 * robolectric.properties): a view given a file prepares itself as on a device, with the file's
 * real duration from ffprobe, and while it plays its position moves with the clock.
 */
package com.elmefen.videoandaudiocutter.host;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;

@Implements(VideoView.class)
public class DeviceVideoView extends ShadowVideoView {
    private int position;
    private long startedAt = -1;

    @Implementation
    protected void setVideoPath(final String path) {
        super.setVideoPath(path);
        if (path != null) {
            new Handler(Looper.getMainLooper()).post(() -> prepare(path));
        }
    }

    private void prepare(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            MediaScanner.probe(path);
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            // A file that cannot be opened throws here, unlike Android's VideoView, which reports
            // it to the error listener.
            throw new IllegalStateException(e);
        }
        setDuration(player.getDuration());
        if (getOnPreparedListener() != null) {
            getOnPreparedListener().onPrepared(player);
        }
    }

    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        super.pause();
    }

    @Implementation
    protected void seekTo(int msec) {
        position = msec;
        if (startedAt >= 0) {
            startedAt = SystemClock.uptimeMillis();
        }
        super.seekTo(msec);
    }

    @Implementation
    protected int getCurrentPosition() {
        if (startedAt < 0) {
            return position;
        }
        return (int) Math.min(getDuration(), position + SystemClock.uptimeMillis() - startedAt);
    }
}
