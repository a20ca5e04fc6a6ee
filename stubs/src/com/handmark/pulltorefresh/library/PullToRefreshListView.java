// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not served by Maven.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The library builds its list with attrs, but here they are dropped, so list attributes
        // set in XML never reach this ListView.
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void addHeaderView(View v) {
        getRefreshableView().addHeaderView(v);
    }

    public boolean removeHeaderView(View v) {
        return getRefreshableView().removeHeaderView(v);
    }

    public void addFooterView(View v) {
        getRefreshableView().addFooterView(v);
    }
}
