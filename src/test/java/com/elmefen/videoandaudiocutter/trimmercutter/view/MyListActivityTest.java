/*
 * Checks the list of the app's own outputs. Files made under VideoAudioCutter are shown, while
 * other.mp3 under Music is not. The Audio tab moves the pager to page 1, and tapping a row opens
 * the matching share screen with its path. A row opened from the list carries an isfrommain extra
 * that still reads as false, and an audio row passes a media-store content uri.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.AppTestBase;

import org.junit.Test;

import java.io.File;

import static com.elmefen.videoandaudiocutter.host.Launcher.click;
import static com.elmefen.videoandaudiocutter.host.Launcher.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyListActivityTest extends AppTestBase {

    @Override
    protected String[] media() {
        return new String[]{"VideoAudioCutter/Video/Video_2.mp4", "VideoAudioCutter/Audio/Audio_2.mp3", "Music/other.mp3"};
    }

    @Test
    public void tabsListWhatTheAppMadeAndARowOpensItsShareScreen() {
        main.findViewById(R.id.btnMyList).performClick();
        MyListActivity list = started(MyListActivity.class);
        idle();
        View root = list.getWindow().getDecorView();
        // other.mp3 lies outside the app's output folders, so it gets no row.
        assertNull(find(root, "other.mp3", false));

        click(find(root, "Audio", false));
        assertEquals(1, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());

        assertTrue(click(find(root, "Video_2.mp4", false)));
        ShareVideoActivity video = started(ShareVideoActivity.class);
        assertEquals(new File(storage.getRoot(), media()[0]).getPath(), video.videoPath);
        assertFalse(video.isFromMain);

        assertTrue(click(find(root, "Audio_2.mp3", false)));
        ShareAudioActivity audio = started(ShareAudioActivity.class);
        assertEquals(new File(storage.getRoot(), media()[1]).getPath(), audio.audioPath);
        assertTrue(audio.audioUrl.startsWith("content://media/external/audio/media/"));
        assertTrue(audio.getIntent().hasExtra("isfrommain"));
        assertFalse(audio.isFromMain);

        // Back from the list goes home and finishes the list screen.
        list.onBackPressed();
        MainActivityTest.assertReturnedHome(list);
    }
}
