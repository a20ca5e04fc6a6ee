/*
 * Serves a fixed list of prebuilt views as pages: instantiateItem attaches the view at that
 * position to the container and destroyItem detaches it, so the list keeps each view alive between
 * visits. Titles come from a parallel list.
 */
package com.zenvaro.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 带标题的 View 页卡适配器，标题供 PagerSlidingTabStrip 显示
 */
public class MyPageAdapter extends PagerAdapter {

    protected List<View> views;
    private List<String> titles;

    public MyPageAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // views must be non-null; the page count comes only from views, not titles.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list or a position past its end gives an empty title instead of an
        // exception.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
