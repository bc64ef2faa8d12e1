/*
 * Checks the two share screens: play, share through a chooser that wraps an ACTION_SEND with the
 * file's type and stream, and back. Each screen is built with its path extra ("videofilename" or
 * "audio_path") and an isfrommain flag. With the flag set, back goes home with CLEAR_TOP; without
 * it, the screen only finishes and starts nothing.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivitiesTest extends AppTestBase {

    @Override
    protected String[] media() {
        return new String[]{"VideoAudioCutter/Video/Video_2.mp4", "VideoAudioCutter/Audio/Audio_2.mp3"};
    }

    private <T extends Activity> T open(Class<T> screen, String key, boolean fromMain) {
        // A key starting with "audio" picks index 1 (Audio_2.mp3); any other key picks index 0
        // (Video_2.mp4).
        Intent intent = new Intent().putExtra(key, new File(storage.getRoot(), media()[key.startsWith("audio") ? 1 : 0]).getPath())
                .putExtra("isfrommain", fromMain);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void assertShares(Activity screen, String type, Uri stream) {
        screen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent is nested in the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static void assertBackGoesByFlag(Activity fromCut, Activity fromList) {
        // fromCut must have been built with isfrommain true, and fromList with it false or absent.
        fromCut.onBackPressed();
        MainActivityTest.assertReturnedHome(fromCut);
        fromList.onBackPressed();
        assertTrue(fromList.isFinishing());
        // Null means the screen started nothing on the way out.
        assertNull(shadowOf(fromList).getNextStartedActivity());
    }

    @Test
    public void videoPlaysSharesAndGoesBackByItsFlag() {
        ShareVideoActivity share = open(ShareVideoActivity.class, "videofilename", true);
        share.findViewById(R.id.btnPlay).performClick();
        assertTrue(((VideoView) share.findViewById(R.id.videoView)).isPlaying());
        // Opened from a cut, the screen shares the file uri of its path.
        assertShares(share, "video/*", Uri.fromFile(new File(share.videoPath)));
        assertBackGoesByFlag(share, open(ShareVideoActivity.class, "videofilename", false));
    }

    @Test
    public void audioPlaysSharesAndGoesBackByItsFlag() {
        ShareAudioActivity share = open(ShareAudioActivity.class, "audio_path", true);
        share.findViewById(R.id.btnPlay).performClick();
        assertTrue(share.mediaPlayer.isPlaying());
        // The 10 s source plays for 10000 ms, within 100 ms.
        assertEquals(10000, share.mediaPlayer.getDuration(), 100);
        assertShares(share, "audio/*", Uri.fromFile(new File(share.audioPath)));
        // From the list it shares the media store's uri of the file.
        Uri stored = Uri.parse("content://media/external/audio/media/1");
        Intent fromList = new Intent().putExtra("audio_path", share.audioPath).putExtra("audio_url", stored.toString());
        ShareAudioActivity listed = Robolectric.buildActivity(ShareAudioActivity.class, fromList).setup().get();
        // With an "audio_url" extra, that uri is shared instead of the file uri.
        assertShares(listed, "audio/*", stored);
        // listed has no isfrommain extra, so back only finishes it.
        assertBackGoesByFlag(share, listed);
    }
}
