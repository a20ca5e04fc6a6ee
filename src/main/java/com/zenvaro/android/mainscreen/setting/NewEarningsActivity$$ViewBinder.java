/*
 * Wires the activity's annotated fields to views in its layout. bind looks up each id in the given
 * source and casts it to the field's declared type. unbind clears the same six fields, so bind
 * must run before the fields are used, and unbind ends that use.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.OldPullToRefreshListView;
import com.zenvaro.android.R;

public class NewEarningsActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.setting.NewEarningsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is missing from the
    // source, so a layout without one of these six ids stops binding before any field is used.
    view = finder.findRequiredView(source, R.id.btn_shouyijilu, "field 'btn_shouyijilu'");
    target.btn_shouyijilu = finder.castView(view, R.id.btn_shouyijilu, "field 'btn_shouyijilu'");
    view = finder.findRequiredView(source, R.id.btn_shouyilv, "field 'btn_shouyilv'");
    target.btn_shouyilv = finder.castView(view, R.id.btn_shouyilv, "field 'btn_shouyilv'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.ll_total, "field 'll_total'");
    target.ll_total = finder.castView(view, R.id.ll_total, "field 'll_total'");
    view = finder.findRequiredView(source, R.id.ll_total_2, "field 'll_total_2'");
    target.ll_total_2 = finder.castView(view, R.id.ll_total_2, "field 'll_total_2'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the target's references to the views, so the activity no longer
    // holds the layout after unbind.
    target.btn_shouyijilu = null;
    target.btn_shouyilv = null;
    target.tv_total = null;
    target.ll_total = null;
    target.ll_total_2 = null;
    target.listview = null;
  }
}
