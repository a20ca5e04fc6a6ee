/*
 * Attaches CalculateActivity's result label, three input fields, calculate button and two layouts
 * to its fields, and sends taps on the button and on ll_calculate to onViewClick; unbind clears
 * the fields again. findRequiredView fails if an id is missing from source, so the layout must
 * contain every one of them, and bind has to run after that layout is set.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class CalculateActivity$$ViewBinder<T extends CalculateActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_profit, "field 'tvProfit'");
        target.tvProfit = finder.castView(view, R.id.tv_profit, "field 'tvProfit'");
        view = finder.findRequiredView(source, R.id.et_money1, "field 'etMoney1'");
        target.etMoney1 = finder.castView(view, R.id.et_money1, "field 'etMoney1'");
        view = finder.findRequiredView(source, R.id.et_money2, "field 'etMoney2'");
        target.etMoney2 = finder.castView(view, R.id.et_money2, "field 'etMoney2'");
        view = finder.findRequiredView(source, R.id.et_money3, "field 'etMoney3'");
        target.etMoney3 = finder.castView(view, R.id.et_money3, "field 'etMoney3'");
        view = finder.findRequiredView(source, R.id.btn_calculate, "field 'btnCalculate' and method 'onViewClick'");
        target.btnCalculate = finder.castView(view, R.id.btn_calculate, "field 'btnCalculate'");
        // The button tap runs the calculation; the debouncing listener drops a repeat tap that
        // arrives before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.null_layout, "field 'nullLayout'");
        target.nullLayout = finder.castView(view, R.id.null_layout, "field 'nullLayout'");
        view = finder.findRequiredView(source, R.id.blank_layout, "field 'blankLayout'");
        target.blankLayout = finder.castView(view, R.id.blank_layout, "field 'blankLayout'");
        view = finder.findRequiredView(source, R.id.ll_calculate, "field 'llCalculate' and method 'onViewClick'");
        target.llCalculate = finder.castView(view, R.id.ll_calculate, "field 'llCalculate'");
        // This tap on ll_calculate is the one that hides the soft keyboard in onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners remain on the views.
     */
    @Override public void unbind(T target) {
        target.tvProfit = null;
        target.etMoney1 = null;
        target.etMoney2 = null;
        target.etMoney3 = null;
        target.btnCalculate = null;
        target.nullLayout = null;
        target.blankLayout = null;
        target.llCalculate = null;
    }
}
