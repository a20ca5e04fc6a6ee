/*
 * A tab strip for a ViewPager. setViewPager needs an adapter already set; it installs PageListener
 * on the pager and builds one tab per page. PageListener keeps currentPosition and
 * currentPositionOffset up to date, which drive the sliding indicator, the scroll position and the
 * title colours. Each tab is a FrameLayout holding the title TextView at index 0 and the dot at
 * index 1, and updateTabStyles and setHideCircle depend on that order. Since the pager's own
 * listener is replaced, other listeners must be set through this class, which forwards every event
 * to them.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标题栏：标题取自 adapter.getPageTitle，选中页标题变色并在下方画指示线，点击标题切换页面。
 * 每个标题右上角可显示一个小红点，用 setHideCircle 控制（默认不显示）。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xffe84c3d;
    private static final int NORMAL_COLOR = 0xff666666;
    private static final int CIRCLE_COLOR = Color.RED;

    /**
     * Child i is the tab for page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept by position so the settings survive a rebuild. A position with no entry counts as
     * hidden.
     */
    private final SparseBooleanArray hideCircles = new SparseBooleanArray();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * During a scroll this is the page on the left; after a selection it is the selected page.
     */
    private int currentPosition;
    /**
     * How far the scroll has moved toward the next page, from 0 to 1.
     */
    private float currentPositionOffset;
    private int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport lets the weighted tabs stretch to fill the strip's width.
        setFillViewport(true);
        // Needed so onDraw runs and the indicator is drawn; a ViewGroup skips its own drawing by
        // default.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel. Example: 2dp at density 1.75 is 3.5 + 0.5 = 4px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 绑定 ViewPager（须已设置 adapter），按 adapter 生成标题。
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any listener the pager already had.
        pager.setOnPageChangeListener(new PageListener());
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * ViewPager 的页面监听须设在这里，本控件会转发。
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 控制第 position 个标题的小红点，可在 setViewPager 之前调用。
     *
     * @param hide true 隐藏，false 显示
     */
    public void setHideCircle(int position, boolean hide) {
        hideCircles.put(position, hide);
        // A tab that does not exist yet is left to addTab, which reads the stored value when it
        // builds the tab.
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            ((FrameLayout) tab).getChildAt(1).setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 按 adapter 的当前内容重建标题。
     */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        // Tabs are built again from scratch, and the dot settings are reapplied from hideCircles.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding(dp(12), 0, dp(12), 0);
        tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        View circle = new View(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(CIRCLE_COLOR);
        circle.setBackgroundDrawable(dot);
        FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.RIGHT);
        circleParams.topMargin = dp(8);
        circleParams.rightMargin = dp(6);
        tab.addView(circle, circleParams);
        // The default of true keeps a dot hidden until it is turned on for that position.
        circle.setVisibility(hideCircles.get(position, true) ? View.GONE : View.VISIBLE);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share of the container.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView titleView = (TextView) ((FrameLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            // Called on selection and on rebuild, so the colours do not change partway through a
            // drag.
            titleView.setTextColor(i == currentPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // After the adapter shrinks, currentPosition can point past the last tab until a new page
        // event arrives.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        // The line slides from the current tab toward the next one while the page scrolls.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Example: at offset 0.25, with the current tab's left edge at 0 and the next tab's at
            // 200, the line's left edge is 50.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private void scrollToChild(int position, float offset) {
        if (position >= tabsContainer.getChildCount()) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        // Centres the tab in the strip, moved along by the scroll offset. Example: left 400, width
        // 200 and strip width 600 gives 200; at offset 0.5 it gives 300.
        int target = child.getLeft() + (int) (offset * child.getWidth()) - (getWidth() - child.getWidth()) / 2;
        scrollTo(target, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the ones currently showing.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the strip is centred again on the page that ended up
                // current.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
