/*
 * Connects TransferInvestActivity's annotated fields to the views of its inflated layout and
 * routes clicks back into the activity. bind looks up each id in source through the Finder, casts
 * the view to the field's declared type and stores it in target. Four of the views also get a
 * click listener that passes the clicked view to target.onViewClick, which branches on its id.
 * unbind clears every field that bind set, so bind must run before the activity touches any of
 * them.
 */
package com.zenvaro.android.mainscreen.invest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class TransferInvestActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.invest.TransferInvestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from the layout, so
   * every id listed here must exist in the inflated view tree. The local view is reused for each
   * lookup and only matters until the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invest_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_invest_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.interest, "field 'interest'");
    target.interest = finder.castView(view, R.id.interest, "field 'interest'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.limit, "field 'limit'");
    target.limit = finder.castView(view, R.id.limit, "field 'limit'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    // The description names both the field and onViewClick, so a missing view is reported against
    // both bindings.
    view = finder.findRequiredView(source, R.id.subtract, "field 'subtract' and method 'onViewClick'");
    target.subtract = finder.castView(view, R.id.subtract, "field 'subtract'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap reaches onViewClick once. The same pattern repeats for add,
    // cal_way and rush_transfer.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.transfer_year_rate, "field 'transferYearRate'");
    target.transferYearRate = finder.castView(view, R.id.transfer_year_rate, "field 'transferYearRate'");
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.trasfer_price, "field 'trasferPrice'");
    target.trasferPrice = finder.castView(view, R.id.trasfer_price, "field 'trasferPrice'");
    view = finder.findRequiredView(source, R.id.cal_way, "field 'calWay' and method 'onViewClick'");
    target.calWay = finder.castView(view, R.id.cal_way, "field 'calWay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_shouyi, "field 'textShouyi'");
    target.textShouyi = finder.castView(view, R.id.text_shouyi, "field 'textShouyi'");
    view = finder.findRequiredView(source, R.id.rush_transfer, "field 'rushTransfer' and method 'onViewClick'");
    target.rushTransfer = finder.castView(view, R.id.rush_transfer, "field 'rushTransfer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    view = finder.findRequiredView(source, R.id.ll_invest, "field 'llInvest'");
    target.llInvest = finder.castView(view, R.id.ll_invest, "field 'llInvest'");
    view = finder.findRequiredView(source, R.id.transfer_invest_layout, "field 'transferInvestLayout'");
    target.transferInvestLayout = finder.castView(view, R.id.transfer_invest_layout, "field 'transferInvestLayout'");
  }

  /**
   * Clears all sixteen references that bind assigned. The click listeners set in bind are not
   * removed here and keep their reference to target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.interest = null;
    target.tvDay = null;
    target.limit = null;
    target.tvFee = null;
    target.subtract = null;
    target.transferYearRate = null;
    target.add = null;
    target.trasferPrice = null;
    target.calWay = null;
    target.textShouyi = null;
    target.rushTransfer = null;
    target.tvInfo = null;
    target.llBg = null;
    target.llInvest = null;
    target.transferInvestLayout = null;
  }
}
