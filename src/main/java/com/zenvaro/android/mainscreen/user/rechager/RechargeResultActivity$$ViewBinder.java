/*
 * Connects RechargeResultActivity's annotated fields to the views of its inflated layout, and
 * wires six of those views to its onViewClick handler. bind walks the ids in field order. For each
 * one it looks up the view, casts it to the field's declared type and stores it on the target. For
 * clickable views it also attaches a debouncing listener that passes the clicked view on. unbind
 * later drops every field reference so the views can be released with the layout.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class RechargeResultActivity$$ViewBinder<T extends RechargeResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the source, so
   * the layout must contain every one of these ids for bind to finish. castView likewise reports
   * the description when the view's type differs from the field's.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.bank, "field 'bank'");
    target.bank = finder.castView(view, R.id.bank, "field 'bank'");
    view = finder.findRequiredView(source, R.id.successBtn, "field 'successBtn' and method 'onViewClick'");
    target.successBtn = finder.castView(view, R.id.successBtn, "field 'successBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_success, "field 'rechargeSuccess'");
    target.rechargeSuccess = finder.castView(view, R.id.recharge_success, "field 'rechargeSuccess'");
    view = finder.findRequiredView(source, R.id.result_fail, "field 'resultFail'");
    target.resultFail = finder.castView(view, R.id.result_fail, "field 'resultFail'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_again, "field 'btnAgain' and method 'onViewClick'");
    target.btnAgain = finder.castView(view, R.id.btn_again, "field 'btnAgain'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.failed_phone, "field 'failedPhone' and method 'onViewClick'");
    target.failedPhone = finder.castView(view, R.id.failed_phone, "field 'failedPhone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_failed, "field 'rechargeFailed'");
    target.rechargeFailed = finder.castView(view, R.id.recharge_failed, "field 'rechargeFailed'");
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone'");
    target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view = finder.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'onViewClick'");
    target.btnBackHome = finder.castView(view, R.id.btn_back_home, "field 'btnBackHome'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_exception, "field 'rechargeException'");
    target.rechargeException = finder.castView(view, R.id.recharge_exception, "field 'rechargeException'");
    view = finder.findRequiredView(source, R.id.online_phone, "field 'onlinePhone'");
    target.onlinePhone = finder.castView(view, R.id.online_phone, "field 'onlinePhone'");
    // Every listener here calls the same onViewClick, so a new click target also needs a matching
    // case in that method's switch.
    view = finder.findRequiredView(source, R.id.invest_xiaoneng_kefu, "field 'investXiaonengKefu' and method 'onViewClick'");
    target.investXiaonengKefu = finder.castView(view, R.id.invest_xiaoneng_kefu, "field 'investXiaonengKefu'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the fifteen fields that bind assigned, one for one; the click listeners set in bind are
   * not removed from the views.
   */
  @Override public void unbind(T target) {
    target.money = null;
    target.bank = null;
    target.successBtn = null;
    target.rechargeSuccess = null;
    target.resultFail = null;
    target.btnCancel = null;
    target.btnAgain = null;
    target.failedPhone = null;
    target.rechargeFailed = null;
    target.callPhone = null;
    target.layoutPhone = null;
    target.btnBackHome = null;
    target.rechargeException = null;
    target.onlinePhone = null;
    target.investXiaonengKefu = null;
  }
}
