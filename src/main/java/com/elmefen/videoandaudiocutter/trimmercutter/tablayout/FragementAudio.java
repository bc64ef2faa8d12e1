/*
 * Builds the Audio tab by querying the media store for audio files under the app's own Audio
 * folder, newest first. Each row becomes a CreateAudioData, and the list goes into an AudioAdapter
 * that sits in a ListView made in code. The adapter is published through the static field before
 * the view is returned.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.tablayout;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.adapter.AudioAdapter;
import com.elmefen.videoandaudiocutter.trimmercutter.model.CreateAudioData;
import com.elmefen.videoandaudiocutter.trimmercutter.util.ContentUtill;
import com.elmefen.videoandaudiocutter.trimmercutter.view.VideoCutActivity;

import java.util.ArrayList;

/**
 * Audio tab of My List: the audio files the app has made, from the media store. The shown
 * adapter is static so AudioAdapter's DeleteIntent and Refersh_layout can redraw it.
 */
public class FragementAudio extends Fragment {
    /**
     * Reassigned on every onCreateView, so it refers to the adapter of the most recently built tab
     * view.
     */
    public static AudioAdapter audioListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<CreateAudioData> audioList = new ArrayList<>();
        // The row mapping below reads columns by position, so this order must hold: 0 _ID, 1 DATA,
        // 2 DISPLAY_NAME, 3 DURATION, 4 SIZE, 5 ALBUM_ID.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID};
        // The LIKE pattern keeps only paths that contain "/<folder_name>/Audio/", which is the
        // folder MainActivity creates. DATE_ADDED DESC puts the newest file first.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.DATA + " like ?",
                new String[]{"%/" + getString(R.string.folder_name) + "/Audio/%"},
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // The query can return null. In that case the list stays empty and the tab shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The uri is the collection uri with the row's _ID appended. For example, _ID 42
                // gives EXTERNAL_CONTENT_URI/42.
                audioList.add(new CreateAudioData(cursor.getString(2),
                        VideoCutActivity.getTimeForTrackFormat(cursor.getInt(3), true),
                        Formatter.formatFileSize(getActivity(), cursor.getLong(4)), cursor.getString(1),
                        Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(cursor)),
                        cursor.getLong(5)));
            }
            cursor.close();
        }
        audioListAdapter = new AudioAdapter(getActivity(), audioList);
        // No layout is inflated: the tab's whole view is this one ListView.
        ListView listView = new ListView(getActivity());
        listView.setAdapter(audioListAdapter);
        return listView;
    }
}
