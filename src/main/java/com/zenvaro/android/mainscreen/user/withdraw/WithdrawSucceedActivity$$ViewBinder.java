/*
 * Binds the withdrawal-success screen's views to the activity's fields and routes the confirm
 * button's click to the activity's handler. bind looks up each id in the source, casts the view
 * and stores it. unbind nulls the same four fields.
 */
package com.zenvaro.android.mainscreen.user.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

// Generated code from Butter Knife. Do not modify!
public class WithdrawSucceedActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.user.withdraw.WithdrawSucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.money_time, "field 'moneyTime'");
    target.moneyTime = finder.castView(view, R.id.money_time, "field 'moneyTime'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    // This view serves both a field and a click method, so the description names both;
    // findRequiredView reports this text if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'OnViewClick'");
    target.sureBtn = finder.castView(view, R.id.sureBtn, "field 'sureBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.money = null;
    target.moneyTime = null;
    target.tvNotice = null;
    target.sureBtn = null;
  }
}
