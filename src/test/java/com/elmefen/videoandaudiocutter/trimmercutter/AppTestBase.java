package com.elmefen.videoandaudiocutter.trimmercutter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.host.Device;
import com.elmefen.videoandaudiocutter.trimmercutter.view.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the device on a fresh storage folder, with the media files each test asks for, and the
 * app on its home screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new empty folder for every test, so files written by one test never reach the next.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    protected MainActivity main;

    /** Paths under the storage folder of 10 s media files to make before the device starts. */
    protected String[] media() {
        // By default no media is made, and the device starts on an empty folder.
        return new String[0];
    }

    @Before
    public void startDevice() throws Exception {
        // The files are made before Device.start, so they already exist when the device starts on
        // this folder.
        for (String name : media()) {
            make(new File(storage.getRoot(), name));
        }
        Device.start(storage.getRoot());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void make(File file) throws Exception {
        // Creates nested folders such as "Music" or "VideoAudioCutter/Audio" first, or ffmpeg
        // could not write the file.
        file.getParentFile().mkdirs();
        // Every file gets a 10 s sine tone, so any audio track is 10000 ms long.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=10"));
        if (file.getName().endsWith(".mp4")) {
            // An .mp4 also gets a 160x120 picture at 25 fps; with -g 25 it has one keyframe per
            // second.
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "testsrc=duration=10:size=160x120:rate=25", "-g", "25", "-c:v", "libx264"));
        }
        cmd.add(file.getPath());
        // Needs ffmpeg on the PATH; a nonzero exit fails the test, and inheritIO puts ffmpeg's
        // errors in the test output.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    /** The screen the app has asked for, started as the system would. */
    protected static <T extends Activity> T started(Class<T> screen) {
        // Takes the oldest start not yet taken, so each start is read only once; with none the
        // intent is null and this throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Trim on a cut screen whose cut fails: it stays open and starts no other screen. */
    protected static void trimStays(Activity cut) {
        cut.findViewById(R.id.trimbut).performClick();
        idle();
        assertNull(shadowOf(cut).getNextStartedActivity());
        assertFalse(cut.isFinishing());
    }

    protected static void idle() {
        // Runs the tasks posted to the main thread, so work the app queued is done before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at fromX, moved to toX and lifted. */
    protected static void drag(View view, float fromX, float toX) {
        // All three events carry the same time, and the move jumps straight to toX with no steps
        // between.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The media store's rows of one kind (audio, video) for the given path. */
    protected static Cursor storeRows(String kind, String path) {
        // Matches on the _data column, which holds the file's full path.
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://media/external/" + kind + "/media"), null, "_data=?", new String[]{path}, null);
    }
}
