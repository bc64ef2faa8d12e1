/*
 * Draws a scrollable row of text tabs for a ViewPager, with a coloured bar under the current tab.
 * setViewPager builds one tab per adapter page and hooks a page-change listener. During a swipe,
 * the listener passes the page position and fraction to the inner TabStrip, which redraws the bar
 * part way between two tabs and scrolls the strip. Tapping a tab sets the pager's page. Call
 * setDistributeEvenly and the colour setter before or after setViewPager as needed; the layout
 * flag only takes effect when tabs are built.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal strip of tabs, one per ViewPager page, with an indicator bar under the selected tab
 * that follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the indicator colour for the tab at a position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Opaque ARGB colour, used whenever no TabColorizer is set.
     */
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    private final TabStrip tabStrip;
    /**
     * Read only while setViewPager creates tabs, so changing it afterwards has no effect until the
     * pager is set again.
     */
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the view's width when the tabs are narrower than
        // it. Without this, the equal weights of distributeEvenly would have no spare width to
        // share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabStrip.colorizer = colorizer;
        // Redraws so the bar picks up the new colour at once.
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Clears the old tabs first, so calling this again rebuilds the strip. A null pager leaves
        // the strip empty.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        // This single-listener setter replaces any listener set on the pager before.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Ignores positions that have no tab, for example while the strip is still empty.
                if (position < 0 || position >= tabStrip.getChildCount()) {
                    return;
                }
                tabStrip.onPageChanged(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                // Scrolls by the same fraction of the current tab's width. An offset of 0.5 on a
                // 200px tab scrolls to that tab's left edge plus 100px.
                scrollToTab(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
            }

            @Override
            public void onPageSelected(int position) {
                // While the pager is dragging or settling, onPageScrolled already moves the bar.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    tabStrip.onPageChanged(position, 0f);
                    scrollToTab(position, 0);
                }
                // Marks exactly one tab as selected, whichever way the page changed.
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter yields no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = createTab(adapter.getPageTitle(i));
            // With even distribution, width 0 and weight 1 give every tab an equal share of the
            // strip. Otherwise each tab wraps its title.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // A final copy is needed so the click listener can capture this loop's page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tab.setSelected(i == pager.getCurrentItem());
            tabStrip.addView(tab, params);
        }
        // Places the bar under the pager's current page right away, without waiting for a scroll
        // callback.
        tabStrip.onPageChanged(pager.getCurrentItem(), 0f);
    }

    private TextView createTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        // 16dp on every side, converted to pixels for this screen.
        int padding = dp(16);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setPadding(padding, padding, padding, padding);
        return tab;
    }

    /**
     * Brings the tab's left edge, plus the offset, to the view's left edge. HorizontalScrollView
     * keeps the scroll inside its range.
     */
    private void scrollToTab(int position, int offsetPixels) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + offsetPixels, 0);
        }
    }

    /**
     * Converts dp to whole pixels. For example, 16dp at density 2.0 gives 32px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The row of tabs; draws the indicator bar under the selected one. */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        /**
         * When null, onDraw falls back to DEFAULT_INDICATOR_COLOR.
         */
        private TabColorizer colorizer;
        private int selectedPosition;
        /**
         * The fraction, from 0 up to 1, of the way from the selected tab toward the next one.
         */
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // A LinearLayout skips its own onDraw by default. Without this line the bar would
            // never be drawn.
            setWillNotDraw(false);
            // The bar is 3dp tall, converted to pixels once here.
            indicatorHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
        }

        /**
         * Stores the position and fraction, then requests a redraw. onDraw does all the geometry.
         */
        void onPageChanged(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws nothing when the position has no tab, such as before any tabs exist.
            if (selectedPosition < 0 || selectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            // Slide the bar toward the next tab by the pager's scroll offset.
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                // Linear interpolation. With left 0, a next tab starting at 200 and an offset of
                // 0.25, the bar's left edge sits at 50.
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            paint.setColor(colorizer == null
                    ? DEFAULT_INDICATOR_COLOR : colorizer.getIndicatorColor(selectedPosition));
            int height = getHeight();
            // The bar sits flush with the strip's bottom edge, indicatorHeight pixels tall.
            canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        }
    }
}
