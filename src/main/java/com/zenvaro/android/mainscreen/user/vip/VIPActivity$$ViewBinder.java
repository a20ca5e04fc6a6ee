/*
 * Copies views from a layout into the fields of a VIPActivity, and clears them again. bind looks
 * up each view by its resource id with findRequiredView, then casts it to the field's declared
 * type with castView. The quoted field name passed to both calls is the text used in the error
 * raised when an id is missing or a type does not match. unbind sets the same fourteen fields back
 * to null, so bind must run again before those fields are used.
 */
package com.zenvaro.android.mainscreen.user.vip;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class VIPActivity$$ViewBinder<T extends VIPActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup reuses the single local view variable. Because each view is required, bind stops
   * with an exception at the first id absent from source, and the later fields stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_user_tips, "field 'tvUserTips'");
    target.tvUserTips = finder.castView(view, R.id.tv_user_tips, "field 'tvUserTips'");
    view = finder.findRequiredView(source, R.id.ll_level_0, "field 'llLevel0'");
    target.llLevel0 = finder.castView(view, R.id.ll_level_0, "field 'llLevel0'");
    view = finder.findRequiredView(source, R.id.ll_level_1, "field 'llLevel1'");
    target.llLevel1 = finder.castView(view, R.id.ll_level_1, "field 'llLevel1'");
    view = finder.findRequiredView(source, R.id.iv_1_level, "field 'iv1Level'");
    target.iv1Level = finder.castView(view, R.id.iv_1_level, "field 'iv1Level'");
    view = finder.findRequiredView(source, R.id.iv_2_level, "field 'iv2Level'");
    target.iv2Level = finder.castView(view, R.id.iv_2_level, "field 'iv2Level'");
    view = finder.findRequiredView(source, R.id.iv_3_level, "field 'iv3Level'");
    target.iv3Level = finder.castView(view, R.id.iv_3_level, "field 'iv3Level'");
    view = finder.findRequiredView(source, R.id.tv_tips_1, "field 'tvTips1'");
    target.tvTips1 = finder.castView(view, R.id.tv_tips_1, "field 'tvTips1'");
    view = finder.findRequiredView(source, R.id.tv_tips_2, "field 'tvTips2'");
    target.tvTips2 = finder.castView(view, R.id.tv_tips_2, "field 'tvTips2'");
    view = finder.findRequiredView(source, R.id.ll_my_privilege, "field 'llMyPrivilege'");
    target.llMyPrivilege = finder.castView(view, R.id.ll_my_privilege, "field 'llMyPrivilege'");
    view = finder.findRequiredView(source, R.id.tv_all_level, "field 'tvAllLevel'");
    target.tvAllLevel = finder.castView(view, R.id.tv_all_level, "field 'tvAllLevel'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.ll_all_privilege, "field 'llAllPrivilege'");
    target.llAllPrivilege = finder.castView(view, R.id.ll_all_privilege, "field 'llAllPrivilege'");
  }

  /**
   * Mirrors bind field by field. A field added to one method needs the matching line in the other,
   * or it is either never set or keeps a stale view after unbinding.
   */
  @Override public void unbind(T target) {
    target.imageHead = null;
    target.tvUsername = null;
    target.tvUserTips = null;
    target.llLevel0 = null;
    target.llLevel1 = null;
    target.iv1Level = null;
    target.iv2Level = null;
    target.iv3Level = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
    target.llMyPrivilege = null;
    target.tvAllLevel = null;
    target.llMore = null;
    target.llAllPrivilege = null;
  }
}
