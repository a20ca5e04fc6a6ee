// Stand-in for TwoWayGallery (com.hellocsl.twowaygallery), which is not served by Maven.
package com.hellocsl.twowaygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/** A view whose items come from an Adapter, with item click and selection listeners. */
public abstract class TwoWayAdapterView<T extends Adapter> extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TwoWayAdapterView<?> parent);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemSelectedListener mOnItemSelectedListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    protected void fireSelectionChanged(View view, int position, long id) {
        if (mOnItemSelectedListener == null) {
            return;
        }
        if (position < 0) {
            mOnItemSelectedListener.onNothingSelected(this);
        } else {
            mOnItemSelectedListener.onItemSelected(this, view, position, id);
        }
    }
}
