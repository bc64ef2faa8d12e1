/*
 * Lists every audio file in the device's external media store, sorted by display name, as
 * AudioData rows in a SelectAudioAdapter. Each change to the search field passes the whole current
 * text to the adapter's filter. callIntent is the way out of this screen: it opens
 * AudioCutActivity for a chosen path.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.ListView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.adapter.SelectAudioAdapter;
import com.elmefen.videoandaudiocutter.trimmercutter.model.AudioData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Audio picker: lists the device's audio from the media store, filtered as one types in the
 * search field; a tap opens AudioCutActivity on the file.
 */
public class SelectAudioActivity extends Activity {
    /**
     * Kept as a field so the search watcher can reach it after onCreate.
     */
    SelectAudioAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_select_audio);

        ArrayList<AudioData> audioList = new ArrayList<>();
        // Read by position below: 0 DATA, 1 DISPLAY_NAME, 2 DURATION, 3 SIZE, 4 ALBUM_ID.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID};
        // No selection, so all external audio is listed, ordered by display name.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME);
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                audioList.add(new AudioData(cursor.getString(1),
                        VideoCutActivity.getTimeForTrackFormat(cursor.getInt(2), true),
                        Formatter.formatFileSize(this, cursor.getLong(3)),
                        cursor.getString(0), cursor.getLong(4)));
            }
            cursor.close();
        }

        // The ImageLoader singleton must already be initialised, which MainActivity does on start.
        adapter = new SelectAudioAdapter(this, audioList, ImageLoader.getInstance());
        ((ListView) findViewById(R.id.audioList)).setAdapter(adapter);
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full field text is passed on every keystroke, not just the changed part.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Opens AudioCutActivity with the file path under the "song" extra.
     */
    public void callIntent(String path) {
        Intent intent = new Intent(this, AudioCutActivity.class);
        intent.putExtra("song", path);
        startActivity(intent);
    }
}
