/*
 * Binds HomeFragment's view fields and click handling to an inflated layout through ButterKnife.
 * bind looks up each view ID in source through the Finder, casts it to the field's declared type
 * and stores it on the target. It also attaches a debouncing listener to eight views, and every
 * one of them forwards to target.onViewClick, which branches on the clicked view's ID. unbind
 * clears the same fields, so bind must run before any field is read, and the fields are null again
 * once HomeFragment calls unbind from onDestroyView.
 */
package com.zenvaro.android.mainscreen.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.widget.AutoScrollViewPager;
import com.zenvaro.android.widget.ColorArcProgressBar;
import com.zenvaro.android.widget.MyGifView;

/**
 * The type parameter is bounded by HomeFragment, so subclasses can use this binder too. It writes
 * straight to the fragment's package-private fields, which only works because both classes sit in
 * the same package.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these IDs makes bind throw, with the
   * quoted field or method description in the message. Fields assigned before the failing lookup
   * keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. After each findRequiredView it holds the raw View, and the click
    // wiring below uses that view directly rather than the cast field.
    View view;
    view = finder.findRequiredView(source, R.id.index_image_viewpager, "field 'indexImageViewpager'");
    // castView checks the found view against the field's declared type (AutoScrollViewPager here)
    // and fails with the description if the layout uses an incompatible class.
    target.indexImageViewpager = finder.castView(view, R.id.index_image_viewpager, "field 'indexImageViewpager'");
    view = finder.findRequiredView(source, R.id.viewgroup_index_dots, "field 'viewDots'");
    target.viewDots = finder.castView(view, R.id.viewgroup_index_dots, "field 'viewDots'");
    view = finder.findRequiredView(source, R.id.new_prograss_color_bar, "field 'colorArcProgressBar'");
    target.colorArcProgressBar = finder.castView(view, R.id.new_prograss_color_bar, "field 'colorArcProgressBar'");
    view = finder.findRequiredView(source, R.id.homePullToRefreshScrollView, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = finder.castView(view, R.id.homePullToRefreshScrollView, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.total_deal_money, "field 'tv_total_deal_money'");
    target.tv_total_deal_money = finder.castView(view, R.id.total_deal_money, "field 'tv_total_deal_money'");
    view = finder.findRequiredView(source, R.id.total_invest_person_num, "field 'tv_total_invest_person_num'");
    target.tv_total_invest_person_num = finder.castView(view, R.id.total_invest_person_num, "field 'tv_total_invest_person_num'");
    view = finder.findRequiredView(source, R.id.tv_new_persion_title, "field 'tv_new_persion_title'");
    target.tv_new_persion_title = finder.castView(view, R.id.tv_new_persion_title, "field 'tv_new_persion_title'");
    view = finder.findRequiredView(source, R.id.tv_shouyi, "field 'tv_shouyi'");
    target.tv_shouyi = finder.castView(view, R.id.tv_shouyi, "field 'tv_shouyi'");
    view = finder.findRequiredView(source, R.id.tv_new_invest_tips, "field 'tv_new_invest_tips'");
    target.tv_new_invest_tips = finder.castView(view, R.id.tv_new_invest_tips, "field 'tv_new_invest_tips'");
    // This view is both a bound field and a click source, so its description names both for the
    // error message. The listener is set on the uncast view.
    view = finder.findRequiredView(source, R.id.btn_new_invest, "field 'btn_new_invest' and method 'onViewClick'");
    target.btn_new_invest = finder.castView(view, R.id.btn_new_invest, "field 'btn_new_invest'");
    // DebouncingOnClickListener ignores any click on any debounced view that arrives before the
    // main thread re-enables clicks after the previous one, so a quick double tap does not open a
    // screen twice. doClick passes on the clicked view, and onViewClick uses its ID to pick a
    // branch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_gif, "field 'btn_gif'");
    target.btn_gif = finder.castView(view, R.id.btn_gif, "field 'btn_gif'");
    view = finder.findRequiredView(source, R.id.tv_invest_persion_title, "field 'tv_invest_persion_title'");
    target.tv_invest_persion_title = finder.castView(view, R.id.tv_invest_persion_title, "field 'tv_invest_persion_title'");
    view = finder.findRequiredView(source, R.id.tv_limit_day, "field 'tv_limit_day'");
    target.tv_limit_day = finder.castView(view, R.id.tv_limit_day, "field 'tv_limit_day'");
    view = finder.findRequiredView(source, R.id.tv_shouyi_small, "field 'tv_shouyi_small'");
    target.tv_shouyi_small = finder.castView(view, R.id.tv_shouyi_small, "field 'tv_shouyi_small'");
    view = finder.findRequiredView(source, R.id.tv_shouyi_large, "field 'tv_shouyi_large'");
    target.tv_shouyi_large = finder.castView(view, R.id.tv_shouyi_large, "field 'tv_shouyi_large'");
    view = finder.findRequiredView(source, R.id.tv_invest_tips, "field 'tv_invest_tips'");
    target.tv_invest_tips = finder.castView(view, R.id.tv_invest_tips, "field 'tv_invest_tips'");
    view = finder.findRequiredView(source, R.id.iv_hot, "field 'ivHot'");
    target.ivHot = finder.castView(view, R.id.iv_hot, "field 'ivHot'");
    view = finder.findRequiredView(source, R.id.layout_new_person, "field 'layoutNewPerson'");
    target.layoutNewPerson = finder.castView(view, R.id.layout_new_person, "field 'layoutNewPerson'");
    view = finder.findRequiredView(source, R.id.layout_invest_person, "field 'layoutInvestPerson'");
    target.layoutInvestPerson = finder.castView(view, R.id.layout_invest_person, "field 'layoutInvestPerson'");
    // indexMsg is the second view that is both stored in a field and clickable. Its taps go
    // through the same onViewClick switch.
    view = finder.findRequiredView(source, R.id.index_msg, "field 'indexMsg' and method 'onViewClick'");
    target.indexMsg = finder.castView(view, R.id.index_msg, "field 'indexMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zero_hot, "field 'zeroHot'");
    target.zeroHot = finder.castView(view, R.id.zero_hot, "field 'zeroHot'");
    // From here on the views are only click sources and no field is assigned, so each description
    // names just the method. These six views are reachable only as the argument passed to
    // onViewClick.
    view = finder.findRequiredView(source, R.id.first_layout, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.second_layout, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.thrid_layout, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fourth_layout, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_invest_normal, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.zero_layout, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment drops its references
   * to the old hierarchy. Reading any of these fields before the next bind gives null.
   */
  @Override public void unbind(T target) {
    target.indexImageViewpager = null;
    target.viewDots = null;
    target.colorArcProgressBar = null;
    target.pullToRefreshScrollView = null;
    target.tv_total_deal_money = null;
    target.tv_total_invest_person_num = null;
    target.tv_new_persion_title = null;
    target.tv_shouyi = null;
    target.tv_new_invest_tips = null;
    target.btn_new_invest = null;
    target.btn_gif = null;
    target.tv_invest_persion_title = null;
    target.tv_limit_day = null;
    target.tv_shouyi_small = null;
    target.tv_shouyi_large = null;
    target.tv_invest_tips = null;
    target.ivHot = null;
    target.layoutNewPerson = null;
    target.layoutInvestPerson = null;
    target.indexMsg = null;
    target.zeroHot = null;
  }
}
