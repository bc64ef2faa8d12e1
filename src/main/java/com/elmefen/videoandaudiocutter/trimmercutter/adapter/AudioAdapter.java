/*
 * Supplies the rows of an audio list. Each row shows a name, duration, size and a rounded
 * album-art thumbnail fetched through Universal Image Loader, and a tap passes the entry's uri and
 * path to MyListActivity.callAudio. The context and entry list are static, so each new adapter
 * replaces them for every instance. getView, DeleteIntent and Refersh_layout all read or change
 * that shared list. The static methods need an adapter to have been built first, and they refresh
 * FragementAudio.audioListAdapter after each change.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.adapter;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmefen.videoandaudiocutter.R;
import com.elmefen.videoandaudiocutter.trimmercutter.model.CreateAudioData;
import com.elmefen.videoandaudiocutter.trimmercutter.tablayout.FragementAudio;
import com.elmefen.videoandaudiocutter.trimmercutter.view.MyListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public final class AudioAdapter extends BaseAdapter {
    /**
     * Set by each constructor. getView casts it to MyListActivity on click, and DeleteIntent uses
     * it to build the dialog and reach the content resolver.
     */
    static Context ctx;
    static ArrayList<CreateAudioData> audioList;
    Typeface type;

    /**
     * Copies the given entries into a fresh list, so later changes to audioList2 do not show here
     * and the previous instance's list is dropped.
     */
    public AudioAdapter(Context ctx, ArrayList<CreateAudioData> audioList2) {
        AudioAdapter.ctx = ctx;
        audioList = new ArrayList<>();
        audioList.addAll(audioList2);
    }

    /**
     * Reads the shared static list, so deletions and replacements made through the static methods
     * change the row count.
     */
    public int getCount() {
        return audioList.size();
    }

    public CreateAudioData getItem(int position) {
        audioList.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates row_audio only when no recycled view is given and caches its child views in a
     * ViewHolder stored as the tag. Recycled rows skip the findViewById lookups and are simply
     * rebound to the entry at position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inf = LayoutInflater.from(ctx);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inf.inflate(R.layout.row_audio, null);
            holder.audioName = (TextView) convertView.findViewById(R.id.tv_videoName);
            holder.img_thumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
            holder.ll_background = (LinearLayout) convertView.findViewById(R.id.ll_background);
            holder.fileduration = (TextView) convertView.findViewById(R.id.fileduration);
            holder.filesize = (TextView) convertView.findViewById(R.id.filesize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled view may come from a row of the other parity.
        // Positions 0, 2 and 4 get divider_1, and 1, 3 and 5 get divider_2.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.divider_1);
        } else {
            convertView.setBackgroundResource(R.drawable.divider_2);
        }
        holder.audioName.setText(audioList.get(position).getAudioName());
        holder.fileduration.setText("Time : " + audioList.get(position).getDuration());
        holder.filesize.setText("Size : " + audioList.get(position).getSize());
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

        Uri uri = ContentUris.withAppendedId(sArtworkUri,
                audioList.get(position).getAlbumid());
        // Clears the ImageView before loading so a recycled row never briefly shows the previous
        // row's art. Images are cached in memory and on disc and drawn with a corner radius of 50.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true)
                .cacheInMemory(true).resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(50)).build();

        ImageLoader.getInstance().displayImage(uri.toString(),
                holder.img_thumbnail, options);

        // The listener captures only the position and looks the entry up when tapped, so it uses
        // whatever entry sits at that index at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyListActivity) ctx).callAudio(audioList.get(position).uri.toString(),
                        audioList.get(position).audiopath);
            }
        });
        return convertView;
    }

    /**
     * Asks for confirmation first. On Delete it acts only if a file exists at the path: it deletes
     * the file, removes MediaStore rows whose DATA column equals the path, then drops list entry
     * pos and refreshes. Cancel does nothing, and pos must be a valid index into the shared list.
     */
    public static void DeleteIntent(final String audio, final int pos) {
        new AlertDialog.Builder(ctx).setMessage("Delete this Audio?").setPositiveButton("Delete",
                new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(audio);
                        if (file.exists()) {
                            file.delete();
                            // Any exception thrown here is swallowed. The file deletion above
                            // still stands, but the list and the displayed rows stay as they were.
                            try {
                                ctx.getContentResolver()
                                        .delete(MediaStore.Audio.Media.getContentUriForPath(audio), MediaStore.Audio.Media.DATA + "=?",
                                                new String[]{audio});
                                // Removing by index shifts every later entry down by one, so
                                // positions held by other callers move.
                                audioList.remove(pos);
                                FragementAudio.audioListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(true).show();
    }

    /**
     * Replaces the entry in place rather than appending, so the row count is unchanged. The
     * position must already exist, or ArrayList.set throws IndexOutOfBoundsException.
     */
    public static void Refersh_layout(int position, String audio_name, String ss, String fileSize, String audio, Uri audiouri, Long albumid) {
        audioList.set(position, new CreateAudioData(audio_name, ss, fileSize, audio, audiouri, albumid));
        FragementAudio.audioListAdapter.notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView audioName, fileduration, filesize;
        ImageView img_thumbnail;
        LinearLayout ll_background;
    }
}
