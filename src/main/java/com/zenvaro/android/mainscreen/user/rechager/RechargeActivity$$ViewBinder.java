/*
 * Connects the views of a RechargeActivity's layout to that activity's fields and click handlers.
 * bind looks up each id in the given source, casts the view to the field's type and stores it on
 * the target. It then attaches a debouncing click listener to seven of the views: five call
 * target.onViewClick and two call target.onClick. unbind later sets the same 32 fields back to
 * null. bind must run before the activity reads any of these fields, and every R.id used here must
 * exist in whatever layout source holds.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

/**
 * T is bounded by RechargeActivity, so every field written and every handler called below is
 * resolved against the members that class declares.
 */
public class RechargeActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.user.rechager.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, such as the activity itself when ButterKnife.bind(this) is
   * used, and target receives the results. No lookup depends on another, so the pairs of lines can
   * be reordered without effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted description when the id is
    // missing from source. A layout that lacks any of these ids therefore stops binding at that
    // point instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_encrypt, "field 'encryptBanckCode'");
    // castView converts the view to the declared field type, here TextView. A view of an
    // incompatible class at this id makes the cast fail and reports the same description.
    target.encryptBanckCode = finder.castView(view, R.id.tv_encrypt, "field 'encryptBanckCode'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'llFirst'");
    target.llFirst = finder.castView(view, R.id.ll_first, "field 'llFirst'");
    // The description names both the field and the handler because this one view feeds both. The
    // local view variable is reused, so the listener below goes onto this same button.
    view = finder.findRequiredView(source, R.id.btnCallPhone, "field 'btnCallPhone' and method 'onViewClick'");
    target.btnCallPhone = finder.castView(view, R.id.btnCallPhone, "field 'btnCallPhone'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still pending, so a quick double tap produces one onViewClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The handler receives the clicked view, and onViewClick branches on its id. That is why
          // all five buttons can share one method.
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_obligatePhone, "field 'llObligatePhone'");
    target.llObligatePhone = finder.castView(view, R.id.ll_obligatePhone, "field 'llObligatePhone'");
    view = finder.findRequiredView(source, R.id.et_cardNum, "field 'etCardNum'");
    target.etCardNum = finder.castView(view, R.id.et_cardNum, "field 'etCardNum'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.ll_rechargeMoney, "field 'llRechargeMoney'");
    target.llRechargeMoney = finder.castView(view, R.id.ll_rechargeMoney, "field 'llRechargeMoney'");
    view = finder.findRequiredView(source, R.id.et_rechargedVcode, "field 'etRechargedVcode'");
    target.etRechargedVcode = finder.castView(view, R.id.et_rechargedVcode, "field 'etRechargedVcode'");
    // The send-code button is wired the same way, and its click reaches sendVCode through
    // onViewClick.
    view = finder.findRequiredView(source, R.id.btn_sendVcode, "field 'btnSendVcode' and method 'onViewClick'");
    target.btnSendVcode = finder.castView(view, R.id.btn_sendVcode, "field 'btnSendVcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_rechargedVcode, "field 'llRechargedVcode'");
    target.llRechargedVcode = finder.castView(view, R.id.ll_rechargedVcode, "field 'llRechargedVcode'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.et_idCard, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_idCard, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.ll_idCard, "field 'llIdCard'");
    target.llIdCard = finder.castView(view, R.id.ll_idCard, "field 'llIdCard'");
    view = finder.findRequiredView(source, R.id.tv_firstTips, "field 'tvFirstTips'");
    target.tvFirstTips = finder.castView(view, R.id.tv_firstTips, "field 'tvFirstTips'");
    // The next-step button's click goes through onViewClick to doNextStep in the activity.
    view = finder.findRequiredView(source, R.id.btn_nextStep, "field 'btnNextStep' and method 'onViewClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_nextStep, "field 'btnNextStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_firstStep, "field 'llFirstStep'");
    target.llFirstStep = finder.castView(view, R.id.ll_firstStep, "field 'llFirstStep'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // The confirm-pay button is routed the same way, to surePay.
    view = finder.findRequiredView(source, R.id.btn_sure_pay, "field 'btnSurePay' and method 'onViewClick'");
    target.btnSurePay = finder.castView(view, R.id.btn_sure_pay, "field 'btnSurePay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
    target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
    view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
    target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
    view = finder.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
    target.rotateLayout = finder.castView(view, R.id.rotate_layout, "field 'rotateLayout'");
    // btnSpecial opens a page only when unCertification has stored a specialUrl.
    view = finder.findRequiredView(source, R.id.btnSpecial, "field 'btnSpecial' and method 'onViewClick'");
    target.btnSpecial = finder.castView(view, R.id.btnSpecial, "field 'btnSpecial'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.layoutRecharge, "field 'layoutRecharge'");
    target.layoutRecharge = finder.castView(view, R.id.layoutRecharge, "field 'layoutRecharge'");
    // These two tip views call onClick rather than onViewClick, matching the activity's second
    // @OnClick method.
    view = finder.findRequiredView(source, R.id.recharge_show_tip, "field 'rechargeShowTip' and method 'onClick'");
    target.rechargeShowTip = finder.castView(view, R.id.recharge_show_tip, "field 'rechargeShowTip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // A click on the close icon hides idTipsLayout, through onClick.
    view = finder.findRequiredView(source, R.id.recharge_tip_close, "field 'rechargeTipClose' and method 'onClick'");
    target.rechargeTipClose = finder.castView(view, R.id.recharge_tip_close, "field 'rechargeTipClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The last four views are only looked up, with no listener. The activity sets their text and
    // visibility in showTopTips.
    view = finder.findRequiredView(source, R.id.recharge_limit_tip, "field 'rechargeLimitTip'");
    target.rechargeLimitTip = finder.castView(view, R.id.recharge_limit_tip, "field 'rechargeLimitTip'");
    view = finder.findRequiredView(source, R.id.layout_limit_tip, "field 'layoutLimitTip'");
    target.layoutLimitTip = finder.castView(view, R.id.layout_limit_tip, "field 'layoutLimitTip'");
    view = finder.findRequiredView(source, R.id.id_tips_layout, "field 'idTipsLayout'");
    target.idTipsLayout = finder.castView(view, R.id.id_tips_layout, "field 'idTipsLayout'");
    view = finder.findRequiredView(source, R.id.balance_tips, "field 'balanceTips'");
    target.balanceTips = finder.castView(view, R.id.balance_tips, "field 'balanceTips'");
  }

  /**
   * unbind clears only the field references set in bind; the click listeners stay attached to the
   * views. Any field read after this call returns null.
   */
  @Override public void unbind(T target) {
    target.encryptBanckCode = null;
    target.llFirst = null;
    target.btnCallPhone = null;
    target.llObligatePhone = null;
    target.etCardNum = null;
    target.llBank = null;
    target.etMoney = null;
    target.llRechargeMoney = null;
    target.etRechargedVcode = null;
    target.btnSendVcode = null;
    target.llRechargedVcode = null;
    target.etName = null;
    target.llName = null;
    target.etIdCard = null;
    target.llIdCard = null;
    target.tvFirstTips = null;
    target.btnNextStep = null;
    target.llFirstStep = null;
    target.tvTips = null;
    target.btnSurePay = null;
    target.rotateImage = null;
    target.rotateText = null;
    target.rotateLayout = null;
    target.btnSpecial = null;
    target.llBg = null;
    target.layoutRecharge = null;
    target.rechargeShowTip = null;
    target.rechargeTipClose = null;
    target.rechargeLimitTip = null;
    target.layoutLimitTip = null;
    target.idTipsLayout = null;
    target.balanceTips = null;
  }
}
