/*
 * Connects the guide layout's views to GuideActivity's fields and sends clicks on the register and
 * login buttons to onViewClick; unbind clears those fields again.
 */
package com.zenvaro.android.mainscreen.guide;

import android.view.View;

import com.zenvaro.android.R;

public class GuideActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.guide.GuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout, so a renamed id breaks the screen at bind time.
    view = finder.findRequiredView(source, R.id.point_layout, "field 'mPointLinearLayout'");
    target.mPointLinearLayout = finder.castView(view, R.id.point_layout, "field 'mPointLinearLayout'");
    view = finder.findRequiredView(source, R.id.button_register, "field 'mRegisteredButton' and method 'onViewClick'");
    target.mRegisteredButton = finder.castView(view, R.id.button_register, "field 'mRegisteredButton'");
    // Both buttons share onViewClick, which tells them apart by view id; the debouncing listener
    // drops a click that follows another too closely.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_login, "field 'mLoginButton' and method 'onViewClick'");
    target.mLoginButton = finder.castView(view, R.id.button_login, "field 'mLoginButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.guide_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.guide_view_pager, "field 'mViewPager'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mPointLinearLayout = null;
    target.mRegisteredButton = null;
    target.mLoginButton = null;
    target.mViewPager = null;
  }
}
