// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not served by Maven.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** The older ListView-backed variant. */
public class OldPullToRefreshListView extends PullToRefreshBase<ListView> {

    public OldPullToRefreshListView(Context context) {
        super(context);
    }

    public OldPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
