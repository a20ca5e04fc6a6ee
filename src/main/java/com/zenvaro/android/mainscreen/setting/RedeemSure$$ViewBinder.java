/*
 * Connects RedeemSure's seven widget fields to the views with the matching ids in the redeem
 * confirmation layout, and clears them again on unbind. Each lookup uses findRequiredView, so a
 * missing id stops binding with an error naming the quoted field. castView then converts the found
 * View to the field's declared type.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class RedeemSure$$ViewBinder<T extends com.zenvaro.android.mainscreen.setting.RedeemSure> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks the views up in source, which is the activity itself when RedeemSure calls
   * ButterKnife.bind(this). The lookups run in the order the fields are declared.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.redeem_sure_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.redeem_sure_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.redeem_sure_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.redeem_sure_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.redeem_sure_profit, "field 'tv_profit'");
    target.tv_profit = finder.castView(view, R.id.redeem_sure_profit, "field 'tv_profit'");
    view = finder.findRequiredView(source, R.id.redeem_sure_preprofit, "field 'tv_preprofit'");
    target.tv_preprofit = finder.castView(view, R.id.redeem_sure_preprofit, "field 'tv_preprofit'");
    view = finder.findRequiredView(source, R.id.sure_redeem_et, "field 'et_redeem'");
    target.et_redeem = finder.castView(view, R.id.sure_redeem_et, "field 'et_redeem'");
    view = finder.findRequiredView(source, R.id.sure_redeem_btn, "field 'btn_sure'");
    target.btn_sure = finder.castView(view, R.id.sure_redeem_btn, "field 'btn_sure'");
    view = finder.findRequiredView(source, R.id.ll_redeem_single, "field 'll_redeem'");
    target.ll_redeem = finder.castView(view, R.id.ll_redeem_single, "field 'll_redeem'");
  }

  /**
   * Nulling every field drops the activity's references to the views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_account = null;
    target.tv_profit = null;
    target.tv_preprofit = null;
    target.et_redeem = null;
    target.btn_sure = null;
    target.ll_redeem = null;
  }
}
