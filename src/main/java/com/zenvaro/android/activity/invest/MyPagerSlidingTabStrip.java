/*
 * Lets a tab strip paint every unselected tab title in one chosen color. It keeps its own
 * page-change listener on the parent and tracks the selected index. The caller's listener, set
 * through setOnPageChangeListener, is stored and called from that internal listener, so both run.
 * The color is reapplied when the page changes, when tabs are refreshed and when the color is set.
 */
package com.zenvaro.android.activity.invest;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvaro.android.widget.PagerSlidingTabStrip;

/**
 * 理财页的标题栏: PagerSlidingTabStrip，未选中标题的颜色可以设置
 */
public class MyPagerSlidingTabStrip extends PagerSlidingTabStrip {

    /**
     * The caller's listener; the parent is only ever given the internal one.
     */
    private ViewPager.OnPageChangeListener listener;
    private Integer tabTitleColorNormal;
    private int selected;

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 父类先按选中状态设好标题颜色，再回调这里，未选中的标题随后改成设置的颜色
        super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before recoloring, so the newly selected tab is skipped.
                selected = position;
                applyTabTitleColorNormal();
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // Read before super.setViewPager, so any recoloring it triggers already skips the current
        // tab.
        selected = pager.getCurrentItem();
        super.setViewPager(pager);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stored here instead of passed up, which leaves the internal listener registered with the
        // parent.
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the parent's refresh, so refreshed titles also take the color.
        applyTabTitleColorNormal();
    }

    public void setTabTitleColorNormal(int color) {
        tabTitleColorNormal = color;
        applyTabTitleColorNormal();
    }

    /**
     * 标题在第一个子View(横排容器)里，每个标题页签的第一个子View是文字
     */
    private void applyTabTitleColorNormal() {
        // Nothing changes before a color is set or before any tab exists.
        if (tabTitleColorNormal == null || getChildCount() == 0) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The selected tab keeps the color the parent gave it.
            if (i != selected) {
                ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).setTextColor(tabTitleColorNormal);
            }
        }
    }
}
