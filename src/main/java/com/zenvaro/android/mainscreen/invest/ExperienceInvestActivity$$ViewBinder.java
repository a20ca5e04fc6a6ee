/*
 * Connects ExperienceInvestActivity's view fields and click handling to its inflated layout. bind
 * looks up each required view by id in the source, casts it to the field's type and stores it on
 * the target. It also gives five views a debounced click listener that forwards to the target's
 * onViewClick, which then dispatches on the view id. unbind clears the stored view fields so the
 * activity no longer holds those views, but the click listeners set in bind stay on the views.
 */
package com.zenvaro.android.mainscreen.invest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class ExperienceInvestActivity$$ViewBinder<T extends ExperienceInvestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error built from its description string when the id
   * is not in the source. A layout missing any of these ids therefore stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invest_title, "field 'tvInvestTitle'");
    target.tvInvestTitle = finder.castView(view, R.id.tv_invest_title, "field 'tvInvestTitle'");
    view = finder.findRequiredView(source, R.id.interest, "field 'interest'");
    target.interest = finder.castView(view, R.id.interest, "field 'interest'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.limit, "field 'limit'");
    target.limit = finder.castView(view, R.id.limit, "field 'limit'");
    view = finder.findRequiredView(source, R.id.useable_experiance_money, "field 'useableExperianceMoney'");
    target.useableExperianceMoney = finder.castView(view, R.id.useable_experiance_money, "field 'useableExperianceMoney'");
    view = finder.findRequiredView(source, R.id.experience_text_shouyi, "field 'experienceTextShouyi'");
    target.experienceTextShouyi = finder.castView(view, R.id.experience_text_shouyi, "field 'experienceTextShouyi'");
    // This view is both stored in a field and wired for clicks, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.experiance_InvestBtn, "field 'experianceInvestBtn' and method 'onViewClick'");
    target.experianceInvestBtn = finder.castView(view, R.id.experiance_InvestBtn, "field 'experianceInvestBtn'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled. A quick double tap on the invest button therefore reaches onViewClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No cast is needed because experianceTip is declared as a plain View.
    view = finder.findRequiredView(source, R.id.experiance_tip, "field 'experianceTip'");
    target.experianceTip = view;
    view = finder.findRequiredView(source, R.id.invest_login, "field 'investLogin' and method 'onViewClick'");
    target.investLogin = finder.castView(view, R.id.invest_login, "field 'investLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invest_register, "field 'investRegister' and method 'onViewClick'");
    target.investRegister = finder.castView(view, R.id.invest_register, "field 'investRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.experiance_login_layout, "field 'experiance_login_layout'");
    target.experiance_login_layout = finder.castView(view, R.id.experiance_login_layout, "field 'experiance_login_layout'");
    view = finder.findRequiredView(source, R.id.experiance_tip_text, "field 'experianceTipText'");
    target.experianceTipText = finder.castView(view, R.id.experiance_tip_text, "field 'experianceTipText'");
    view = finder.findRequiredView(source, R.id.ll_experiance_list, "field 'llExperianceList' and method 'onViewClick'");
    target.llExperianceList = finder.castView(view, R.id.ll_experiance_list, "field 'llExperianceList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
    target.rotateLayout = finder.castView(view, R.id.rotate_layout, "field 'rotateLayout'");
    // tv_right has no field on the activity and is looked up only to attach the click listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the same fourteen fields that bind assigned. Any later activity code that touches them
   * would hit null references.
   */
  @Override public void unbind(T target) {
    target.tvInvestTitle = null;
    target.interest = null;
    target.tvDay = null;
    target.limit = null;
    target.useableExperianceMoney = null;
    target.experienceTextShouyi = null;
    target.experianceInvestBtn = null;
    target.experianceTip = null;
    target.investLogin = null;
    target.investRegister = null;
    target.experiance_login_layout = null;
    target.experianceTipText = null;
    target.llExperianceList = null;
    target.rotateLayout = null;
  }
}
