/*
 * Connects FixActivity's eight view fields to its layout for ButterKnife. bind finds each view by
 * resource id in source and casts it to the field's type, and unbind sets the same fields back to
 * null. Because every lookup is a required one, bind only succeeds after the content view holding
 * all eight ids is in place.
 */
package com.zenvaro.android.mainscreen.update;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class FixActivity$$ViewBinder<T extends FixActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds the view by id and then casts it to the target field's declared
     * type. If an id is absent, findRequiredView fails, and the quoted field description is used
     * in that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
        target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
        view = finder.findRequiredView(source, R.id.iv_logo_index, "field 'ivLogoIndex'");
        target.ivLogoIndex = finder.castView(view, R.id.iv_logo_index, "field 'ivLogoIndex'");
        view = finder.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
        target.llTips = finder.castView(view, R.id.ll_tips, "field 'llTips'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
        target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
        view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
        target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
        view = finder.findRequiredView(source, R.id.fix_layout, "field 'fixLayout'");
        target.fixLayout = finder.castView(view, R.id.fix_layout, "field 'fixLayout'");
    }

    /**
     * Clears every field that bind set, one for one, so the activity stops holding references to
     * its views once unbound.
     */
    @Override public void unbind(T target) {
        target.imageView1 = null;
        target.ivLogoIndex = null;
        target.llTips = null;
        target.tvTips = null;
        target.tvPhone = null;
        target.rlPhone = null;
        target.tvWechat = null;
        target.fixLayout = null;
    }
}
