/*
 * Wires InvestSuccessActivity's seven view fields to their layout views and clears them again.
 * bind looks each id up in source, casts the view to the field's declared type and stores it;
 * unbind sets every field back to null. No click listeners are attached here.
 */
package com.zenvaro.android.mainscreen.invest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

// Generated code from Butter Knife. Do not modify!
public class InvestSuccessActivity$$ViewBinder<T extends InvestSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source, and castView fails when the view is not of the field's type, so every id here must
   * exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.money_time, "field 'tvMoneyTime'");
    target.tvMoneyTime = finder.castView(view, R.id.money_time, "field 'tvMoneyTime'");
    view = finder.findRequiredView(source, R.id.begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.profit_time, "field 'tvProfitTime'");
    target.tvProfitTime = finder.castView(view, R.id.profit_time, "field 'tvProfitTime'");
    view = finder.findRequiredView(source, R.id.payback_time, "field 'tvPaybackTime'");
    target.tvPaybackTime = finder.castView(view, R.id.payback_time, "field 'tvPaybackTime'");
    view = finder.findRequiredView(source, R.id.investRecordBtn, "field 'investRecordBtn'");
    target.investRecordBtn = finder.castView(view, R.id.investRecordBtn, "field 'investRecordBtn'");
    view = finder.findRequiredView(source, R.id.tv_fanben, "field 'tvFanben'");
    target.tvFanben = finder.castView(view, R.id.tv_fanben, "field 'tvFanben'");
  }

  /**
   * Drops the activity's references to its views; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvMoneyTime = null;
    target.tvBeginTime = null;
    target.tvProfitTime = null;
    target.tvPaybackTime = null;
    target.investRecordBtn = null;
    target.tvFanben = null;
  }
}
