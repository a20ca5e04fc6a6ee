// Stand-in for TwoWayGallery (com.hellocsl.twowaygallery), which is not served by Maven.
package com.hellocsl.twowaygallery.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SpinnerAdapter;

import com.hellocsl.twowaygallery.TwoWayAdapterView;

/**
 * A plain cover flow: shows the selected item only. A horizontal fling moves the selection to the
 * next or previous item, a tap clicks the shown item. The scroll listener hears degree 1.0 (fully
 * centred) for each newly shown item.
 */
public class CoverFlow extends TwoWayAdapterView<SpinnerAdapter> {

    public interface OnScollerListener {
        void coverFlowScroll(float degree, int position);
    }

    private SpinnerAdapter mAdapter;
    private int mSelectedPosition = -1;
    private OnScollerListener mOnScollerListener;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showItem(Math.max(mSelectedPosition, 0));
        }

        @Override
        public void onInvalidated() {
            showItem(-1);
        }
    };

    public CoverFlow(Context context) {
        this(context, null);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mSelectedPosition >= 0 && getChildCount() > 0) {
                    performItemClick(getChildAt(0), mSelectedPosition, mAdapter.getItemId(mSelectedPosition));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY) && mSelectedPosition >= 0) {
                    int next = mSelectedPosition + (velocityX < 0 ? 1 : -1);
                    if (next >= 0 && next < mAdapter.getCount()) {
                        showItem(next);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mSelectedPosition = -1;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        showItem(0);
    }

    public void setOnScollerListener(OnScollerListener listener) {
        mOnScollerListener = listener;
    }

    /** Shows the item at position (clamped to the adapter), or nothing for -1 or an empty adapter. */
    private void showItem(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int old = mSelectedPosition;
        removeAllViews();
        if (position < 0 || count == 0) {
            mSelectedPosition = -1;
            if (old != -1) {
                fireSelectionChanged(null, -1, 0);
            }
            return;
        }
        mSelectedPosition = Math.min(position, count - 1);
        View view = mAdapter.getView(mSelectedPosition, null, this);
        addView(view);
        if (mOnScollerListener != null) {
            mOnScollerListener.coverFlowScroll(1.0f, mSelectedPosition);
        }
        if (mSelectedPosition != old) {
            fireSelectionChanged(view, mSelectedPosition, mAdapter.getItemId(mSelectedPosition));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gallery handles every touch itself, as a gallery does.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
