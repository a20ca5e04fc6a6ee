// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not served by Maven.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout holding the refreshable view. Children added to it (from XML or addView) go into
 * the refreshable view when that is a ViewGroup. A vertical drag past the touch slop, started where
 * the refreshable view cannot scroll further, fires the listener on release (down = from start,
 * up = from end), as the mode allows.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    private int mPullDirection; // 1 = pulling from start, -1 = from end, 0 = none

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    private void callRefreshListener(boolean fromStart) {
        mRefreshing = true;
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPullDirection == 0) {
            trackPull(event);
            // Keeps receiving the gesture when no child took it.
            return !mRefreshing && mMode != Mode.DISABLED;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            callRefreshListener(mPullDirection > 0);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPullDirection = 0;
        }
        return true;
    }

    /** Notes the down position and, on a move, whether a pull has started; true once it has. */
    private boolean trackPull(MotionEvent event) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
                    mPullDirection = -1;
                }
                return mPullDirection != 0;
        }
        return false;
    }
}
