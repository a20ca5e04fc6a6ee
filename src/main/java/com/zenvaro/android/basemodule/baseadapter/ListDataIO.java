/*
 * Implementers supply only data() and notifyDataSetChanged; every other DataIO operation works on
 * that list in place. Each mutating method ends in onDataChanged, so one call gives one refresh
 * followed by exactly one of the empty or non-empty callbacks.
 */
package com.zenvaro.android.basemodule.baseadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DataIO的列表实现，Adapter与ViewPagerAdapter共用：数据保存在data()中，
 * 增删改后notifyDataSetChanged，再按是否为空调用onEmptyData/onHasData。
 */
interface ListDataIO<T> extends DataIO<T> {

    /**
     * 适配器自己的数据列表
     */
    List<T> data();

    void notifyDataSetChanged();

    default void onDataChanged() {
        notifyDataSetChanged();
        // The empty check runs after the refresh, so onEmptyData and onHasData see the adapter
        // already showing the new data.
        if (data().isEmpty()) {
            onEmptyData();
        } else {
            onHasData();
        }
    }

    @Override
    default void add(T item) {
        data().add(item);
        onDataChanged();
    }

    @Override
    default void addAll(List<T> items) {
        // A null list still triggers a refresh and the empty/non-empty callback.
        if (items != null) {
            data().addAll(items);
        }
        onDataChanged();
    }

    @Override
    default void addAt(int index, T item) {
        data().add(index, item);
        onDataChanged();
    }

    @Override
    default void addAllAt(int index, List<T> items) {
        if (items != null) {
            data().addAll(index, items);
        }
        onDataChanged();
    }

    @Override
    default int getSize() {
        return data().size();
    }

    @Override
    default void replace(T oldItem, T newItem) {
        int index = data().indexOf(oldItem);
        if (index >= 0) {
            // Only the first item equal to oldItem is replaced; when none matches nothing changes
            // and no refresh is triggered.
            replaceAt(index, newItem);
        }
    }

    /**
     * 用items替换全部数据，null时清空
     */
    @Override
    default void replaceAll(List<T> items) {
        data().clear();
        // Going through addAll gives one refresh for the clear and the add together, not two.
        addAll(items);
    }

    @Override
    default void replaceAt(int index, T item) {
        data().set(index, item);
        onDataChanged();
    }

    @Override
    default void remove(T item) {
        // Removes only the first equal item; the refresh runs even when nothing was removed.
        data().remove(item);
        onDataChanged();
    }

    @Override
    default void removeAll(List<T> items) {
        if (items != null) {
            data().removeAll(items);
        }
        onDataChanged();
    }

    @Override
    default void removeAt(int index) {
        data().remove(index);
        onDataChanged();
    }

    @Override
    default boolean contains(T item) {
        return data().contains(item);
    }

    @Override
    default T get(int index) {
        return data().get(index);
    }

    @Override
    default void clear() {
        data().clear();
        onDataChanged();
    }

    @Override
    default ArrayList<T> getAll() {
        // Returns a copy, so changing it leaves the adapter's data untouched.
        return new ArrayList<T>(data());
    }

    @Override
    default void onEmptyData() {
    }

    @Override
    default void onHasData() {
    }
}
