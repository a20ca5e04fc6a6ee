/*
 * A PagerAdapter holding its own copy of the page data, inflating pages from one layout id and
 * filling them through convert. Pages destroyed by ViewPager are queued in recycledViews and
 * offered to PagerAdapterHelper.get on the next instantiateItem, and the page view itself serves
 * as the key object.
 */
package com.zenvaro.android.basemodule.baseadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * ViewPager适配器：(context, 数据, 布局id)构造，
 * 子类在convert中用PagerAdapterHelper填充每页，移出的页面view留作复用。
 *
 * @param <T> 每页的数据类型
 */
public class ViewPagerAdapter<T> extends PagerAdapter implements ListDataIO<T> {

    private final Context context;
    private final int layoutId;
    private final ArrayList<T> data = new ArrayList<T>();
    private final LinkedList<View> recycledViews = new LinkedList<View>();

    public ViewPagerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * 填充一页
     */
    protected void convert(PagerAdapterHelper helper, T item) {
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as the key object, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll takes the oldest recycled view, or yields null when none is waiting.
        PagerAdapterHelper helper = PagerAdapterHelper.get(context, recycledViews.poll(), container, layoutId, position);
        convert(helper, data.get(position));
        return helper.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removed view is queued for a later page instead of being dropped.
        recycledViews.add(view);
    }

    /**
     * 数据变化后重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes ViewPager destroy and rebuild all pages on
        // each notifyDataSetChanged, so edits made through ListDataIO show up on pages already
        // created.
        return POSITION_NONE;
    }

    @Override
    public List<T> data() {
        return data;
    }
}
