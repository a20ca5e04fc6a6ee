/*
 * Pages exactly as MyPageAdapter does, adding no members of its own.
 */
package com.zenvaro.android.adapter;

import android.view.View;

import java.util.List;

/**
 * 带标题的 View 页卡适配器(理财页)，同 MyPageAdapter
 */
public class MyPagerAdapter extends MyPageAdapter {

    public MyPagerAdapter(List<View> views, List<String> titles) {
        super(views, titles);
    }
}
