/*
 * Checks the two-thumb slice bar laid out at 1000 by 40 px with a range of 0–10000, so each pixel
 * is 10 units. Setup lays out the bar, records the listener's last left and right values in
 * reported, and places the thumbs at both ends.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.view.View;

import com.elmefen.videoandaudiocutter.trimmercutter.AppTestBase;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VideoSliceSeekBarTest extends AppTestBase {
    VideoSliceSeekBar bar;
    int[] reported = new int[2];

    @Before
    public void layOutBar() {
        bar = new VideoSliceSeekBar(main);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 40);
        bar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                reported[0] = leftThumb;
                reported[1] = rightThumb;
            }
        });
        bar.setMaxValue(10000);
        bar.setLeftProgress(0);
        bar.setRightProgress(10000);
    }

    @Test
    public void settersReportTheSpanAndTouchesKeepItWithinBounds() {
        assertEquals(10000, reported[1]);
        // The right thumb is dragged past the right edge to 1200 and the left past the left edge
        // to -50; both are held at the ends.
        drag(bar, 1000, 1200);
        drag(bar, 0, -50);
        assertEquals(0, reported[0]);
        assertEquals(10000, reported[1]);
        assertEquals(0, bar.getSelectedThumb());
    }

    @Test
    public void thumbsKeepTheMinimumDifference() {
        bar.setProgressMinDiff(1000);
        // 950 px would be 9500, but the left thumb is held at 10000 - 1000 = 9000.
        drag(bar, 0, 950);
        assertEquals(9000, bar.getLeftProgress());
        // The right thumb cannot go below 9000 + 1000, so it stays at 10000.
        drag(bar, 1000, 100);
        assertEquals(10000, bar.getRightProgress());
        bar.setLeftProgress(2000);
        drag(bar, 1000, 100);
        // With the left thumb at 2000, the right thumb stops at 2000 + 1000.
        assertEquals(3000, bar.getRightProgress());
    }

    @Test
    public void aBlockedSliceIgnoresTouchesUntilUnblocked() {
        // While playback progress is shown, dragging the left thumb to 300 px leaves it at 0.
        bar.videoPlayingProgress(500);
        drag(bar, 0, 300);
        assertEquals(0, bar.getLeftProgress());
        bar.setSliceBlocked(false);
        bar.removeVideoStatusThumb();
        drag(bar, 0, 300);
        // Once unblocked, 300 px maps to 3000.
        assertEquals(3000, bar.getLeftProgress());
    }
}
