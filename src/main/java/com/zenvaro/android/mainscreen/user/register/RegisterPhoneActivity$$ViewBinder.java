/*
 * Copies the register-phone screen's eight views into the activity's fields by layout id, and
 * sends the next button's clicks to the activity's onViewClick. Each lookup uses findRequiredView,
 * so an id missing from the layout stops binding instead of leaving a null field. The text
 * argument names the field or method and is used in that error message. unbind clears the same
 * eight fields.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class RegisterPhoneActivity$$ViewBinder<T extends RegisterPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditText_Phone'");
        target.mEditText_Phone = finder.castView(view, R.id.edit_phone, "field 'mEditText_Phone'");
        view = finder.findRequiredView(source, R.id.edit_inviter, "field 'mEditText_Inviter'");
        target.mEditText_Inviter = finder.castView(view, R.id.edit_inviter, "field 'mEditText_Inviter'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTextView_Tips'");
        target.mTextView_Tips = finder.castView(view, R.id.tv_tips, "field 'mTextView_Tips'");
        // The next button's view serves twice: it fills mButton_Next and it takes the click
        // listener below. So the listener is set on the exact view that was cast.
        view = finder.findRequiredView(source, R.id.next_button, "field 'mButton_Next' and method 'onViewClick'");
        target.mButton_Next = finder.castView(view, R.id.next_button, "field 'mButton_Next'");
        // The debouncing listener drops repeated clicks that arrive in quick succession before it
        // forwards one to onViewClick. This works with the spinner swap in registerPhone to avoid
        // sending duplicate phone checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
        target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
        view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
        target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
        view = finder.findRequiredView(source, R.id.rotate_layout, "field 'mLayout_Rotate'");
        target.mLayout_Rotate = finder.castView(view, R.id.rotate_layout, "field 'mLayout_Rotate'");
        view = finder.findRequiredView(source, R.id.un_login_panel, "field 'unLoginPanel'");
        target.unLoginPanel = finder.castView(view, R.id.un_login_panel, "field 'unLoginPanel'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listener stays on the view, but it is released
        // together with the view hierarchy.
        target.mEditText_Phone = null;
        target.mEditText_Inviter = null;
        target.mTextView_Tips = null;
        target.mButton_Next = null;
        target.rotateImage = null;
        target.rotateText = null;
        target.mLayout_Rotate = null;
        target.unLoginPanel = null;
    }
}
