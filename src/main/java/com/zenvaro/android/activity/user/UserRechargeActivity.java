/*
 * Shows a two-page swipeable recharge screen with a tab strip. Two inflated layouts are held in
 * viewList and served to a ViewPager by MyPageAdapter, and the PagerSlidingTabStrip is bound to
 * that pager to show each page's title. initWidget looks up the tab strip and the pager, and
 * initData needs those lookups done first because it builds the pages, attaches the adapter and
 * links the tabs.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class UserRechargeActivity extends BaseActivity {
	private PagerSlidingTabStrip tabs;
	private MyPageAdapter adapter;
	private ViewPager pager;
	/**
	 * Owns the page views for the life of the activity; the adapter reuses these same instances,
	 * so the page count is this list's size.
	 */
	private ArrayList<View> viewList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_recharge);
		init();

	}

	@Override
	public void initWidget() {
		super.initWidget();
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	public void initData() {
		super.initData();
		viewList = new ArrayList<View>();
		viewList.add(initRechargView());
		viewList.add(initOtherRechargView());
		adapter = new MyPageAdapter();
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		// The circle flag is set for indices 0 and 1, one call per page in viewList.
		tabs.setHideCircle(0, true);
		tabs.setHideCircle(1, true);
	}

	private View initOtherRechargView() {
		View view = layoutInflater.inflate(R.layout.recharge_other_index, null);
		return view;
	}

	private View initRechargView() {
		View view = layoutInflater.inflate(R.layout.recharge_index, null);
		return view;
	}

	private class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page is matched by the view itself, because instantiateItem returns the view as
			// its key object.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// Views are reused rather than inflated again, so a page may still be attached to
				// an earlier parent; it is detached first because adding a view that already has a
				// parent throws.
				if (viewList.get(position).getParent() == null) {
					container.addView(viewList.get(position));
				} else {
					((ViewGroup) viewList.get(position).getParent()).removeView(viewList.get(position));
					container.addView(viewList.get(position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return viewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow viewList order: 0 is the quick recharge layout and 1 is the other
			// recharge methods layout.
			switch (position) {
			case 0:
				return "快捷充值";
			case 1:
				return "其他充值方式";
			default:
				return super.getPageTitle(position);
			}

		}
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, UserRechargeActivity.class);
	}

}
