/*
 * Binds the target activity's viewPager and tabs fields to the views with those ids in the source,
 * using ButterKnife's required lookup so a missing view fails during binding instead of leaving a
 * null field.
 */
package com.zenvaro.android.mainscreen.invest;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.PagerSlidingTabStrip;

public class InvestRecordActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.invest.InvestRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  /**
   * Clears both fields so the target no longer holds the views after unbinding; bind must run
   * again before they are used.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabs = null;
  }
}
