/*
 * Connects CumulativeProfitActivity's six view fields to views found by id in the source, and
 * clears them again on unbind. Each view is looked up with findRequiredView, which fails with the
 * quoted field description if the id is missing, then cast to the field's type with castView;
 * huoAccountLine stays a plain View, so it needs no cast.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class CumulativeProfitActivity$$ViewBinder<T extends CumulativeProfitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, so each field is assigned right after its own lookup
        // and before view is overwritten.
        View view;
        view = finder.findRequiredView(source, R.id.text_cumulativeprofit, "field 'textCumulativeprofit'");
        target.textCumulativeprofit = (TextView) finder.castView(view, R.id.text_cumulativeprofit, "field 'textCumulativeprofit'");
        view = finder.findRequiredView(source, R.id.text_dingqi, "field 'textDingqi'");
        target.textDingqi = (TextView) finder.castView(view, R.id.text_dingqi, "field 'textDingqi'");
        view = finder.findRequiredView(source, R.id.text_huoqi, "field 'textHuoqi'");
        target.textHuoqi = (TextView) finder.castView(view, R.id.text_huoqi, "field 'textHuoqi'");
        view = finder.findRequiredView(source, R.id.huo_account_layout, "field 'huoAccountLayout'");
        target.huoAccountLayout = (RelativeLayout) finder.castView(view, R.id.huo_account_layout, "field 'huoAccountLayout'");
        view = finder.findRequiredView(source, R.id.huo_account_line, "field 'huoAccountLine'");
        target.huoAccountLine = view;
        view = finder.findRequiredView(source, R.id.text_other, "field 'textOther'");
        target.textOther = (TextView) finder.castView(view, R.id.text_other, "field 'textOther'");
    }

    @Override
    public void unbind(T target) {
        target.textCumulativeprofit = null;
        target.textDingqi = null;
        target.textHuoqi = null;
        target.huoAccountLayout = null;
        target.huoAccountLine = null;
        target.textOther = null;
    }
}
