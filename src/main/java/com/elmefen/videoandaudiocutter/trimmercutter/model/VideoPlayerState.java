package com.elmefen.videoandaudiocutter.trimmercutter.model;

/**
 * The video being cut and the span picked on it, in milliseconds; kept across a configuration
 * change by VideoCutActivity.
 */
public class VideoPlayerState {
    /**
     * All fields start at 0 or null, so a fresh state has duration 0 and is not valid.
     */
    private String filename;
    private int start;
    private int stop;
    private int currentTime;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Span length in ms; e.g. start 1500, stop 4000 gives 2500. Negative when stop is before
     * start.
     */
    public int getDuration() {
        return stop - start;
    }

    /**
     * A span of zero (or negative) length has nothing to cut.
     */
    public boolean isValid() {
        return getDuration() > 0;
    }
}
