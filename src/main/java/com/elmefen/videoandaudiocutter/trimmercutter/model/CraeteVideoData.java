package com.elmefen.videoandaudiocutter.trimmercutter.model;

import android.net.Uri;

/**
 * One video file the app has made, as the Video tab of My List shows it.
 */
public class CraeteVideoData {
    public String videoname;
    public String videoduration;
    /**
     * The media store content uri (EXTERNAL_CONTENT_URI plus the row's _ID); videoPath is the file
     * path.
     */
    Uri uri;
    String videoPath;

    public CraeteVideoData(String videoname, String videoduration, Uri uri, String videoPath) {
        this.videoname = videoname;
        this.videoduration = videoduration;
        this.uri = uri;
        this.videoPath = videoPath;
    }

    public Uri getURI() {
        return uri;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
