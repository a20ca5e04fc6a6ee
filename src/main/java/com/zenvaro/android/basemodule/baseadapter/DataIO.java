package com.zenvaro.android.basemodule.baseadapter;

import java.util.ArrayList;
import java.util.List;

interface DataIO<T> {

	/**
	 * add a data to b
	 * @param item 泛型
     */
	void add(T item);

	/**
	 * addAll datas to b
	 * @param items 泛型的集合
	 */
	void addAll(List<T> items);

	/**
	 * add a data to b at position index
	 * @param index int
	 * @param item 泛型
     */
	void addAt(int index, T item);

	/**
	 * addAll datas at position index
	 * @param index int
	 * @param items 泛型的集合
     */
	void addAllAt(int index, List<T> items);

	/**
	 * get the size of datas
     */
	int getSize();

	/**
	 * replace old data to a new item
	 * @param oldItem 老数据
	 * @param newItem 新数据
     */
	void replace(T oldItem, T newItem);

	/**
	 * replace old datas to new items
	 * @param items 泛型集合
     */
	void replaceAll(List<T> items);

	/**
	 * replace data at index to a new item
	 * @param index int
	 * @param item 泛型
     */
	void replaceAt(int index, T item);

	/**
	 * remove data a
     */
	void remove(T item);

	/**
	 * remove datas a
     */
	void removeAll(List<T> items);

	/**
	 * remove data at position index
     */
	void removeAt(int index);

	/**
	 * check whether a exist in b
     */
	boolean contains(T item);

	/**
	 * get data a position index
     */
	T get(int index);

	/**
	 * clear b
	 */
	void clear();

	/**
	 * get a copy of b
     */
	ArrayList<T> getAll();

	/**
	 * do something if b is empty
	 */
	void onEmptyData();

	/**
	 * do something if b is not empty
     */
	void onHasData();
}
