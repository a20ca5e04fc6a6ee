/*
 * Finds the ten login-screen views by id and stores them into LoginActivity's fields. Clicks on
 * the eye icon, the login button and the forgot-password button are routed to the activity's
 * onViewClick. Each lookup is required, so bind fails at the first id missing from the layout.
 * unbind nulls the fields again.
 */
package com.zenvaro.android.mainscreen.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.android.widget.RotateImageView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // The description names both the field and the method because this view is needed for the
    // field and for the click handler.
    view = finder.findRequiredView(source, R.id.watche_eye, "field 'watcheEye' and method 'onViewClick'");
    target.watcheEye = finder.castView(view, R.id.watche_eye, "field 'watcheEye'");
    // Taps that arrive before the debouncing listener re-enables itself are dropped, so rapid taps
    // do not call onViewClick twice. p0 is the tapped view, and onViewClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClick'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
    target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
    view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
    target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
    view = finder.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
    target.rotateLayout = finder.castView(view, R.id.rotate_layout, "field 'rotateLayout'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClick'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.un_login_panel, "field 'unLoginPanel'");
    target.unLoginPanel = finder.castView(view, R.id.un_login_panel, "field 'unLoginPanel'");
  }

  /**
   * Clears each field that bind set, in the same order, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.account = null;
    target.password = null;
    target.watcheEye = null;
    target.tvTips = null;
    target.loginButton = null;
    target.rotateImage = null;
    target.rotateText = null;
    target.rotateLayout = null;
    target.forgetPwd = null;
    target.unLoginPanel = null;
  }
}
