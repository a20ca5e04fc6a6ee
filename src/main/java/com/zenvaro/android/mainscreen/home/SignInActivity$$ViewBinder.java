/*
 * Wires SignInActivity's four @Bind fields to views: bind looks each id up in source and casts it
 * into the field, using the field name in failure messages, and unbind sets the same four fields
 * back to null.
 */
package com.zenvaro.android.mainscreen.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so the layout
        // must contain all four ids.
        view = finder.findRequiredView(source, R.id.sign_day_text1, "field 'signDayText1'");
        target.signDayText1 = finder.castView(view, R.id.sign_day_text1, "field 'signDayText1'");
        view = finder.findRequiredView(source, R.id.sign_day_text2, "field 'signDayText2'");
        target.signDayText2 = finder.castView(view, R.id.sign_day_text2, "field 'signDayText2'");
        view = finder.findRequiredView(source, R.id.sign_in_btn, "field 'signInBtn'");
        target.signInBtn = finder.castView(view, R.id.sign_in_btn, "field 'signInBtn'");
        view = finder.findRequiredView(source, R.id.sign_in_explain, "field 'signInExplain'");
        target.signInExplain = finder.castView(view, R.id.sign_in_explain, "field 'signInExplain'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the target no longer uses them.
        target.signDayText1 = null;
        target.signDayText2 = null;
        target.signInBtn = null;
        target.signInExplain = null;
    }
}
