/*
 * Lets a ScrollView report to a pull-to-refresh parent whether it sits at its top or bottom, by
 * comparing scrollY with 0 and with the extra height of the content. It also passes every scroll
 * change on to a single optional listener.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * RefreshLayout 中使用的 ScrollView：滚到顶部可下拉，滚到底部可上拉，并把滚动位置报给监听者。
 */
public class PullableScrollView extends ScrollView implements Pullable {

    /**
     * 滚动监听，scrollY 为当前的纵向滚动距离。
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Only one listener is kept; setting null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new vertical scroll position.
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean canPullDown() {
        // Pull-down is allowed only at exactly zero scroll.
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        View child = getChildAt(0);
        // Without content there is nothing to scroll, so the bottom is reached at once.
        return child == null || getScrollY() >= child.getHeight() - getMeasuredHeight();
    }
}
