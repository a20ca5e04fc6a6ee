// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which is not served by Maven.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/** The older ListView-backed variant: the same list view. */
public class OldPullToRefreshListView extends PullToRefreshListView {

    public OldPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
