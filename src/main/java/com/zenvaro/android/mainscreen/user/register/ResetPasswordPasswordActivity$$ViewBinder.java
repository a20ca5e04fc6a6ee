/*
 * Copies the reset-password screen's six views into the activity's fields by layout id. It uses
 * required lookups, so an id missing from the layout stops binding. No click listener is attached
 * here, unlike in the other two binders. The clicks on button_code and button_sure reach
 * onViewClick through some other path. unbind clears the same six fields.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class ResetPasswordPasswordActivity$$ViewBinder<T extends ResetPasswordPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditText_Code'");
        target.mEditText_Code = finder.castView(view, R.id.edit_code, "field 'mEditText_Code'");
        view = finder.findRequiredView(source, R.id.button_code, "field 'mButton_Code'");
        target.mButton_Code = finder.castView(view, R.id.button_code, "field 'mButton_Code'");
        view = finder.findRequiredView(source, R.id.edit_password, "field 'mEditText_Password'");
        target.mEditText_Password = finder.castView(view, R.id.edit_password, "field 'mEditText_Password'");
        view = finder.findRequiredView(source, R.id.edit_repassword, "field 'mEditText_Repassword'");
        target.mEditText_Repassword = finder.castView(view, R.id.edit_repassword, "field 'mEditText_Repassword'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTextView_Tips'");
        target.mTextView_Tips = finder.castView(view, R.id.tv_tips, "field 'mTextView_Tips'");
        view = finder.findRequiredView(source, R.id.button_sure, "field 'buttonSure'");
        target.buttonSure = finder.castView(view, R.id.button_sure, "field 'buttonSure'");
    }

    /**
     * Clears each field that bind set, so the activity no longer holds the views after it is
     * unbound.
     */
    @Override
    public void unbind(T target) {
        target.mEditText_Code = null;
        target.mButton_Code = null;
        target.mEditText_Password = null;
        target.mEditText_Repassword = null;
        target.mTextView_Tips = null;
        target.buttonSure = null;
    }
}
