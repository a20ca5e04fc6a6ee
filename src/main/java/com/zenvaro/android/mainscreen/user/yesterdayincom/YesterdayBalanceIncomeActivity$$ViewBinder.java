/*
 * Binds the balance-income screen's three number fields, its record list and its recharge button
 * to the activity. It also sends clicks on both the recharge button and the top income area to the
 * same onViewClick handler. The handler tells the two apart by view id. unbind clears the five
 * bound fields.
 */
package com.zenvaro.android.mainscreen.user.yesterdayincom;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.MyListView;

// Generated code from Butter Knife. Do not modify!
public class YesterdayBalanceIncomeActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.user.yesterdayincom.YesterdayBalanceIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_income_num, "field 'topIncomeNum'");
    target.topIncomeNum = finder.castView(view, R.id.top_income_num, "field 'topIncomeNum'");
    view = finder.findRequiredView(source, R.id.left_income_num, "field 'leftIncomeNum'");
    target.leftIncomeNum = finder.castView(view, R.id.left_income_num, "field 'leftIncomeNum'");
    view = finder.findRequiredView(source, R.id.right_income_num, "field 'rightIncomeNum'");
    target.rightIncomeNum = finder.castView(view, R.id.right_income_num, "field 'rightIncomeNum'");
    view = finder.findRequiredView(source, R.id.income_listview, "field 'incomeListview'");
    target.incomeListview = finder.castView(view, R.id.income_listview, "field 'incomeListview'");
    // The recharge button is both stored in a field and given a click listener, so the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClick'");
    target.btnRecharge = finder.castView(view, R.id.btn_recharge, "field 'btnRecharge'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The top income area is looked up only to attach a click listener. No field is assigned, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top_income, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.topIncomeNum = null;
    target.leftIncomeNum = null;
    target.rightIncomeNum = null;
    target.incomeListview = null;
    target.btnRecharge = null;
  }
}
