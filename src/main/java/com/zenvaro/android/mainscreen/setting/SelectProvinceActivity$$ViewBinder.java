/*
 * Binds SelectProvinceActivity's list field to the province_list view, failing with the field
 * named if that id is missing, and clears the field again in unbind.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class SelectProvinceActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.setting.SelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.province_list, "field 'provinceList'");
    target.provinceList = finder.castView(view, R.id.province_list, "field 'provinceList'");
  }

  @Override public void unbind(T target) {
    target.provinceList = null;
  }
}
