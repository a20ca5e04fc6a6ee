/*
 * A generic list adapter that keeps its own copy of the items, inflates every row from the first
 * layout id and passes each row's AdapterHelper with its item to the subclass's convert. Item
 * edits go through the ListDataIO defaults, which change the list returned by data() and then call
 * notifyDataSetChanged.
 */
package com.zenvaro.android.basemodule.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类只需在convert中用AdapterHelper填充条目。
 * 数据保存在适配器自己的列表中(构造时复制传入的列表，null视为空)，
 * 增删改后自动notifyDataSetChanged。条目使用第一个布局id(现有调用都只传一个)。
 *
 * @param <T> 条目数据类型
 */
public abstract class Adapter<T> extends BaseAdapter implements ListDataIO<T> {

    protected final Context context;
    protected final int[] layoutResIds;
    private final ArrayList<T> data = new ArrayList<T>();

    public Adapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    public Adapter(Context context, List<T> data, int... layoutResIds) {
        this.context = context;
        // Only index 0 is read in getView, so at least one id must be passed or getView throws
        // ArrayIndexOutOfBoundsException.
        this.layoutResIds = layoutResIds;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * 填充一个条目
     *
     * @param helper 条目的视图助手，getPosition()为条目位置
     * @param item   条目数据
     */
    protected abstract void convert(AdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its earlier helper and child view state, so convert must set every
        // view property it relies on, not only the ones that differ from the defaults.
        AdapterHelper helper = AdapterHelper.get(context, convertView, parent, layoutResIds[0], position);
        convert(helper, getItem(position));
        return helper.getItemView();
    }

    @Override
    public List<T> data() {
        return data;
    }
}
