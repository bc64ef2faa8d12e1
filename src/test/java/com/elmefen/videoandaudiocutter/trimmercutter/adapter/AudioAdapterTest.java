/*
 * Checks the saved-audio list's delete and refresh actions against the files on disk, the media
 * store and the rows on screen. Each test starts with two 10 s mp3 files in the app's audio
 * folder, opens the list screen from the home button and keeps its window's root view for text
 * lookups. position() finds the file's index in the adapter's static list by path, so each call
 * passes the current index. answer() presses a button of the newest alert dialog and then runs the
 * main looper.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.AppTestBase;
import com.elmefen.videoandaudiocutter.trimmercutter.tablayout.FragementAudio;
import com.elmefen.videoandaudiocutter.trimmercutter.view.MyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static com.elmefen.videoandaudiocutter.host.Launcher.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AudioAdapterTest extends AppTestBase {
    View root;
    File audio;

    @Override
    protected String[] media() {
        return new String[]{"VideoAudioCutter/Audio/Audio_2.mp3", "VideoAudioCutter/Audio/Audio_3.mp3"};
    }

    @Before
    public void openAudioTab() {
        main.findViewById(R.id.btnMyList).performClick();
        root = started(MyListActivity.class).getWindow().getDecorView();
        idle();
        // The first media file, Audio_2.mp3, is the one acted on; Audio_3.mp3 is the row that must
        // stay.
        audio = new File(storage.getRoot(), media()[0]);
    }

    private int position() {
        for (int i = 0; i < AudioAdapter.audioList.size(); i++) {
            if (AudioAdapter.audioList.get(i).audiopath.equals(audio.getPath())) {
                return i;
            }
        }
        // -1 means the path is no longer in the list, which the delete test asserts after
        // confirming.
        return -1;
    }

    private int storeCount() {
        // try-with-resources closes the cursor once the count is read.
        try (Cursor rows = storeRows("audio", audio.getPath())) {
            return rows.getCount();
        }
    }

    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling runs any work the button posts to the main looper before the test asserts on it.
        idle();
    }

    @Test
    public void deleteRemovesTheFileItsMediaStoreRowAndItsListRowAndCancelKeepsThem() {
        // The first pass cancels, so the file, its single store row and both list rows must all
        // survive.
        AudioAdapter.DeleteIntent(audio.getPath(), position());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(audio.exists());
        assertEquals(1, storeCount());
        assertEquals(2, FragementAudio.audioListAdapter.getCount());

        AudioAdapter.DeleteIntent(audio.getPath(), position());
        // Confirming drops the list from 2 rows to 1 and removes the path from disk, the store,
        // the adapter list and the screen, while Audio_3.mp3 is still shown.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(audio.exists());
        assertEquals(0, storeCount());
        assertEquals(1, FragementAudio.audioListAdapter.getCount());
        assertEquals(-1, position());
        assertNull(find(root, "Audio_2.mp3", false));
        assertNotNull(find(root, "Audio_3.mp3", false));
    }

    @Test
    public void refreshReplacesTheShownRow() {
        // Replaces the row at the file's index with a new name, duration and size; the screen
        // shows the duration with a "Time : " prefix.
        AudioAdapter.Refersh_layout(position(), "Ringtone.mp3", "00:00:04", "60 kB", audio.getPath(), Uri.fromFile(audio), 0L);
        idle();
        assertNull(find(root, "Audio_2.mp3", false));
        assertNotNull(find(root, "Ringtone.mp3", false));
        assertNotNull(find(root, "Time : 00:00:04", false));
    }
}
