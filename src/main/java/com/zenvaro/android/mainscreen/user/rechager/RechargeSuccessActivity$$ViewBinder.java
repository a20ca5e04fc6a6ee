/*
 * Looks up the required money_time view and assigns it to RechargeSuccessActivity.moneyTime on
 * bind, and clears that field on unbind; a missing or mistyped view makes bind fail with the
 * field's description.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class RechargeSuccessActivity$$ViewBinder<T extends RechargeSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_time, "field 'moneyTime'");
    target.moneyTime = finder.castView(view, R.id.money_time, "field 'moneyTime'");
  }

  @Override public void unbind(T target) {
    target.moneyTime = null;
  }
}
