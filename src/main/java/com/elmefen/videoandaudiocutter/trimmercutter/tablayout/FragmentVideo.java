/*
 * Builds the Video tab by querying the media store for videos under the app's own Video folder,
 * newest first. Each row becomes a CraeteVideoData, and the list is shown through a VideoAdapter
 * in a ListView made in code. The adapter gets the shared ImageLoader, which MainActivity
 * initialises.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.tablayout;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.adapter.VideoAdapter;
import com.elmefen.videoandaudiocutter.trimmercutter.model.CraeteVideoData;
import com.elmefen.videoandaudiocutter.trimmercutter.util.ContentUtill;
import com.elmefen.videoandaudiocutter.trimmercutter.view.VideoCutActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Video tab of My List: the videos the app has made, from the media store.
 */
public class FragmentVideo extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<CraeteVideoData> videoList = new ArrayList<>();
        // Columns are read by position below: 0 _ID, 1 DATA, 2 DISPLAY_NAME, 3 DURATION.
        // ContentUtill.getLong also needs _ID to be present, or it throws.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // Matches only paths containing "/<folder_name>/Video/", the folder MainActivity creates.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.DATA + " like ?",
                new String[]{"%/" + getString(R.string.folder_name) + "/Video/%"},
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the tab shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Duration comes from column 3 in milliseconds. The uri is the video collection
                // uri with the row's _ID appended.
                videoList.add(new CraeteVideoData(cursor.getString(2),
                        VideoCutActivity.getTimeForTrackFormat(cursor.getInt(3), true),
                        Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUtill.getLong(cursor)),
                        cursor.getString(1)));
            }
            cursor.close();
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new VideoAdapter(getActivity(), videoList, ImageLoader.getInstance()));
        return listView;
    }
}
