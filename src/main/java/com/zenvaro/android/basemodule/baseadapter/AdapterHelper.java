/*
 * Holds one row's view and its cache of child views, stored as a tag on that view so a recycled
 * row brings its helper back. get chooses between reuse and inflating a new row, and updates the
 * position either way.
 */
package com.zenvaro.android.basemodule.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaro.android.basemodule.R;

/**
 * 列表条目的视图助手，挂在条目view的tag上随view复用
 */
public final class AdapterHelper extends BaseAdapterHelper<AdapterHelper> {

    protected View convertView;
    protected int position = -1;
    private final int layoutId;

    private AdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the helper under this tag id is what lets get find it again when the list hands
        // the view back as convertView.
        convertView.setTag(R.id.tag_adapter_helper, this);
    }

    /**
     * convertView为空或不是同一布局时新建，否则复用其上的助手
     */
    static AdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.tag_adapter_helper);
            // The layout check keeps a helper whose cached child views belong to another layout
            // from being reused; a mismatch or a foreign tag falls through to a new inflation.
            if (tag instanceof AdapterHelper && ((AdapterHelper) tag).layoutId == layoutId) {
                AdapterHelper helper = (AdapterHelper) tag;
                helper.position = position;
                return helper;
            }
        }
        return new AdapterHelper(context, parent, layoutId, position);
    }

    @Override
    public View getItemView() {
        return convertView;
    }

    /**
     * @return 条目在列表中的位置
     */
    public int getPosition() {
        return position;
    }
}
