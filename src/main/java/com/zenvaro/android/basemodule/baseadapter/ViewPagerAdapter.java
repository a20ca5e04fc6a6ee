package com.zenvaro.android.basemodule.baseadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaro.android.basemodule.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * ViewPager适配器，两种用法：
 * 无参构造后setViews(已有的页面view)；或(context, 数据, 布局id)构造，
 * 子类在convert中用PagerAdapterHelper填充每页，移出的页面view留作复用。
 *
 * @param <T> 每页的数据类型
 */
public class ViewPagerAdapter<T> extends PagerAdapter implements DataIO<T> {

    private Context context;
    private int layoutId;
    private final ArrayList<T> data = new ArrayList<T>();
    private List<View> views;
    private final LinkedList<View> recycledViews = new LinkedList<View>();

    public ViewPagerAdapter() {
    }

    public ViewPagerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * 直接使用这些view作为页面
     */
    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    /**
     * 填充一页(数据用法时调用)
     */
    protected void convert(PagerAdapterHelper helper, T item) {
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PagerAdapterHelper helper;
        if (views != null) {
            View view = views.get(position);
            helper = PagerAdapterHelper.get(container.getContext(), view, container, position,
                    view.getTag(R.id.tag_adapter_helper) == null);
        } else {
            View convertView = recycledViews.poll();
            helper = PagerAdapterHelper.get(context, convertView, container, layoutId, position);
            convert(helper, data.get(position));
        }
        return helper.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (views == null) {
            recycledViews.add(view);
        }
    }

    /**
     * 数据变化后重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addAt(int index, T item) {
        data.add(index, item);
        notifyDataSetChanged();
    }

    @Override
    public void addAllAt(int index, List<T> items) {
        if (items != null) {
            data.addAll(index, items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public void replace(T oldItem, T newItem) {
        int index = data.indexOf(oldItem);
        if (index >= 0) {
            replaceAt(index, newItem);
        }
    }

    /**
     * 用items替换全部数据，null时清空
     */
    @Override
    public void replaceAll(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void replaceAt(int index, T item) {
        data.set(index, item);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<T> items) {
        if (items != null) {
            data.removeAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeAt(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T item) {
        return data.contains(item);
    }

    @Override
    public T get(int index) {
        return data.get(index);
    }

    @Override
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<T> getAll() {
        return new ArrayList<T>(data);
    }

    @Override
    public void onEmptyData() {
    }

    @Override
    public void onHasData() {
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getCount() == 0) {
            onEmptyData();
        } else {
            onHasData();
        }
    }
}
