/*
 * Connects the twelve views of the registration code screen to the activity's fields. bind finds
 * each view by its layout id and casts it to the field's declared type, and unbind sets the same
 * twelve fields back to null so the activity no longer holds them. The activity reaches this
 * through ButterKnife.bind in onCreate, after setting its layout.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class RegisterCodeActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.user.register.RegisterCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted text names the
   * field in that failure's message. Renaming a field or an id therefore means changing both the
   * activity and these lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditText_Code'");
    target.mEditText_Code = finder.castView(view, R.id.edit_code, "field 'mEditText_Code'");
    view = finder.findRequiredView(source, R.id.button_code, "field 'mButton_Code'");
    target.mButton_Code = finder.castView(view, R.id.button_code, "field 'mButton_Code'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditText_Password'");
    target.mEditText_Password = finder.castView(view, R.id.edit_password, "field 'mEditText_Password'");
    view = finder.findRequiredView(source, R.id.watche_eye, "field 'mImageView_Eye'");
    target.mImageView_Eye = finder.castView(view, R.id.watche_eye, "field 'mImageView_Eye'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTextView_Tips'");
    target.mTextView_Tips = finder.castView(view, R.id.tv_tips, "field 'mTextView_Tips'");
    view = finder.findRequiredView(source, R.id.agreement_check, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.agreement_check, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.ylb_agreement, "field 'ylbAgreement'");
    target.ylbAgreement = finder.castView(view, R.id.ylb_agreement, "field 'ylbAgreement'");
    view = finder.findRequiredView(source, R.id.button_register, "field 'mButton_Register'");
    target.mButton_Register = finder.castView(view, R.id.button_register, "field 'mButton_Register'");
    view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
    target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
    view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
    target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
    view = finder.findRequiredView(source, R.id.rotate_layout, "field 'mLayout_Rotate'");
    target.mLayout_Rotate = finder.castView(view, R.id.rotate_layout, "field 'mLayout_Rotate'");
    view = finder.findRequiredView(source, R.id.un_login_panel, "field 'unLoginPanel'");
    target.unLoginPanel = finder.castView(view, R.id.un_login_panel, "field 'unLoginPanel'");
  }

  /**
   * Clears the fields in the same order bind filled them; any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.mEditText_Code = null;
    target.mButton_Code = null;
    target.mEditText_Password = null;
    target.mImageView_Eye = null;
    target.mTextView_Tips = null;
    target.mCheckBox = null;
    target.ylbAgreement = null;
    target.mButton_Register = null;
    target.rotateImage = null;
    target.rotateText = null;
    target.mLayout_Rotate = null;
    target.unLoginPanel = null;
  }
}
