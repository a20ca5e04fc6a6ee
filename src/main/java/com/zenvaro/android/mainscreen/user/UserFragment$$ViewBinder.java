/*
 * Connects UserFragment's annotated view fields and its single click handler to an inflated
 * layout, and clears those fields again later. bind looks up each id through the Finder, casts the
 * view to the field's type and stores it on the target. Fourteen ids also get a click listener
 * that forwards to target.onViewClick, so one fragment method sorts out every click by view id.
 * unbind nulls only the field references, so the fragment must not read these fields after
 * unbinding.
 */
package com.zenvaro.android.mainscreen.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvaro.android.R;
import com.zenvaro.android.widget.MyGifView;
import com.zenvaro.android.widget.RoundImageView;

/**
 * The type bound keeps target typed as UserFragment or a subclass, so the package-private fields
 * and onViewClick can be reached directly.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup here is "required": Butter Knife throws if the id is missing from source, and the
   * description string is what shows up in that error. The order of lookups does not matter,
   * because each step reuses the local view only until the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id binds both a field and a click. The listener is attached to the same view that was
    // just cast, and DebouncingOnClickListener drops rapid repeat clicks before they reach
    // onViewClick.
    view = finder.findRequiredView(source, R.id.image_calculator, "field 'calculatorBtn' and method 'onViewClick'");
    target.calculatorBtn = finder.castView(view, R.id.image_calculator, "field 'calculatorBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Plain field binding with no listener: castView checks the view against the declared field
    // type, so a layout whose view type differs from the field fails here rather than later.
    view = finder.findRequiredView(source, R.id.text_mine_top, "field 'userName'");
    target.userName = finder.castView(view, R.id.text_mine_top, "field 'userName'");
    view = finder.findRequiredView(source, R.id.mine_setting, "field 'settingBtn' and method 'onViewClick'");
    target.settingBtn = finder.castView(view, R.id.mine_setting, "field 'settingBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_head, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.image_head, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.image_grade, "field 'userGrade'");
    target.userGrade = finder.castView(view, R.id.image_grade, "field 'userGrade'");
    view = finder.findRequiredView(source, R.id.text_invitationcode, "field 'userInvitationCode'");
    target.userInvitationCode = finder.castView(view, R.id.text_invitationcode, "field 'userInvitationCode'");
    view = finder.findRequiredView(source, R.id.text_integral, "field 'userIntegral'");
    target.userIntegral = finder.castView(view, R.id.text_integral, "field 'userIntegral'");
    view = finder.findRequiredView(source, R.id.text_yesterday_profit, "field 'userYetProfit'");
    target.userYetProfit = finder.castView(view, R.id.text_yesterday_profit, "field 'userYetProfit'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'userTotalAssets'");
    target.userTotalAssets = finder.castView(view, R.id.total_money, "field 'userTotalAssets'");
    view = finder.findRequiredView(source, R.id.total_balance, "field 'userBalance'");
    target.userBalance = finder.castView(view, R.id.total_balance, "field 'userBalance'");
    view = finder.findRequiredView(source, R.id.layout_recharge, "field 'rechargeBtn' and method 'onViewClick'");
    target.rechargeBtn = finder.castView(view, R.id.layout_recharge, "field 'rechargeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_withdraw, "field 'withdrawBtn' and method 'onViewClick'");
    target.withdrawBtn = finder.castView(view, R.id.layout_withdraw, "field 'withdrawBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The pull-to-refresh container must exist before the fragment's initBaseView attaches its
    // refresh listener to it.
    view = finder.findRequiredView(source, R.id.userPullToRefreshScrollView, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = finder.castView(view, R.id.userPullToRefreshScrollView, "field 'pullToRefreshScrollView'");
    view = finder.findRequiredView(source, R.id.total_income, "field 'totalIncome'");
    target.totalIncome = finder.castView(view, R.id.total_income, "field 'totalIncome'");
    view = finder.findRequiredView(source, R.id.bolang1, "field 'bolang1'");
    target.bolang1 = finder.castView(view, R.id.bolang1, "field 'bolang1'");
    view = finder.findRequiredView(source, R.id.bolang2, "field 'bolang2'");
    target.bolang2 = finder.castView(view, R.id.bolang2, "field 'bolang2'");
    view = finder.findRequiredView(source, R.id.text_balance_profit, "field 'textBalanceProfit'");
    target.textBalanceProfit = finder.castView(view, R.id.text_balance_profit, "field 'textBalanceProfit'");
    view = finder.findRequiredView(source, R.id.layout_mine_button, "field 'layoutMineButton'");
    target.layoutMineButton = finder.castView(view, R.id.layout_mine_button, "field 'layoutMineButton'");
    // line1 is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.layout_menu_coupons, "field 'layoutMenuCoupons' and method 'onViewClick'");
    target.layoutMenuCoupons = finder.castView(view, R.id.layout_menu_coupons, "field 'layoutMenuCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_menu_member, "field 'layoutMenuMember' and method 'onViewClick'");
    target.layoutMenuMember = finder.castView(view, R.id.layout_menu_member, "field 'layoutMenuMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // newTip is also a plain View and is assigned without a cast, like line1.
    view = finder.findRequiredView(source, R.id.new_tip, "field 'newTip'");
    target.newTip = view;
    view = finder.findRequiredView(source, R.id.ling_huo_bao_gif, "field 'lingHuoBaoGif'");
    target.lingHuoBaoGif = finder.castView(view, R.id.ling_huo_bao_gif, "field 'lingHuoBaoGif'");
    view = finder.findRequiredView(source, R.id.my_baoquan_text, "field 'myBaoquanText'");
    target.myBaoquanText = finder.castView(view, R.id.my_baoquan_text, "field 'myBaoquanText'");
    view = finder.findRequiredView(source, R.id.vip_text, "field 'vipText'");
    target.vipText = finder.castView(view, R.id.vip_text, "field 'vipText'");
    // From here on the ids only carry the click handler and have no matching field, so the view is
    // used for setOnClickListener and then dropped.
    view = finder.findRequiredView(source, R.id.layout_yesterday_profit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_cumulative, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_balance_profit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_menu_transfer, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_menu_record, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_menu_calendar, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_menu_contact, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Last of the fourteen click ids, matching the id list in the fragment's @OnClick annotation;
    // an id added there but not here would get no listener.
    view = finder.findRequiredView(source, R.id.layout_total, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the 25 fields set in bind so the fragment stops holding views from a destroyed layout.
   * Listeners set in bind are left on the views themselves, and the click-only ids had no field to
   * clear.
   */
  @Override public void unbind(T target) {
    target.calculatorBtn = null;
    target.userName = null;
    target.settingBtn = null;
    target.userIcon = null;
    target.userGrade = null;
    target.userInvitationCode = null;
    target.userIntegral = null;
    target.userYetProfit = null;
    target.userTotalAssets = null;
    target.userBalance = null;
    target.rechargeBtn = null;
    target.withdrawBtn = null;
    target.pullToRefreshScrollView = null;
    target.totalIncome = null;
    target.bolang1 = null;
    target.bolang2 = null;
    target.textBalanceProfit = null;
    target.layoutMineButton = null;
    target.line1 = null;
    target.layoutMenuCoupons = null;
    target.layoutMenuMember = null;
    target.newTip = null;
    target.lingHuoBaoGif = null;
    target.myBaoquanText = null;
    target.vipText = null;
  }
}
