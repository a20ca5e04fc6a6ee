/*
 * Connects LockActivity's view fields to its inflated layout through ButterKnife. bind looks up
 * each of nine view ids in the source through the finder and casts the view into the matching
 * field. unbind sets those same nine fields back to null, so every bound field is null after it
 * runs.
 */
package com.zenvaro.android.mainscreen.lock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telverix.init.ui.widget.LockPatternView;
import com.zenvaro.android.R;
import com.zenvaro.android.widget.CircleImageView;
import com.zenvaro.android.widget.PatternTopView;

public class LockActivity$$ViewBinder<T extends LockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and the quoted field name
        // goes into that failure message. castView then checks the view against the field's
        // declared type, so a layout whose view has the wrong class fails here rather than at
        // first use.
        view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
        target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.top_pattern_view, "field 'topPatternView'");
        target.topPatternView = finder.castView(view, R.id.top_pattern_view, "field 'topPatternView'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.lock_label, "field 'lockLabel'");
        target.lockLabel = finder.castView(view, R.id.lock_label, "field 'lockLabel'");
        view = finder.findRequiredView(source, R.id.lock_view, "field 'lockView'");
        target.lockView = finder.castView(view, R.id.lock_view, "field 'lockView'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tvForgetpwd'");
        target.tvForgetpwd = finder.castView(view, R.id.tv_forgetpwd, "field 'tvForgetpwd'");
        view = finder.findRequiredView(source, R.id.tv_clip, "field 'tvClip'");
        target.tvClip = finder.castView(view, R.id.tv_clip, "field 'tvClip'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields that bind sets, which releases the views; any later use of them
        // in the activity sees null.
        target.imageHead = null;
        target.userName = null;
        target.topPatternView = null;
        target.rlTop = null;
        target.lockLabel = null;
        target.lockView = null;
        target.tvLogin = null;
        target.tvForgetpwd = null;
        target.tvClip = null;
    }
}
