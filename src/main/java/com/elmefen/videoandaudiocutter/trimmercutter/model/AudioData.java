/*
 * Holds one row of the audio picker's list as display-ready values. SelectAudioActivity fills it
 * from a media store row with the display name, a formatted duration and size, the file path and
 * the album id. The getters only read those values back.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.model;

/**
 * One audio file of the device's media store, as the audio picker lists it.
 */
public class AudioData {
    public String Audioname;
    /**
     * Duration and size are already formatted text for display, not raw milliseconds or bytes.
     */
    String duration;
    String size;
    String audioPath;
    long albumid;

    public AudioData(String audioname, String duration, String size, String audioPath, long albumid) {
        this.Audioname = audioname;
        this.duration = duration;
        this.size = size;
        this.audioPath = audioPath;
        this.albumid = albumid;
    }

    public String getAudioName() {
        return Audioname;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public long getAlbumid() {
        return albumid;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
