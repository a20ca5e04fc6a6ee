/*
 * Connects the activity's tab strip and view pager fields to the views with matching ids in the
 * source, and sends clicks on the right-hand title view to onViewClick. Unbind clears only the two
 * fields and leaves the click listener on the view.
 */
package com.zenvaro.android.mainscreen.user.myassets;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.PagerSlidingTabStrip;

public class MyAssetsActivity$$ViewBinder<T extends MyAssetsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    // The debouncing listener ignores a repeated tap that arrives right after the first, so a
    // double tap opens the funds record screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
  }
}
