/*
 * Connects WithdrawActivity's annotated fields and click handler to the views in its inflated
 * layout. bind looks up each view by resource ID in the source, casts it to the field's declared
 * type and stores it on the target. Where a view is also a click source, it attaches a listener
 * that forwards the click to target.onViewClick. bind must run after the layout is set, and unbind
 * clears the same field references once the views should no longer be held.
 */
package com.zenvaro.android.mainscreen.user.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;
import com.zenvaro.android.widget.RotateImageView;

/**
 * The type parameter lets one binder serve WithdrawActivity or any subclass, so the field
 * assignments and onViewClick calls resolve on the target.
 */
public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout lacking any listed ID makes binding fail at
     * once, with the quoted description naming the field or method involved. The casts fail the
     * same way when a view's type does not match its field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bankIDTV, "field 'bankIDTV'");
        target.bankIDTV = finder.castView(view, R.id.bankIDTV, "field 'bankIDTV'");
        view = finder.findRequiredView(source, R.id.accountTV, "field 'accountTV'");
        target.accountTV = finder.castView(view, R.id.accountTV, "field 'accountTV'");
        view = finder.findRequiredView(source, R.id.activeAccountTV, "field 'activeAccountTV'");
        target.activeAccountTV = finder.castView(view, R.id.activeAccountTV, "field 'activeAccountTV'");
        view = finder.findRequiredView(source, R.id.withdrawET, "field 'withdrawET'");
        target.withdrawET = finder.castView(view, R.id.withdrawET, "field 'withdrawET'");
        view = finder.findRequiredView(source, R.id.payPwdET, "field 'payPwdET'");
        target.payPwdET = finder.castView(view, R.id.payPwdET, "field 'payPwdET'");
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
        target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
        // The description names both the field and the click method because this one view fills
        // withdrawBtn and also receives a click listener.
        view = finder.findRequiredView(source, R.id.withdrawBtn, "field 'withdrawBtn' and method 'onViewClick'");
        target.withdrawBtn = finder.castView(view, R.id.withdrawBtn, "field 'withdrawBtn'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // Debouncing drops rapid repeat taps, so a double tap on the withdraw button
                    // does not send two withdraw requests.
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
        target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
        view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
        target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
        view = finder.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
        target.rotateLayout = finder.castView(view, R.id.rotate_layout, "field 'rotateLayout'");
        view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
        view = finder.findRequiredView(source, R.id.un_login_panel, "field 'unLoginPanel'");
        target.unLoginPanel = finder.castView(view, R.id.un_login_panel, "field 'unLoginPanel'");
        view = finder.findRequiredView(source, R.id.recharge_show_tip, "field 'rechargeShowTip'");
        target.rechargeShowTip = finder.castView(view, R.id.recharge_show_tip, "field 'rechargeShowTip'");
        // The maintenance-tip close icon is bound both as a field and as a click source. The
        // activity's onViewClick hides the tip layout when it is tapped.
        view = finder.findRequiredView(source, R.id.recharge_tip_close, "field 'rechargeTipClose' and method 'onViewClick'");
        target.rechargeTipClose = finder.castView(view, R.id.recharge_tip_close, "field 'rechargeTipClose'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.id_tips_layout, "field 'idTipsLayout'");
        target.idTipsLayout = finder.castView(view, R.id.id_tips_layout, "field 'idTipsLayout'");
        view = finder.findRequiredView(source, R.id.withdraw_limit_tip, "field 'withdrawLimitTip'");
        target.withdrawLimitTip = finder.castView(view, R.id.withdraw_limit_tip, "field 'withdrawLimitTip'");
        view = finder.findRequiredView(source, R.id.withdraw_limit_layout, "field 'withdrawLimitLayout'");
        target.withdrawLimitLayout = finder.castView(view, R.id.withdraw_limit_layout, "field 'withdrawLimitLayout'");
        // tv_right and rl_bank get only click listeners and no field, so the activity never holds
        // references to them. Their clicks are told apart in onViewClick by view ID.
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_bank, "method 'onViewClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onViewClick(p0);
                    }
                });
    }

    /**
     * unbind nulls exactly the seventeen fields that bind assigned. It does not detach the click
     * listeners set during bind.
     */
    @Override
    public void unbind(T target) {
        target.bankIDTV = null;
        target.accountTV = null;
        target.activeAccountTV = null;
        target.withdrawET = null;
        target.payPwdET = null;
        target.tvError = null;
        target.withdrawBtn = null;
        target.rotateImage = null;
        target.rotateText = null;
        target.rotateLayout = null;
        target.llBg = null;
        target.unLoginPanel = null;
        target.rechargeShowTip = null;
        target.rechargeTipClose = null;
        target.idTipsLayout = null;
        target.withdrawLimitTip = null;
        target.withdrawLimitLayout = null;
    }
}
