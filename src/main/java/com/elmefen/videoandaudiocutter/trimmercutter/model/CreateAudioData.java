/*
 * Holds one row of My List's Audio tab. FragementAudio fills it from a media store row with the
 * display name, a formatted duration and size, the file path, a content uri built from the row's
 * _ID, and the album id.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.model;

import android.net.Uri;

/**
 * One audio file the app has made, as the Audio tab of My List shows it.
 */
public class CreateAudioData {
    String audioName;
    String duration;
    String size;
    public String audiopath;
    public Uri uri;
    /**
     * Boxed Long, but FragementAudio fills it from Cursor.getLong, so along that path it is never
     * null.
     */
    Long albumid;

    public CreateAudioData(String audioName, String duration, String size, String audiopath, Uri uri, Long albumid) {
        this.audioName = audioName;
        this.duration = duration;
        this.size = size;
        this.audiopath = audiopath;
        this.uri = uri;
        this.albumid = albumid;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public Long getAlbumid() {
        return albumid;
    }
}
