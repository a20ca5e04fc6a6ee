/*
 * Binds the four views of the recharging screen onto the activity's fields and clears them again.
 * bind looks up each view by its layout id and casts it to the field's type, and unbind sets the
 * same four fields back to null.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class RechargingActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.user.rechager.RechargingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here; the quoted text
   * names the field in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animation, "field 'animation'");
    target.animation = finder.castView(view, R.id.animation, "field 'animation'");
    view = finder.findRequiredView(source, R.id.count_down, "field 'countDown'");
    target.countDown = finder.castView(view, R.id.count_down, "field 'countDown'");
    view = finder.findRequiredView(source, R.id.topuping_money, "field 'topupingMoney'");
    target.topupingMoney = finder.castView(view, R.id.topuping_money, "field 'topupingMoney'");
    view = finder.findRequiredView(source, R.id.topuping_bank_number, "field 'topupingBankNumber'");
    target.topupingBankNumber = finder.castView(view, R.id.topuping_bank_number, "field 'topupingBankNumber'");
  }

  @Override public void unbind(T target) {
    target.animation = null;
    target.countDown = null;
    target.topupingMoney = null;
    target.topupingBankNumber = null;
  }
}
