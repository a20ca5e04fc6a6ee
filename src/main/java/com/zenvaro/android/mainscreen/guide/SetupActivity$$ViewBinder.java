/*
 * Connects the nine views of the start screen's layout to SetupActivity's fields and sends clicks
 * on tvPhone and tvWechat to onViewClick. Each view is required, so an id missing from the bound
 * layout stops bind with its quoted description; unbind clears every field but leaves the
 * listeners on the views.
 */
package com.zenvaro.android.mainscreen.guide;

import android.view.View;

import com.zenvaro.android.R;

public class SetupActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.guide.SetupActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are filled in this fixed order, so a failure on one lookup leaves every later field
    // unset.
    view = finder.findRequiredView(source, R.id.setup_image, "field 'setup_image'");
    target.setup_image = finder.castView(view, R.id.setup_image, "field 'setup_image'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.iv_logo_index, "field 'ivLogoIndex'");
    target.ivLogoIndex = finder.castView(view, R.id.iv_logo_index, "field 'ivLogoIndex'");
    view = finder.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
    target.llTips = finder.castView(view, R.id.ll_tips, "field 'llTips'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // tvPhone and tvWechat share onViewClick, which branches on view id; the debouncing listener
    // drops a click that follows another too closely.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClick'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // fixLayout is the block that SetupActivity.loadStart makes visible when the start data has
    // is_in_support equal to 1.
    view = finder.findRequiredView(source, R.id.fix_layout, "field 'fixLayout'");
    target.fixLayout = finder.castView(view, R.id.fix_layout, "field 'fixLayout'");
  }

  @Override public void unbind(T target) {
    target.setup_image = null;
    target.imageView1 = null;
    target.ivLogoIndex = null;
    target.llTips = null;
    target.tvTips = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvWechat = null;
    target.fixLayout = null;
  }
}
