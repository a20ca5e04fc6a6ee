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
public abstract class Adapter<T> extends BaseAdapter implements DataIO<T> {

    protected final Context context;
    protected final int[] layoutResIds;
    private final ArrayList<T> data = new ArrayList<T>();

    public Adapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    public Adapter(Context context, List<T> data, int... layoutResIds) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHelper helper = AdapterHelper.get(context, convertView, parent, layoutResIds[0], position);
        convert(helper, getItem(position));
        return helper.getItemView();
    }

    @Override
    public void add(T item) {
        data.add(item);
        onDataChanged();
    }

    @Override
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        onDataChanged();
    }

    @Override
    public void addAt(int index, T item) {
        data.add(index, item);
        onDataChanged();
    }

    @Override
    public void addAllAt(int index, List<T> items) {
        if (items != null) {
            data.addAll(index, items);
        }
        onDataChanged();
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
        onDataChanged();
    }

    @Override
    public void replaceAt(int index, T item) {
        data.set(index, item);
        onDataChanged();
    }

    @Override
    public void remove(T item) {
        data.remove(item);
        onDataChanged();
    }

    @Override
    public void removeAll(List<T> items) {
        if (items != null) {
            data.removeAll(items);
        }
        onDataChanged();
    }

    @Override
    public void removeAt(int index) {
        data.remove(index);
        onDataChanged();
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
        onDataChanged();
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

    private void onDataChanged() {
        notifyDataSetChanged();
        if (data.isEmpty()) {
            onEmptyData();
        } else {
            onHasData();
        }
    }
}
