/*
 * Drives the audio cutter from picking a song to the share screen, and checks its search filter,
 * its reading of ffmpeg progress, its media-store scanning and a failed cut. Two 10 s mp3 files
 * under Music are made first. The picker tests start from the home screen's audio button, and the
 * other tests build the cut screen directly with a "song" extra. Private methods are reached by
 * reflection, so renaming them breaks those tests at run time, not at compile time.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.host.MediaScanner;
import com.elmefen.videoandaudiocutter.trimmercutter.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioCutActivityTest extends AppTestBase {

    @Override
    protected String[] media() {
        return new String[]{"Music/Song.mp3", "Music/other.mp3"};
    }

    @Test
    public void searchFiltersByPartOfTheNameInAnyCase() {
        main.findViewById(R.id.btnAudioCutter).performClick();
        SelectAudioActivity picker = started(SelectAudioActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.audioList);
        EditText search = (EditText) picker.findViewById(R.id.etSearch);
        // Both files are listed before any filter is applied.
        assertEquals(2, list.getAdapter().getCount());
        // "sON" matches "Song.mp3" but not "other.mp3", so matching ignores case and uses part of
        // the name; the count changes before any idling.
        search.setText("sON");
        assertEquals(1, list.getAdapter().getCount());
        // Idling lets the list lay out its child rows before getChildAt(0) is read.
        idle();
        assertEquals("Song.mp3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_videoName)).getText().toString());
        // An empty search brings back the full list.
        search.setText("");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void pickedAudioIsCutToTheSpanOfTheThumbsAndPutInTheMediaStore() throws Exception {
        main.findViewById(R.id.btnAudioCutter).performClick();
        SelectAudioActivity picker = started(SelectAudioActivity.class);
        ((EditText) picker.findViewById(R.id.etSearch)).setText("song");
        // The filter must leave Song.mp3 as the only row, laid out, before child 0 is clicked.
        idle();
        ((ListView) picker.findViewById(R.id.audioList)).getChildAt(0).performClick();

        AudioCutActivity cut = started(AudioCutActivity.class);
        // The picked path reaches the cut screen as the "song" extra.
        assertEquals(new File(storage.getRoot(), "Music/Song.mp3").getPath(), cut.getIntent().getStringExtra("song"));
        idle();
        VideoSliceSeekBar bar = cut.videoSliceSeekBar;
        // Pixels per millisecond of song; for example, a 1000 px bar over 10000 ms gives 0.1, so
        // 2000 ms lands at x = 200.
        float perMs = bar.getWidth() / (float) cut.videoView.getDuration();
        // The left thumb moves from the left edge to 2 s, then the right thumb from the right edge
        // to 6 s, leaving a 4 s span.
        drag(bar, 0, 2000 * perMs);
        drag(bar, bar.getWidth(), 6000 * perMs);
        cut.findViewById(R.id.trimbut).performClick();
        idle();

        Intent share = shadowOf(cut).getNextStartedActivity();
        assertEquals(ShareAudioActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("isfrommain", false));
        String output = share.getStringExtra("audio_path");
        // The output is named Audio_<audioNumber>.mp3 in the app's audio folder.
        assertEquals(new File(storage.getRoot(), "VideoAudioCutter/Audio/Audio_" + cut.audioNumber + ".mp3").getPath(), output);
        // The probed length of the cut must be within 300 ms of the 4000 ms span.
        assertEquals(4000, MediaScanner.probe(output), 300);
        try (Cursor row = storeRows("audio", output)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // An mp3 output is stored with the type audio/mpeg.
            assertEquals("audio/mpeg", row.getString(row.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void progressIsReadFromFfmpegTimeLines() throws Exception {
        Intent intent = new Intent().putExtra("song", new File(storage.getRoot(), "Music/Song.mp3").getPath());
        AudioCutActivity cut = Robolectric.buildActivity(AudioCutActivity.class, intent).setup().get();
        idle();
        // Reflection reaches the private parser; setAccessible is needed before invoke.
        Method progress = AudioCutActivity.class.getDeclaredMethod("durationToProgress", String.class);
        progress.setAccessible(true);
        // ffmpeg's time runs through the cut, so a 4 s span is half done at 2 s.
        cut.videoSliceSeekBar.setLeftProgress(2000);
        cut.videoSliceSeekBar.setRightProgress(6000);
        // 2 s done of the 4 s span gives 50.
        assertEquals(50, progress.invoke(cut, "size=  63kB time=00:00:02.00 bitrate= 128.0kbits/s speed=500x"));
        // A line with no time= value still yields 50 here, the value the line before gave.
        assertEquals(50, progress.invoke(cut, "video:0kB audio:63kB"));
        // 1 s of 4 s gives 25.
        assertEquals(25, progress.invoke(cut, "size=  40kB time=00:00:01.00 bitrate= 128.0kbits/s"));
    }

    @Test
    public void scanMediaTypesByExtensionAndReplacesTheFilesRow() throws Exception {
        // Built without extras, since scanMedia is given its path directly.
        AudioCutActivity cut = Robolectric.buildActivity(AudioCutActivity.class).setup().get();
        Method scanMedia = AudioCutActivity.class.getDeclaredMethod("scanMedia", String.class);
        scanMedia.setAccessible(true);
        // Each file name is paired with the mime type its extension must map to; a .wav file is
        // expected as audio/mpeg.
        String[][] types = {{"a.m4a", "audio/mp4a-latm"}, {"a.aac", "audio/aac"}, {"a.ogg", "audio/ogg"},
                {"a.wav", "audio/mpeg"}};
        for (String[] type : types) {
            String path = new File(storage.getRoot(), type[0]).getPath();
            // Scanning the same path twice must still leave one row, so a new scan replaces the
            // file's row rather than adding another.
            scanMedia.invoke(cut, path);
            scanMedia.invoke(cut, path);
            try (Cursor row = storeRows("audio", path)) {
                assertEquals(1, row.getCount());
                row.moveToFirst();
                assertEquals(type[1], row.getString(row.getColumnIndex("mime_type")));
            }
        }
    }

    @Test
    public void failedCutStaysOnTheScreen() throws Exception {
        File song = new File(storage.getRoot(), "Music/Song.mp3");
        File bare = new File(storage.getRoot(), "Music/Song");
        Files.copy(song.toPath(), bare.toPath());
        // A source name with no extension; then an output folder that is gone, so ffmpeg fails.
        trimStays(open(bare));
        // File.delete removes only an empty folder, so this also proves the first failed cut left
        // no output behind.
        assertTrue(new File(storage.getRoot(), "VideoAudioCutter/Audio").delete());
        trimStays(open(song));
    }

    /**
     * Builds the cut screen with a "song" extra and idles so its setup work finishes before trim
     * is pressed.
     */
    private static AudioCutActivity open(File audio) {
        AudioCutActivity cut = Robolectric.buildActivity(AudioCutActivity.class,
                new Intent().putExtra("song", audio.getPath())).setup().get();
        idle();
        return cut;
    }
}
