/*
 * Draws a grey track with an orange band and two white thumbs for a slice from leftProgress to
 * rightProgress out of maxValue, scaled linearly to the view's width. A touch picks the nearer
 * thumb, and dragging moves it while keeping at least progressMinDiff between the two. Every
 * change from a setter or a drag goes through notifyChanged, which tells the listener and redraws.
 * videoPlayingProgress draws a red marker and blocks dragging. Unblocking takes a separate
 * setSliceBlocked(false).
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A seek bar with two thumbs that select a slice (left to right progress) of a media file. While
 * the media plays it shows a marker at the playing position and ignores touches.
 */
public class VideoSliceSeekBar extends ImageView {

    /** Told the left and right progress whenever either changes. */
    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    private static final int SELECT_NONE = 0;
    public static final int SELECT_LEFT = 1;
    private static final int SELECT_RIGHT = 2;

    /**
     * Progress values run from 0 to maxValue, which maps to 0 through the view's width in pixels.
     */
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 100;
    /**
     * The smallest gap dragging will allow between left and right progress.
     */
    private int progressMinDiff = 0;
    private int selectedThumb = SELECT_NONE;
    /**
     * While true, touches are consumed but move nothing.
     */
    private boolean sliceBlocked = false;
    private boolean statusShown = false;
    private int statusProgress = 0;
    private SeekBarChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBar(Context context) {
        super(context);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /**
     * The setters store values as given and notify. Only dragging clamps values to the range and
     * the gap.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyChanged();
    }

    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        notifyChanged();
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        notifyChanged();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        // No notify or redraw here. The gap applies from the next drag on.
        this.progressMinDiff = progressMinDiff;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    /** Shows the playing-position marker at the given progress and blocks the thumbs. */
    public void videoPlayingProgress(int progress) {
        statusProgress = progress;
        statusShown = true;
        sliceBlocked = true;
        invalidate();
    }

    /**
     * Hides the marker only. sliceBlocked stays as it is.
     */
    public void removeVideoStatusThumb() {
        statusShown = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (sliceBlocked) {
                    return true;
                }
                // Picks the thumb nearer the touch. With thumbs at 100 and 300 px, a touch at 180
                // is 80 from the left and 120 from the right, so the left thumb is picked.
                float leftX = progressToX(leftProgress);
                float rightX = progressToX(rightProgress);
                float toLeft = Math.abs(x - leftX);
                float toRight = Math.abs(x - rightX);
                // On a tie (e.g. both thumbs at one spot) the side of the touch decides.
                if (toRight < toLeft || (toRight == toLeft && x > rightX)) {
                    selectedThumb = SELECT_RIGHT;
                } else {
                    selectedThumb = SELECT_LEFT;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Skips moves when blocked, when no thumb was picked, or before layout gives a
                // width.
                if (sliceBlocked || selectedThumb == SELECT_NONE || getWidth() <= 0) {
                    return true;
                }
                int progress = xToProgress(x);
                if (selectedThumb == SELECT_LEFT) {
                    // The left thumb stops progressMinDiff short of the right one. With right at
                    // 60 and a gap of 10, dragging to 65 leaves left at 50.
                    leftProgress = Math.min(progress, rightProgress - progressMinDiff);
                } else {
                    // The right thumb mirrors this and stays at least progressMinDiff above the
                    // left one.
                    rightProgress = Math.max(progress, leftProgress + progressMinDiff);
                }
                notifyChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag. The next ACTION_MOVE is ignored until a new ACTION_DOWN picks a
                // thumb.
                selectedThumb = SELECT_NONE;
                return true;
        }
        // Every action is consumed, so this view keeps receiving the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout gives a real size.
        if (width <= 0 || height <= 0) {
            return;
        }
        float centerY = height / 2f;
        // Thumb radius is a quarter of the height, but never below 2px. The band is half that
        // radius thick.
        float radius = Math.max(2f, height / 4f);
        float leftX = progressToX(leftProgress);
        float rightX = progressToX(rightProgress);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(Math.max(2f, height / 10f));
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, centerY, width, centerY, paint);

        paint.setColor(Color.rgb(255, 165, 0));
        canvas.drawRect(leftX, centerY - radius / 2f, rightX, centerY + radius / 2f, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(leftX, centerY, radius, paint);
        canvas.drawCircle(rightX, centerY, radius, paint);

        // The red marker spans the full height, with a width that scales with the view, at least
        // 2px.
        if (statusShown) {
            float statusX = progressToX(statusProgress);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(Math.max(2f, width / 200f));
            canvas.drawLine(statusX, 0, statusX, height, paint);
        }
    }

    /**
     * Called after every change, so the listener always sees the pair as it now stands.
     */
    private void notifyChanged() {
        if (listener != null) {
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    private float progressToX(int progress) {
        // Avoids dividing by zero. Every progress then maps to x = 0.
        if (maxValue <= 0) {
            return 0f;
        }
        // For example, progress 25 with width 400 and max 100 gives x = 100.
        return (float) progress * getWidth() / maxValue;
    }

    /** Linear map over the full width, clamped to 0..max. */
    private int xToProgress(float x) {
        int width = getWidth();
        if (width <= 0) {
            return 0;
        }
        // For example, x = 150 with width 400 and max 100 gives 37.5, which rounds to 38. Touches
        // past either end clamp to 0 or maxValue.
        int progress = (int) Math.round((double) x * maxValue / width);
        return Math.max(0, Math.min(maxValue, progress));
    }
}
