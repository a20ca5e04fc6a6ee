/*
 * Builds or reuses the view holder for one pager page. Each page view keeps its helper under
 * R.id.tag_adapter_helper, so a reused view gives back the same helper with only its position
 * changed. Every path, whether it makes a new view or reuses one, ends by adding the page view to
 * the pager container, so the caller gets a helper whose view is already attached.
 */
package com.zenvaro.android.basemodule.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaro.android.basemodule.R;

public final class PagerAdapterHelper extends BaseAdapterHelper<PagerAdapterHelper> {

    protected View convertView;
    /**
     * Holds -1 until a constructor or get sets the page index.
     */
    protected int position = -1;

    private PagerAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(R.id.tag_adapter_helper, this);
        parent.addView(convertView);
    }

    private PagerAdapterHelper(Context context, ViewGroup parent, View convertView, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        this.convertView = convertView;
        this.convertView.setTag(R.id.tag_adapter_helper, this);
        parent.addView(this.convertView);
    }

    /**
     * A null convertView means layoutId is inflated fresh. Otherwise convertView must already
     * carry a helper under the tag and must have no parent, because addView rejects a child that
     * is already attached.
     */
    static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        PagerAdapterHelper holder;
        if (convertView == null) {
            holder = new PagerAdapterHelper(context, parent, layoutId, position);
        } else {
            holder = (PagerAdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
            holder.position = position;
            parent.addView(convertView);
        }
        return holder;
    }

    /**
     * When flag is true, a view the caller already built is wrapped in a new helper and tagged.
     * When flag is false, the helper already tagged on convertView is reused, as in the other
     * overload.
     */
    static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int position, boolean flag) {
        PagerAdapterHelper holder;
        if (flag) {
            holder = new PagerAdapterHelper(context, parent, convertView, position);
        } else {
            holder = (PagerAdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
            holder.position = position;
            parent.addView(convertView);
        }
        return holder;
    }

    @Override
    public View getItemView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
