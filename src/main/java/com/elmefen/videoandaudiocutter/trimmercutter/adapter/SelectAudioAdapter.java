/*
 * Backs a searchable audio picker. getView and getCount read only the visible list, which filter
 * rebuilds from the full list and then refreshes. Each row shows name, duration, size and rounded
 * album art through the supplied ImageLoader, and a tap sends the entry's path to
 * SelectAudioActivity.callIntent. Unlike the other adapters its lists and context are per
 * instance, so two pickers do not share state.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.model.AudioData;
import com.elmefen.videoandaudiocutter.trimmercutter.view.SelectAudioActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Audio picker adapter with a search filter. populatelist keeps every entry; audioList holds the
 * ones currently shown.
 */
public final class SelectAudioAdapter extends BaseAdapter {
    Context ctx;
    ArrayList<AudioData> populatelist = new ArrayList<>();
    ArrayList<AudioData> audioList = new ArrayList<>();
    LayoutInflater inflater;
    ImageLoader imgloader;

    /**
     * Both lists start with the same entries, so filter can always restore the full set from
     * populatelist. The ImageLoader passed in is the one used for thumbnails.
     */
    public SelectAudioAdapter(Context ctx, ArrayList<AudioData> audioList2, ImageLoader imgloader) {
        this.ctx = ctx;
        audioList.addAll(audioList2);
        populatelist.addAll(audioList2);
        inflater = LayoutInflater.from(this.ctx);
        this.imgloader = imgloader;
    }

    /**
     * Follows the filtered list. After a query with two matches it returns 2, whatever the full
     * list holds.
     */
    public int getCount() {
        return audioList.size();
    }

    public AudioData getItem(int position) {
        audioList.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The position indexes the filtered list, so after filtering, row 0 is the first matching
     * entry. Views are reused through the tagged ViewHolder.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.row_audio, null);
            holder.audioName = (TextView) convertView.findViewById(R.id.tv_videoName);
            holder.img_thumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
            holder.ll_background = (LinearLayout) convertView.findViewById(R.id.ll_background);
            holder.fileduration = (TextView) convertView.findViewById(R.id.fileduration);
            holder.filesize = (TextView) convertView.findViewById(R.id.filesize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.audioName.setText(audioList.get(position).getAudioName());
        holder.fileduration.setText("Time : " + audioList.get(position).getDuration());
        holder.filesize.setText("Size : " + audioList.get(position).getSize());


        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

        Uri uri = ContentUris.withAppendedId(sArtworkUri,
                audioList.get(position).getAlbumid());
        // resetViewBeforeLoading clears art left from a recycled row. Results are cached in memory
        // and on disc and drawn with rounded corners of radius 50.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(50)).build();

        imgloader.displayImage(uri.toString(), holder.img_thumbnail, options);


        // Requires ctx to be a SelectAudioActivity because of the cast. The entry is read at tap
        // time from the current filtered list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SelectAudioActivity) ctx).callIntent(audioList.get(position).getAudioPath());
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView audioName, fileduration, filesize;
        ImageView img_thumbnail;
        LinearLayout ll_background;
    }

    /**
     * Lowercases the query with the default locale and rebuilds the visible list from
     * populatelist, keeping the original order. An empty query restores every entry. Otherwise an
     * entry stays when its lowercased Audioname contains the query: "Ro" becomes "ro" and matches
     * "Rock Song" and "Euro Mix". charText must not be null.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        audioList.clear();
        if (charText.length() == 0) {
            audioList.addAll(populatelist);
        } else {
            for (AudioData wp : populatelist) {
                if (wp.Audioname.toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    audioList.add(wp);
                }
            }
        }
        // Needed so the ListView calls getCount and getView again against the rebuilt list.
        notifyDataSetChanged();
    }
}
