/*
 * Supplies the rows of a video list. Each row shows a thumbnail loaded from the entry's URI
 * through the shared ImageLoader instance, plus the name and duration, and a tap sends the video
 * path to MyListActivity.callVideo. The context and list are static, so each new adapter replaces
 * what every instance displays.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.model.CraeteVideoData;
import com.elmefen.videoandaudiocutter.trimmercutter.view.MyListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public final class VideoAdapter extends BaseAdapter {

    static Context ctx;
    static ArrayList<CraeteVideoData> videoList;
    Typeface type;

    /**
     * Copies the entries into a fresh static list. Thumbnails are loaded through
     * ImageLoader.getInstance() in getView.
     */
    public VideoAdapter(Context ctx, ArrayList<CraeteVideoData> videoList2, ImageLoader imgloader) {
        VideoAdapter.ctx = ctx;
        videoList = new ArrayList<CraeteVideoData>();
        videoList.addAll(videoList2);
    }

    public int getCount() {
        return videoList.size();
    }

    public CraeteVideoData getItem(int position) {
        videoList.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates row_videos only when no recycled view is given and caches the preview image, name
     * and duration views in the tag. Later binds reuse those cached views.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        LayoutInflater inf = LayoutInflater.from(ctx);

        if (convertView == null) {
            vh = new ViewHolder();

            convertView = inf.inflate(R.layout.row_videos, null);
            vh.img_thumbnail = (ImageView) convertView.findViewById(R.id.image_preview);
            vh.videoName = (TextView) convertView.findViewById(R.id.file_name);
            vh.fileduration = (TextView) convertView.findViewById(R.id.duration);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind so recycled rows take the background for their new position: even
        // rows get divider_1 and odd rows divider_2.
        if (position % 2 == 0)
            convertView.setBackgroundResource(R.drawable.divider_1);
        else
            convertView.setBackgroundResource(R.drawable.divider_2);


        // Decodes in ARGB_8888, then scales every bitmap to 100 by 100 without filtering and
        // without keeping aspect ratio, so a 320 by 180 frame becomes 100 by 100. The view is
        // cleared before loading, and results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888).postProcessor(new BitmapProcessor() {

                    @Override
                    public Bitmap process(Bitmap source) {
                        return Bitmap.createScaledBitmap(source, 100, 100, false);
                    }
                }).displayer(new SimpleBitmapDisplayer()).build();

        ImageLoader.getInstance().displayImage(videoList.get(position).getURI().toString(), vh.img_thumbnail, options);
        // Concatenating with an empty string turns a null name or duration into the text "null"
        // instead of throwing.
        vh.videoName.setText("" + videoList.get(position).videoname);
        vh.fileduration.setText("" + videoList.get(position).videoduration);
        // The position is captured and the path is looked up at tap time, which needs ctx to be a
        // MyListActivity.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MyListActivity) ctx).callVideo(videoList.get(position).getVideoPath());

            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView videoName, fileduration, filesize;
        ImageView img_thumbnail;
        LinearLayout ll_background;
    }

}
