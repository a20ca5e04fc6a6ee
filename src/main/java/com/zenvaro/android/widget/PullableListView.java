/*
 * Lets a ListView report to a pull-to-refresh parent whether it sits at its very top or very
 * bottom. It checks whether the first or last adapter row is on screen with its edge inside the
 * padding. An empty list allows pulling in both directions.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * RefreshLayout 中使用的列表：顶部可见时允许下拉，底部可见时允许上拉。
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // An empty list may always be pulled.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // Child 0 is the first visible row. A top below the top padding means the list is not
        // scrolled at all.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        // The last adapter row has to be on screen before its edge is checked.
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        // Child indexes count from the first visible row. Example: rows 10 to 14 visible, so the
        // last row is child 4.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // The last row's bottom must be inside the bottom padding for the list to count as fully
        // scrolled.
        return last != null && last.getBottom() <= getMeasuredHeight() - getPaddingBottom();
    }
}
