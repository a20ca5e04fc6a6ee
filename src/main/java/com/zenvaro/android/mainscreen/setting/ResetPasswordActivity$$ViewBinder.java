/*
 * Connects ResetPasswordActivity's view fields to the inflated layout and wires up its two
 * buttons. bind goes through the layout ids in a fixed order, finds each required view, casts it
 * to the field's type and stores it on the target. unbind later clears the same eleven fields.
 * Both the get-code button and the reset button send their taps to the one target.onClick, which
 * branches on the view id.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.RotateImageView;

public class ResetPasswordActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.setting.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted description names
   * the field in that error. A layout that drops one of these ids therefore fails here instead of
   * leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_pwd, "field 'inputPwd'");
    target.inputPwd = finder.castView(view, R.id.input_pwd, "field 'inputPwd'");
    view = finder.findRequiredView(source, R.id.mine_confirm_pwd, "field 'mineConfirmPwd'");
    target.mineConfirmPwd = finder.castView(view, R.id.mine_confirm_pwd, "field 'mineConfirmPwd'");
    view = finder.findRequiredView(source, R.id.contact_address, "field 'contactAddress'");
    target.contactAddress = finder.castView(view, R.id.contact_address, "field 'contactAddress'");
    view = finder.findRequiredView(source, R.id.mine_vcode, "field 'mineVcode'");
    target.mineVcode = finder.castView(view, R.id.mine_vcode, "field 'mineVcode'");
    view = finder.findRequiredView(source, R.id.reset_line, "field 'resetLine'");
    // No cast is needed here because resetLine is declared as a plain View.
    target.resetLine = view;
    view = finder.findRequiredView(source, R.id.mine_getVcodeBtn, "field 'mineGetVcodeBtn' and method 'onClick'");
    target.mineGetVcodeBtn = finder.castView(view, R.id.mine_getVcodeBtn, "field 'mineGetVcodeBtn'");
    // A debouncing listener ignores a second tap that lands before the first tap's re-enable has
    // been posted. A quick double tap therefore sends only one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error_tip, "field 'errorTip'");
    target.errorTip = finder.castView(view, R.id.error_tip, "field 'errorTip'");
    view = finder.findRequiredView(source, R.id.reset_button, "field 'resetButton' and method 'onClick'");
    target.resetButton = finder.castView(view, R.id.reset_button, "field 'resetButton'");
    // The reset button gets the same debouncing, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
    target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
    view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
    target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
    view = finder.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
    target.rotateLayout = finder.castView(view, R.id.rotate_layout, "field 'rotateLayout'");
  }

  /**
   * Sets every field that bind assigned back to null, so any later use of these views in the
   * activity would hit null.
   */
  @Override public void unbind(T target) {
    target.inputPwd = null;
    target.mineConfirmPwd = null;
    target.contactAddress = null;
    target.mineVcode = null;
    target.resetLine = null;
    target.mineGetVcodeBtn = null;
    target.errorTip = null;
    target.resetButton = null;
    target.rotateImage = null;
    target.rotateText = null;
    target.rotateLayout = null;
  }
}
