/*
 * Binds the yesterday-income screen's headline number and record list to the activity's fields. No
 * click handlers are wired, and unbind clears both fields.
 */
package com.zenvaro.android.mainscreen.user.yesterdayincom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.MyListView;

// Generated code from Butter Knife. Do not modify!
public class YesterDayIncomeActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.user.yesterdayincom.YesterDayIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_income_num, "field 'topIncomeNum'");
    target.topIncomeNum = finder.castView(view, R.id.top_income_num, "field 'topIncomeNum'");
    // castView fails if the view found under income_listview cannot be assigned to the field's
    // MyListView type.
    view = finder.findRequiredView(source, R.id.income_listview, "field 'incomeListview'");
    target.incomeListview = finder.castView(view, R.id.income_listview, "field 'incomeListview'");
  }

  @Override public void unbind(T target) {
    target.topIncomeNum = null;
    target.incomeListview = null;
  }
}
