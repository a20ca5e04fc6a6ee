/*
 * Binds the view fields of SettingActivity to the views with the matching layout IDs and sends
 * clicks from nine of those views to the activity's onViewClick. bind must run after the
 * activity's layout is set, because every lookup is required and fails if the ID is absent.
 * Fourteen fields are filled. Two views are handled differently: btn_jcgx gets a field but no
 * listener, and btn_jcgx_parent gets a listener but no field. unbind later clears the same
 * fourteen fields.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs a find, cast and assign step for each view in turn, reusing the single local view
   * variable. A view that takes clicks also gets a listener that forwards the clicked View to
   * target.onViewClick, which switches on its ID.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and method being bound. ButterKnife puts it into the
    // exception thrown when the ID is not found or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.btn_xxts, "field 'btnXxts' and method 'onViewClick'");
    target.btnXxts = finder.castView(view, R.id.btn_xxts, "field 'btnXxts'");
    // DebouncingOnClickListener drops a click that arrives before the listener re-enables itself
    // on the main thread. A quick double tap therefore calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fkyj, "field 'btnFkyj' and method 'onViewClick'");
    target.btnFkyj = finder.castView(view, R.id.btn_fkyj, "field 'btnFkyj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No listener is attached here, so taps on btn_jcgx itself do not reach onViewClick. The
    // update check is wired to btn_jcgx_parent below.
    view = finder.findRequiredView(source, R.id.btn_jcgx, "field 'btnJcgx'");
    target.btnJcgx = finder.castView(view, R.id.btn_jcgx, "field 'btnJcgx'");
    view = finder.findRequiredView(source, R.id.user_tele, "field 'userTele'");
    target.userTele = finder.castView(view, R.id.user_tele, "field 'userTele'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'customerPhone'");
    target.customerPhone = finder.castView(view, R.id.customer_phone, "field 'customerPhone'");
    view = finder.findRequiredView(source, R.id.contact_address, "field 'contactAddress' and method 'onViewClick'");
    target.contactAddress = finder.castView(view, R.id.contact_address, "field 'contactAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_value, "field 'selectValue'");
    target.selectValue = finder.castView(view, R.id.select_value, "field 'selectValue'");
    view = finder.findRequiredView(source, R.id.invest_quest, "field 'investQuest' and method 'onViewClick'");
    target.investQuest = finder.castView(view, R.id.invest_quest, "field 'investQuest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd'");
    target.tvResetPwd = finder.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'");
    view = finder.findRequiredView(source, R.id.set_hand_pattern, "field 'setHandPattern' and method 'onViewClick'");
    target.setHandPattern = finder.castView(view, R.id.set_hand_pattern, "field 'setHandPattern'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_login_password, "field 'setLoginPassword' and method 'onViewClick'");
    target.setLoginPassword = finder.castView(view, R.id.set_login_password, "field 'setLoginPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reset_pay_pwd, "field 'resetPayPwd'");
    target.resetPayPwd = finder.castView(view, R.id.reset_pay_pwd, "field 'resetPayPwd'");
    view = finder.findRequiredView(source, R.id.set_pay_password, "field 'setPayPassword' and method 'onViewClick'");
    target.setPayPassword = finder.castView(view, R.id.set_pay_password, "field 'setPayPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_button, "field 'logoutButton' and method 'onViewClick'");
    target.logoutButton = finder.castView(view, R.id.logout_button, "field 'logoutButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only a listener is attached, because the activity has no field for this view; its click
    // reaches onViewClick and starts the update check.
    view = finder.findRequiredView(source, R.id.btn_jcgx_parent, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the fields so the activity no longer references its views. The click listeners set in
   * bind stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.btnXxts = null;
    target.btnFkyj = null;
    target.btnJcgx = null;
    target.userTele = null;
    target.customerPhone = null;
    target.contactAddress = null;
    target.selectValue = null;
    target.investQuest = null;
    target.tvResetPwd = null;
    target.setHandPattern = null;
    target.setLoginPassword = null;
    target.resetPayPwd = null;
    target.setPayPassword = null;
    target.logoutButton = null;
  }
}
