/*
 * Runs a ViewPager carousel driven by one Runnable on a main-looper Handler. The Runnable advances
 * a page and then posts itself again after interval. startAutoScroll sets a flag and schedules the
 * first run. Detaching removes the pending run, and reattaching reschedules it only if the flag
 * was set. The flag is never cleared in this class. Interval changes take effect at the next
 * rescheduling, because the field is read each time.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // It reschedules even when scrollOnce did nothing because of a missing adapter or a
            // single page, so the loop keeps checking the adapter.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 翻页间隔，单位毫秒
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 开始轮播；重复调用只保留一个计时。
     */
    public void startAutoScroll() {
        autoScroll = true;
        // Removing before posting keeps at most one pending run, so repeated calls do not speed up
        // paging.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This resumes only after startAutoScroll has been called. The first page turn waits a
        // full interval.
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer holds this view; it stops while the view is off screen.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // A null adapter, or one with zero or one pages, leaves the pager where it is.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // Example with 3 pages: from page 0 it animates to 1. From page 2, next is 3, so it jumps
        // back to 0 without animation.
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }
}
