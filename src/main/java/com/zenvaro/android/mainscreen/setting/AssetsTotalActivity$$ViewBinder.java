/*
 * Attaches AssetsTotalActivity's layout views to its fields and routes taps on four of them to its
 * onViewClick; unbind clears the fields afterwards. bind must run after the layout is set, because
 * each findRequiredView lookup fails when its id is absent from source. The same local view is
 * reused for every lookup, so each listener is attached to the view found just before it.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class AssetsTotalActivity$$ViewBinder<T extends AssetsTotalActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup pairs a required find with a cast to the field's declared type; the quoted text
     * only names the field or method for the failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.asset_total_account, "field 'tv_total_account'");
        target.tv_total_account = finder.castView(view, R.id.asset_total_account, "field 'tv_total_account'");
        view = finder.findRequiredView(source, R.id.image_recharge, "field 'imageRecharge'");
        target.imageRecharge = finder.castView(view, R.id.image_recharge, "field 'imageRecharge'");
        view = finder.findRequiredView(source, R.id.layout_recharge, "field 'layout_recharge' and method 'onViewClick'");
        target.layout_recharge = finder.castView(view, R.id.layout_recharge, "field 'layout_recharge'");
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still
        // pending, so a quick double tap on the recharge row is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_withdraw, "field 'imageWithdraw'");
        target.imageWithdraw = finder.castView(view, R.id.image_withdraw, "field 'imageWithdraw'");
        view = finder.findRequiredView(source, R.id.layout_withdraw, "field 'layout_withdraw' and method 'onViewClick'");
        target.layout_withdraw = finder.castView(view, R.id.layout_withdraw, "field 'layout_withdraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_balance, "field 'tv_balance'");
        target.tv_balance = finder.castView(view, R.id.account_balance, "field 'tv_balance'");
        view = finder.findRequiredView(source, R.id.huo_invest, "field 'tv_huo_invest'");
        target.tv_huo_invest = finder.castView(view, R.id.huo_invest, "field 'tv_huo_invest'");
        view = finder.findRequiredView(source, R.id.huo_asset_layout, "field 'huo_asset_layout'");
        target.huo_asset_layout = finder.castView(view, R.id.huo_asset_layout, "field 'huo_asset_layout'");
        view = finder.findRequiredView(source, R.id.huo_line, "field 'huo_line'");
        // huo_line is declared as a plain View, so no cast is needed.
        target.huo_line = view;
        view = finder.findRequiredView(source, R.id.ding_invest, "field 'tv_ding_invest'");
        target.tv_ding_invest = finder.castView(view, R.id.ding_invest, "field 'tv_ding_invest'");
        // The deposit-account link shares the same handler; onViewClick tells the four tap sources
        // apart by view id.
        view = finder.findRequiredView(source, R.id.show_money_tip, "field 'showMoneyTip' and method 'onViewClick'");
        target.showMoneyTip = finder.castView(view, R.id.show_money_tip, "field 'showMoneyTip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fronze_money, "field 'frozenMoney'");
        target.frozenMoney = finder.castView(view, R.id.fronze_money, "field 'frozenMoney'");
        // frozen_money_tip has no field; only its click is wired, which is why unbind has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.frozen_money_tip, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Clearing the fields drops the activity's references to the views; the click listeners set in
     * bind stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.tv_total_account = null;
        target.imageRecharge = null;
        target.layout_recharge = null;
        target.imageWithdraw = null;
        target.layout_withdraw = null;
        target.tv_balance = null;
        target.tv_huo_invest = null;
        target.huo_asset_layout = null;
        target.huo_line = null;
        target.tv_ding_invest = null;
        target.showMoneyTip = null;
        target.frozenMoney = null;
    }
}
