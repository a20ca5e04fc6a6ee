/*
 * Connects MoneyRecordActivity's six view fields to views found by id in the source and clears
 * them on unbind. Each lookup uses findRequiredView, which fails with the quoted description when
 * the id is absent, followed by castView to the field's declared type. The recharge button is the
 * only view that also gets a click listener, which forwards clicks to the activity's onViewClick,
 * where they are handled by view id.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.widget.MyListView;

public class MoneyRecordActivity$$ViewBinder<T extends MoneyRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.record_list, "field 'listView'");
        target.listView = (MyListView) finder.castView(view, R.id.record_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'tvEmpty'");
        target.tvEmpty = (TextView) finder.castView(view, R.id.empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.moneny_rush_invest, "field 'rush_recharge_btn' and method 'onViewClick'");
        target.rush_recharge_btn = (Button) finder.castView(view, R.id.moneny_rush_invest, "field 'rush_recharge_btn'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a quick double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.parent_layout, "field 'refresh_view'");
        target.refresh_view = (PullToRefreshScrollView) finder.castView(view, R.id.parent_layout, "field 'refresh_view'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
        view = finder.findRequiredView(source, R.id.ll_fragment, "field 'llFragment'");
        target.llFragment = (LinearLayout) finder.castView(view, R.id.ll_fragment, "field 'llFragment'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.tvEmpty = null;
        target.rush_recharge_btn = null;
        target.refresh_view = null;
        target.ll_bottom = null;
        target.llFragment = null;
    }
}
