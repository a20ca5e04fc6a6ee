/*
 * Butter Knife binder for InvestFragment. bind looks up the tab strip and the view pager by id in
 * the source and stores them in the fragment's fields. If either view is missing it fails with the
 * quoted field name. It also routes clicks on the two toolbar icons to onViewClick. unbind clears
 * only the two view fields.
 */
package com.zenvaro.android.mainscreen.invest;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.PagerSlidingTabStrip;

public class InvestFragment$$ViewBinder<T extends InvestFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_right, "method 'onViewClick'");
    // Both icons share onViewClick, which tells them apart by view id. The debouncing base class
    // drops clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Click listeners stay attached to the views and only the field references are cleared, so the
   * fragment null-checks viewPager after unbind.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.viewPager = null;
  }
}
