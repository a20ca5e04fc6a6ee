/*
 * Binds SelectCityActivity's list field to the city_list view, failing with the field named if
 * that id is missing, and clears the field again in unbind.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zenvaro.android.R;

public class SelectCityActivity$$ViewBinder<T extends com.zenvaro.android.mainscreen.setting.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
    target.cityList = finder.castView(view, R.id.city_list, "field 'cityList'");
  }

  @Override public void unbind(T target) {
    target.cityList = null;
  }
}
