/*
 * Copies the phone field and the tip text view into the activity's fields. It also puts a
 * debounced click listener on next_button that forwards clicks to onViewClick. The button itself
 * is not kept in a field, so unbind clears only the two fields.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class ResetPasswordPhoneActivity$$ViewBinder<T extends ResetPasswordPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edit_phone, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTextView_Tips'");
        target.mTextView_Tips = finder.castView(view, R.id.tv_tips, "field 'mTextView_Tips'");
        // The view is looked up only to attach the listener, which drops rapid repeat clicks
        // before it calls onViewClick.
        view = finder.findRequiredView(source, R.id.next_button, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEditText = null;
        target.mTextView_Tips = null;
    }
}
