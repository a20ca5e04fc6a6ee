/*
 * Implements ButterKnife's ViewBinder contract for InvestActivity. bind looks up each required
 * view by resource id, casts it to the field's declared type and stores it on the target. For
 * three ids it also installs a debounced listener that forwards the click to target.onViewClick.
 * unbind later sets the same thirty fields back to null. bind must run after the activity's layout
 * is inflated, because every lookup is required and fails when the id is absent.
 */
package com.zenvaro.android.mainscreen.invest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.RotateImageView;

public class InvestActivity$$ViewBinder<T extends InvestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast pair shares one description string. ButterKnife puts that string in the
   * exception it throws when a view is missing or has the wrong type, so a bad id fails here at
   * bind time rather than as a later null dereference. view is only a scratch variable reused by
   * every step, and the order of the steps does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invest_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_invest_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.interest, "field 'interest'");
    target.interest = finder.castView(view, R.id.interest, "field 'interest'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.limit, "field 'limit'");
    target.limit = finder.castView(view, R.id.limit, "field 'limit'");
    view = finder.findRequiredView(source, R.id.transfer_rate, "field 'transferRate'");
    target.transferRate = finder.castView(view, R.id.transfer_rate, "field 'transferRate'");
    view = finder.findRequiredView(source, R.id.transfer_rate_layout, "field 'transferRateLayout'");
    target.transferRateLayout = finder.castView(view, R.id.transfer_rate_layout, "field 'transferRateLayout'");
    view = finder.findRequiredView(source, R.id.left_money, "field 'leftMoney'");
    target.leftMoney = finder.castView(view, R.id.left_money, "field 'leftMoney'");
    view = finder.findRequiredView(source, R.id.ding_charge, "field 'dingCharge'");
    target.dingCharge = finder.castView(view, R.id.ding_charge, "field 'dingCharge'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.btn_allMoney, "field 'btnAllMoney'");
    target.btnAllMoney = finder.castView(view, R.id.btn_allMoney, "field 'btnAllMoney'");
    view = finder.findRequiredView(source, R.id.real_price, "field 'realPrice'");
    target.realPrice = finder.castView(view, R.id.real_price, "field 'realPrice'");
    view = finder.findRequiredView(source, R.id.real_price_layout, "field 'realPriceLayout'");
    target.realPriceLayout = finder.castView(view, R.id.real_price_layout, "field 'realPriceLayout'");
    view = finder.findRequiredView(source, R.id.iv_invest, "field 'ivInvest'");
    target.ivInvest = finder.castView(view, R.id.iv_invest, "field 'ivInvest'");
    // cal_way is both a field and a click target, so its description names both uses, and the same
    // view receives the listener below.
    view = finder.findRequiredView(source, R.id.cal_way, "field 'tvCalWay' and method 'onViewClick'");
    target.tvCalWay = finder.castView(view, R.id.cal_way, "field 'tvCalWay'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap reaches onViewClick once. p0 is the clicked view,
    // and onViewClick chooses its action from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.use_coupon, "field 'useCoupon'");
    target.useCoupon = finder.castView(view, R.id.use_coupon, "field 'useCoupon'");
    view = finder.findRequiredView(source, R.id.layout_use_coupon, "field 'layoutUseCoupon'");
    target.layoutUseCoupon = finder.castView(view, R.id.layout_use_coupon, "field 'layoutUseCoupon'");
    view = finder.findRequiredView(source, R.id.tvmoney, "field 'tvmoney'");
    target.tvmoney = finder.castView(view, R.id.tvmoney, "field 'tvmoney'");
    view = finder.findRequiredView(source, R.id.text_shouyi, "field 'textShouyi'");
    target.textShouyi = finder.castView(view, R.id.text_shouyi, "field 'textShouyi'");
    view = finder.findRequiredView(source, R.id.sureInvestBtn, "field 'sureInvestBtn'");
    target.sureInvestBtn = finder.castView(view, R.id.sureInvestBtn, "field 'sureInvestBtn'");
    view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
    target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
    view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
    target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
    view = finder.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
    target.rotateLayout = finder.castView(view, R.id.rotate_layout, "field 'rotateLayout'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.ll_invest, "field 'llInvest'");
    target.llInvest = finder.castView(view, R.id.ll_invest, "field 'llInvest'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.invest_layout, "field 'investLayout'");
    target.investLayout = finder.castView(view, R.id.invest_layout, "field 'investLayout'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    // invest_login and invest_register have no field on the target. They are looked up only to
    // attach the click forwarder, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.invest_login, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // The same forwarder as for invest_login; onViewClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.invest_register, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset, in the order bind set them. The three click listeners attached in
   * bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.interest = null;
    target.tvDay = null;
    target.limit = null;
    target.transferRate = null;
    target.transferRateLayout = null;
    target.leftMoney = null;
    target.dingCharge = null;
    target.tvText = null;
    target.etMoney = null;
    target.btnAllMoney = null;
    target.realPrice = null;
    target.realPriceLayout = null;
    target.ivInvest = null;
    target.tvCalWay = null;
    target.tvTips = null;
    target.tvError = null;
    target.useCoupon = null;
    target.layoutUseCoupon = null;
    target.tvmoney = null;
    target.textShouyi = null;
    target.sureInvestBtn = null;
    target.rotateImage = null;
    target.rotateText = null;
    target.rotateLayout = null;
    target.tvInfo = null;
    target.llInvest = null;
    target.llBg = null;
    target.investLayout = null;
    target.loginLayout = null;
  }
}
