/*
 * Starts with no pages and no titles, so every page title is empty; setViews swaps in a new view
 * list and notifies the pager.
 */
package com.zenvaro.android.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 以现成 View 作为页面、不带标题的 ViewPager 适配器
 */
public class ViewPagerAdapter extends MyPageAdapter {

    public ViewPagerAdapter() {
        super(new ArrayList<View>(), null);
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }
}
