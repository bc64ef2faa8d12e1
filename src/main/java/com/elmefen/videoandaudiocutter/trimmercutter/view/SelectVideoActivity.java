/*
 * Lists every video in the device's external media store, newest first, in an inner adapter that
 * shows names and images. Rows are read into three parallel lists, and the same index in each list
 * describes one video. Tapping a row opens VideoCutActivity with that video's file path.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.util.ContentUtill;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Video picker: lists the device's videos from the media store; a tap opens VideoCutActivity on
 * the file.
 */
public class SelectVideoActivity extends Activity {
    /**
     * The three lists are filled together in one loop and must stay the same length, because the
     * adapter and the click handler index them by one row position.
     */
    ArrayList<String> videoNames = new ArrayList<>();
    ArrayList<String> videoPaths = new ArrayList<>();
    ArrayList<Uri> videoUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_select_video);

        // Columns are read by name below, so their order here does not matter. _ID must stay,
        // because ContentUtill.getLong looks it up or throws.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME};
        // No selection: all external videos are listed, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // With a null cursor the lists stay empty, and the screen shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoNames.add(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                videoPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                videoUris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        ContentUtill.getLong(cursor)));
            }
            cursor.close();
        }

        ListView videoList = (ListView) findViewById(R.id.videoList);
        videoList.setAdapter(new VideoListAdapter());
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectVideoActivity.this, VideoCutActivity.class);
                // The path goes under the "videofilename" extra.
                intent.putExtra("videofilename", videoPaths.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the activity's lists directly. Its row count comes from videoPaths alone.
     */
    class VideoListAdapter extends BaseAdapter {
        public int getCount() {
            return videoPaths.size();
        }

        public Object getItem(int position) {
            return videoPaths.get(position);
        }

        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is given. Its child views are found
            // once and kept in a holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectVideoActivity.this).inflate(R.layout.row_videos, null);
                holder = new ViewHolder();
                holder.tvVideoName = (TextView) convertView.findViewById(R.id.file_name);
                holder.ivVideoThumb = (ImageView) convertView.findViewById(R.id.image_preview);
                convertView.setTag(holder);
            } else {
                // A recycled view already carries its holder, so no findViewById calls are
                // repeated.
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvVideoName.setText(videoNames.get(position));
            // The image is requested from the shared ImageLoader using the row's media store uri
            // as a string.
            ImageLoader.getInstance().displayImage(videoUris.get(position).toString(), holder.ivVideoThumb);
            return convertView;
        }
    }
}
