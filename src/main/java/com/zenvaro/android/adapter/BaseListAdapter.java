/*
 * Generic list adapter base that holds one item list, can skip items already present (judged by
 * compare), and tracks a loading/error/empty/normal state used to pick a placeholder view while
 * the list has no items. Appends and clear update that state and notify the view. Subclasses
 * supply getView and may override compare. The state starts as LOADING until the first append or
 * clear.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvaro.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

  /**
   * State codes; LOADING, ERROR and EMPTY are also the values getEmptyViewType returns.
   */
  public interface DataState {
    int LOADING = 0;
    int ERROR = 1;
    int EMPTY = 2;
    int NORMAL = 3;
  }

  /**
   * Static, so one lock is shared by every adapter instance; append also synchronizes on the
   * instance itself.
   */
  private static final Object lock = new Object();
  protected final Context context;
  private List<T> mItems = new ArrayList<T>();
  protected int currentState = DataState.LOADING;
  /**
   * When true, appends drop any item for which compare matches an existing entry.
   */
  private Boolean isItemUnDuplicate = true;

  public BaseListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Each incoming item is checked linearly against the current list, including items added earlier
   * in this same call, so appending [a, a] to an empty list adds one a. Null or empty input adds
   * nothing but still refreshes state and notifies, which moves LOADING to EMPTY.
   */
  public final synchronized void append(Collection<? extends T> items) {
    if (items != null && !items.isEmpty()) {
      synchronized (lock) {
        if (isItemUnDuplicate) {// 判断是否需要去重
          for (T item : items) {
            final int totalCount = mItems.size();
            int j;
            for (j = 0; j < totalCount; j++) {
              final T secondItem = mItems.get(j);
              if (BaseListAdapter.this.compare(item, secondItem)) {
                break;
              }
            }
            // j reaches totalCount only when no existing item matched.
            if (j >= totalCount) {
              mItems.add(item);
            }
          }

        } else {
          mItems.addAll(items);
        }
      }
    }
    refreshCurrentState();
    notifyDataSetChanged();
  }

  /**
   * Single-item form; a null item returns before touching the state or notifying.
   */
  public final synchronized void append(T item) {
    if (item == null) {
      return;
    }
    synchronized (lock) {
      if (isItemUnDuplicate) {
        int count = mItems.size();
        int i;
        for (i = 0; i < count; i++) {
          if (compare(item, mItems.get(i))) {
            break;
          }
        }
        if (i >= count) {
          mItems.add(item);
        }
      } else {
        mItems.add(item);
      }
    }
    refreshCurrentState();
    notifyDataSetChanged();
  }

  /**
   * Derives the state from size alone, so any append replaces LOADING or ERROR with EMPTY or
   * NORMAL.
   */
  private void refreshCurrentState() {
    if (mItems.size() > 0) {
      currentState = DataState.NORMAL;
    } else {
      currentState = DataState.EMPTY;
    }
  }

  public void clear() {
    synchronized (lock) {
      mItems.clear();
      currentState = DataState.EMPTY;
      notifyDataSetChanged();
    }
  }

  /**
   * Returns the live backing list; changes made through it skip dedup, state refresh and
   * notification.
   */
  public List<T> getList() {
    return mItems;
  }

  /**
   * A null on either side counts as different, so null items are kept even when deduplicating.
   */
  protected boolean compare(final T firstItem, final T secondItem) {
    return firstItem != null && secondItem != null ? firstItem.equals(secondItem) : false;
  }

  public int getCount() {
    return mItems.size();
  }

  public T getItem(int position) {
    return mItems.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * Returns the state code only while the list is empty and in a placeholder state, otherwise -1;
   * for example zero items in ERROR gives 1, while NORMAL gives -1.
   */
  public int getEmptyViewType() {
    boolean isEmpty = getCount() == 0;
    if (isEmpty
        && (currentState == DataState.LOADING || currentState == DataState.EMPTY || currentState == DataState.ERROR)) {
      return currentState;
    } else {
      return -1;
    }
  }

  /**
   * Inflates a fresh placeholder layout on each call; NORMAL returns null.
   */
  public View getEmptyView() {
    View view = null;
    switch (currentState) {
    case DataState.LOADING:
      view = View.inflate(context, R.layout.vw_list_loading, null);
      break;
    case DataState.ERROR:
      view = View.inflate(context, R.layout.vm_list_error, null);
      break;
    case DataState.EMPTY:
      view = View.inflate(context, R.layout.vw_nodata, null);
    default:
      break;
    }
    return view;
  }

  public boolean isLoading() {
    return currentState == DataState.LOADING;
  }

  public abstract View getView(int position, View convertView, ViewGroup parent);

}
