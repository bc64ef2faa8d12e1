/*
 * Drives the video cutter from picking clip.mp4 to the share screen, checking the thumbs' time
 * labels, the bounded preview, the 4 s output and its media-store row. The other tests build the
 * cut screen directly with a "videofilename" extra. They check that recreating the screen keeps
 * the 10 s label and that a failed cut stays on screen. Thumb positions are turned from
 * milliseconds into pixels using the bar width over the player's duration.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.host.MediaScanner;
import com.elmefen.videoandaudiocutter.trimmercutter.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCutActivityTest extends AppTestBase {

    @Override
    protected String[] media() {
        return new String[]{"DCIM/clip.mp4"};
    }

    @Test
    public void pickedVideoIsCutToTheSpanOfTheThumbs() throws Exception {
        main.findViewById(R.id.btnVideoCutter).performClick();
        SelectVideoActivity picker = started(SelectVideoActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.videoList);
        assertEquals("clip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        // Item click at position 0 passes the first row's path to the cut screen.
        list.performItemClick(list.getChildAt(0), 0, 0);

        VideoCutActivity cut = started(VideoCutActivity.class);
        assertEquals(new File(storage.getRoot(), "DCIM/clip.mp4").getPath(), cut.getIntent().getStringExtra("videofilename"));
        idle();
        VideoSliceSeekBar bar = cut.videoSliceSeekBar;
        // Pixels per millisecond; a 10 s clip on a bar w px wide puts 2 s at w / 5.
        float perMs = bar.getWidth() / (float) ((VideoView) cut.findViewById(R.id.videoView1)).getDuration();
        drag(bar, 0, 2000 * perMs);
        drag(bar, bar.getWidth(), 6000 * perMs);
        // Labels read hh:mm:ss for each thumb's position.
        assertEquals("00:00:02", ((TextView) cut.findViewById(R.id.left_pointer)).getText().toString());
        assertEquals("00:00:06", ((TextView) cut.findViewById(R.id.right_pointer)).getText().toString());

        // The preview plays from the left thumb and stops at the right one.
        VideoView player = (VideoView) cut.findViewById(R.id.videoView1);
        cut.findViewById(R.id.buttonply).performClick();
        assertTrue(player.isPlaying());
        // Advancing the main looper 5 s, past the 4 s span, lets the preview stop on its own; it
        // must end within 60 ms of 6000.
        shadowOf(cut.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(player.isPlaying());
        assertEquals(6000, player.getCurrentPosition(), 60);

        cut.findViewById(R.id.trimbut).performClick();
        idle();
        Intent share = shadowOf(cut).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("isfrommain", false));
        String output = share.getStringExtra("videofilename");
        assertEquals(new File(storage.getRoot(), "VideoAudioCutter/Video/Video_" + cut.videoNumber + ".mp4").getPath(), output);
        // The probed length of the cut must be within 300 ms of the span.
        assertEquals(4000, MediaScanner.probe(output), 300);
        try (Cursor row = storeRows("video", output)) {
            assertEquals(1, row.getCount());
        }
    }

    /**
     * Returns the controller rather than the screen, so a test can recreate it.
     */
    private ActivityController<VideoCutActivity> open(File video) {
        ActivityController<VideoCutActivity> cut = Robolectric.buildActivity(VideoCutActivity.class,
                new Intent().putExtra("videofilename", video.getPath())).setup();
        idle();
        return cut;
    }

    @Test
    public void turnedScreenStillShowsTheVideo() {
        ActivityController<VideoCutActivity> cut = open(new File(storage.getRoot(), "DCIM/clip.mp4"));
        // Recreating rebuilds the screen as a configuration change would; the right label must
        // still show the full 10 s.
        cut.recreate();
        idle();
        assertEquals("00:00:10", ((TextView) cut.get().findViewById(R.id.right_pointer)).getText().toString());
    }

    @Test
    public void failedCutStaysOnTheScreen() throws Exception {
        File clip = new File(storage.getRoot(), "DCIM/clip.mp4");
        File bare = new File(storage.getRoot(), "DCIM/clip");
        Files.copy(clip.toPath(), bare.toPath());
        // A source name with no extension; then an output folder that is gone, so ffmpeg fails.
        trimStays(open(bare).get());
        // File.delete removes only an empty folder, so this also proves the first failed cut wrote
        // nothing there.
        assertTrue(new File(storage.getRoot(), "VideoAudioCutter/Video").delete());
        trimStays(open(clip).get());
    }
}
