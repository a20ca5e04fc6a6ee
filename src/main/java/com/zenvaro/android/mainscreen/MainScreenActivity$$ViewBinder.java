/*
 * ButterKnife binder for MainScreenActivity: bind finds rg_bottom and rl_guide in source and
 * assigns mRgBottom and mRlGuide; unbind sets both to null.
 */
package com.zenvaro.android.mainscreen;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class MainScreenActivity$$ViewBinder<T extends MainScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the string names the field for that error.
    view = finder.findRequiredView(source, R.id.rg_bottom, "field 'mRgBottom'");
    target.mRgBottom = finder.castView(view, R.id.rg_bottom, "field 'mRgBottom'");
    view = finder.findRequiredView(source, R.id.rl_guide, "field 'mRlGuide'");
    target.mRlGuide = finder.castView(view, R.id.rl_guide, "field 'mRlGuide'");
  }

  @Override public void unbind(T target) {
    target.mRgBottom = null;
    target.mRlGuide = null;
  }
}
