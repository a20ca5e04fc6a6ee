/*
 * Binds ResultErrorActivity's six view fields and routes taps on four of them to its single
 * onClick, which then branches on the view id. unbind nulls the same six fields.
 */
package com.zenvaro.android.mainscreen.invest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

// Generated code from Butter Knife. Do not modify!
public class ResultErrorActivity$$ViewBinder<T extends ResultErrorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is declared final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_error_tip, "field 'showErrorTip'");
    target.showErrorTip = finder.castView(view, R.id.show_error_tip, "field 'showErrorTip'");
    // findRequiredView throws when the id is missing, using the quoted description in its message.
    view = finder.findRequiredView(source, R.id.invest_btn_back, "field 'investBtnBack' and method 'onClick'");
    target.investBtnBack = finder.castView(view, R.id.invest_btn_back, "field 'investBtnBack'");
    // DebouncingOnClickListener ignores any click that arrives before its re-enable task posted to
    // the main thread has run, so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.invest_btn_retry, "field 'investBtnRetry' and method 'onClick'");
    target.investBtnRetry = finder.castView(view, R.id.invest_btn_retry, "field 'investBtnRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.invest_contact_phone, "field 'investContactPhone' and method 'onClick'");
    target.investContactPhone = finder.castView(view, R.id.invest_contact_phone, "field 'investContactPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.invest_xiaoneng_kefu, "field 'investXiaonengKefu' and method 'onClick'");
    target.investXiaonengKefu = finder.castView(view, R.id.invest_xiaoneng_kefu, "field 'investXiaonengKefu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvErrorTitle takes no listener; the activity sets its text according to the error type.
    view = finder.findRequiredView(source, R.id.tv_error_title, "field 'tvErrorTitle'");
    target.tvErrorTitle = finder.castView(view, R.id.tv_error_title, "field 'tvErrorTitle'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.showErrorTip = null;
    target.investBtnBack = null;
    target.investBtnRetry = null;
    target.investContactPhone = null;
    target.investXiaonengKefu = null;
    target.tvErrorTitle = null;
  }
}
