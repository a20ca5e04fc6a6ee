/*
 * Shows an account's two investment lists, active earnings and compound earnings, as two pages of
 * a ViewPager under a tab strip. Each page has summary figures, a pull-to-refresh layout and a
 * paged list. doHttp, refresh, load-more, resume with refreshInvest set, and sort-header clicks
 * all send a request through getDataByUrl to the shared handler. Replies 1016 (active) and 1015
 * (compound) land there: page 1 replaces the held data and later pages are appended to it. Each
 * adapter reads straight from the field the handler fills, activeEarning or ocEarning, so the
 * handler assigns that field before calling notifyDataSetChanged.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.setting.RedeemSure;
import com.zenvaro.android.module.ActiveEarning;
import com.zenvaro.android.module.OridinaryEarning;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.PagerSlidingTabStrip;
import com.zenvaro.android.widget.PullableScrollView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

/**
 * Serves as listener for both pages' scroll views and refresh layouts and for the three sort
 * headers, so each callback switches on the current page or on the view id.
 */
public class MyOtherInvestActivity extends BaseActivity implements
		View.OnClickListener, PullableScrollView.OnScrollListener, RefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener {

	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	/**
	 * Set to the newest instance in onCreate and not cleared in this class, so it still points at
	 * the last created activity after that activity finishes.
	 */
	public static MyOtherInvestActivity instance;
	private ArrayList<View> viewList;
	/** 活利宝/影利宝 */
	private ActiveEarning activeEarning;
	/**
	 * Scratch holder reassigned on every ActiveListAdapter.getView call and only meaningful during
	 * that call.
	 */
	private HLViewHolder holder;
	private ActiveListAdapter activeListAdapter;
	/**
	 * Caches the views of one active-earning row; it is stored as the row's tag so a recycled row
	 * skips findViewById.
	 */
	public static class HLViewHolder {
		public TextView tv_title;
		public TextView tv_day;
		public TextView tv_profit;
		public TextView tv_investmoney;
		public Button btn_redeem_active;
	}
	/** 复利理财 */
	private OridinaryEarning ocEarning;
	private FuliAdapter fuliAdapter;
	private MyPageAdapter adapter;
	/**
	 * fuli is page 0 and holds the active-earning widgets (hl_ fields); huoli is page 1 and holds
	 * the compound widgets.
	 */
	private View fuli, huoli;
	private PullableScrollView myScrollView;
	/**
	 * Compound page widgets, bound in initHuoLi and filled by the handler's 1015 case.
	 */
	private TextView tv_had_profit;
	private TextView tv_invest_money;
	private TextView tv_will_profit;
	private TextView tv_last_profit;
	private MyListView oc_listview;
	private RefreshLayout refresh_view;
	private AccountManager accountManager;
	private LinearLayout mTopBuyLayout;
	private LinearLayout mBuyLayout;
	private ImageView iv_investtime;
	private ImageView iv_paytime;
	private ImageView iv_ispay;
	/**
	 * oc_page is the compound page to request and order is the sort code sent with it, 1 to 6, set
	 * by onClick. count1 to count3 count header clicks, and their parity picks each header's
	 * direction.
	 */
	private int oc_page = 1,order=1,count1=1,count2=1,count3=1;
	/**
	 * Active page to request; 1 makes the handler replace the list, and anything higher makes it
	 * append.
	 */
	private int hl_page=1;

	private PullableScrollView hl_myScrollView;
	/**
	 * Active page widgets, bound in initFuLi and filled by the handler's 1016 case.
	 */
	private TextView hl_tv_had_profit;
	private TextView hl_tv_invest_money;
	private TextView hl_tv_will_profit;
	private TextView hl_tv_last_profit;
	private MyListView hl_listview;
	private RefreshLayout hl_refresh_view;
	private LinearLayout hl_mTopBuyLayout;
	private LinearLayout hl_mBuyLayout;
	private static final int TYPE_HUOLI = 0;
	/**
	 * Matched against each active row's type in ActiveListAdapter.
	 */
	private static final int TYPE_FULI = 1;
	/**
	 * Shared the same way as holder, but by FuliAdapter.
	 */
	private ViewHolderHuoLi holderHuoLi;
	/**
	 * 我的投资页面是否需要刷新
	 */
	public static boolean refreshInvest = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.my_other_invest_activity);
		instance = this;
		init();
		// Each reply of either kind calls cancelLoading, so the first one to arrive hides this.
		showLoading();
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	}

	@Override
	public void initData() {
		super.initData();

		// Optional caption for the back button; null or empty keeps the layout's text.
		String superName = getIntent().getStringExtra("superName");
		if (!StringUtil.equalsNullOrEmpty(superName)) {
			Button qr_back = (Button) findViewById(R.id.img_back);
			qr_back.setText(superName);
		}
		accountManager = AccountManager.getInstance(this);
		viewList = new ArrayList<View>();
		// Each page view is inflated before its init method, because that method looks up its
		// widgets inside it.
		fuli = layoutInflater.inflate(R.layout.new_fuli_invest, null);
		initFuLi();
		huoli= layoutInflater.inflate(R.layout.new_huoli_invest, null);
		initHuoLi();
		// The add order fixes the page indices: getPageTitle, onRefresh and onLoadMore all treat 0
		// as the active list and 1 as the compound list.
		viewList.add(fuli);
		viewList.add(huoli);
		adapter = new MyPageAdapter();
		viewPager.setAdapter(adapter);
		tabs.setViewPager(viewPager);
		tabs.setHideCircle(0, true);
		tabs.setHideCircle(1, true);
	}
	/**
	 * Binds the hl_ fields and ActiveListAdapter to widgets inside the fuli view.
	 */
	private void initFuLi() {
		hl_tv_had_profit = (TextView) fuli.findViewById(R.id.tv_had_profit);
		hl_tv_last_profit = (TextView) fuli.findViewById(R.id.tv_last_profit);
		hl_tv_invest_money = (TextView) fuli.findViewById(R.id.tv_invest_money);
		hl_tv_will_profit = (TextView) fuli.findViewById(R.id.tv_will_profit);
		hl_myScrollView = (PullableScrollView) fuli.findViewById(R.id.cs_headerView);
		hl_mBuyLayout = (LinearLayout)fuli.findViewById(R.id.buy);
		hl_mTopBuyLayout = (LinearLayout)fuli.findViewById(R.id.top_buy_layout);
		hl_listview = (MyListView)fuli.findViewById(R.id.active_list);
		hl_refresh_view = (RefreshLayout)fuli.findViewById(R.id.parent_layout);
		hl_myScrollView.setOnScrollListener(this);
		hl_refresh_view.setOnRefreshListener(this);
		// Every layout pass goes through onScroll, which sends no request.
		hl_refresh_view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						onScroll(hl_myScrollView.getScrollY());
					}
				});
		// The list shows this empty view whenever its adapter's getCount returns 0, which includes
		// the time before the first reply.
		TextView tv = (TextView) fuli.findViewById(R.id.empty);
		tv.setText("暂无数据");
		hl_listview.setEmptyView(tv);
		activeListAdapter = new ActiveListAdapter();
		hl_listview.setAdapter(activeListAdapter);
	}
	
	/**
	 * 初始化复利理财的控件
	 */
	private void initHuoLi() {
		tv_had_profit = (TextView) huoli.findViewById(R.id.tv_had_profit);
		tv_last_profit = (TextView) huoli.findViewById(R.id.tv_last_profit);
		tv_invest_money = (TextView) huoli.findViewById(R.id.tv_invest_money);
		tv_will_profit = (TextView) huoli.findViewById(R.id.tv_will_profit);
		myScrollView = (PullableScrollView) huoli.findViewById(R.id.cs_headerView);
		mBuyLayout = (LinearLayout)huoli.findViewById(R.id.buy);
		mTopBuyLayout = (LinearLayout)huoli.findViewById(R.id.top_buy_layout);
		// The three sort headers sit inside the top buy layout, and their clicks go to onClick.
		LinearLayout ll_investtime = (LinearLayout)mTopBuyLayout.findViewById(R.id.ll_investtime);
		LinearLayout ll_paytime = (LinearLayout)mTopBuyLayout.findViewById(R.id.ll_paytime);
		LinearLayout ll_ispay = (LinearLayout)mTopBuyLayout.findViewById(R.id.ll_ispay);
		iv_investtime = (ImageView)mTopBuyLayout.findViewById(R.id.iv_investtime);
		iv_paytime = (ImageView)mTopBuyLayout.findViewById(R.id.iv_paytime);
		iv_ispay  = (ImageView)mTopBuyLayout.findViewById(R.id.iv_ispay);
		oc_listview = (MyListView)huoli.findViewById(R.id.oc_list);
		refresh_view = (RefreshLayout)huoli.findViewById(R.id.parent_layout);
		myScrollView.setOnScrollListener(this);
		ll_investtime.setOnClickListener(this);
		ll_paytime.setOnClickListener(this);
		ll_ispay.setOnClickListener(this);
		refresh_view.setOnRefreshListener(this);
		refresh_view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						onScroll(myScrollView.getScrollY());
					}
				});
		TextView tv = (TextView) huoli.findViewById(R.id.empty);
		tv.setText("暂无数据");
		oc_listview.setEmptyView(tv);
		fuliAdapter = new FuliAdapter();
		oc_listview.setAdapter(fuliAdapter);
	}
	@Override
	public void doHttp() {
		super.doHttp();
		huoli();
		fuli();
	}

	/**
	 * Active-earning request for hl_page with an empty third argument; the handler's 1016 case
	 * takes the reply.
	 */
	private void huoli() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getActiveEarning(
				accountManager.getUid(), hl_page, "");
		getDataByUrl(loadUrl, handler, 1016);
	}

	/**
	 * Compound request carrying oc_page and the sort code order; the handler's 1015 case takes the
	 * reply.
	 */
	private void fuli() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getComPoundEarning(
				accountManager.getUid(), oc_page,order);
		getDataByUrl(loadUrl, handler, 1015);
	}

	/**
	 * Built while the activity is constructed, so it runs on the main thread's looper and its
	 * callbacks may touch views.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			OridinaryEarning ocResponse = null;
			ActiveEarning response = null;
			switch (msg.what) {
			         case 1015:
				       cancelLoading();
				       // Stops the pull-down animation whatever the outcome.
				       refresh_view.refreshFinish(0);
				       if (msg.obj != null) {
					      ocResponse = (OridinaryEarning) msg.obj;
					      if (ocResponse != null) {
						     // 1000 is the only code treated as success; any other code toasts the
						     // server's message and keeps the held data.
						     if (ocResponse.code.code == 1000) {
							    // Page 1 replaces the whole data set, so a refresh or a re-sort
							    // drops rows from earlier pages. For example, 10 held rows plus a
							    // 10-row page 2 give 20 rows.
							    if (oc_page == 1) {
								   ocEarning = ocResponse;
							             } else {
								// Appending needs both the held list and the new one; if either is
								// missing, the new page is ignored.
								if (ocResponse.info != null
										&& ocResponse.info.list != null
										&& ocEarning != null
										&& ocEarning.info != null
										&& ocEarning.info.list != null) {
									ocEarning.info.list
											.addAll(ocResponse.info.list);
								}
							}
						} else {
							showToast(ocResponse.code.msg + "");
						}
					}
				}
				// Header totals come from the held data, so a failed reply leaves the last values
				// on screen.
				if (ocEarning != null && ocEarning.info != null) {
					tv_last_profit.setText(ocEarning.info.lastProfit);
					tv_invest_money.setText(ocEarning.info.investMoney);
					tv_will_profit.setText(ocEarning.info.willProfit);
					tv_had_profit.setText(ocEarning.info.hadProfit);
				}

				// With a reply that has info, the new page's list goes to onRefreshFinish; with no
				// reply or no info, load-more is ended with loadmoreFinish(2).
				if (ocResponse != null && ocResponse.info != null) {
					onRefreshFinish(refresh_view, ocResponse.info.list);
				} else {
					refresh_view.loadmoreFinish(2);
				}
				fuliAdapter.notifyDataSetChanged();
				// Runs after notifyDataSetChanged so that it sees the new row count.
				YLBConversionUtils.fixListViewHeight(oc_listview);
				break;
				
			case 1016:
				cancelLoading();
				// Mirrors the 1015 case for the active list, using hl_page, activeEarning and the
				// hl_ widgets.
				hl_refresh_view.refreshFinish(0);
				if (msg.obj != null) {
					response = (ActiveEarning) msg.obj;
					if (response != null) {
						if (response.code.code == 1000) {
							if (hl_page == 1) {
								activeEarning = response;
							} else {
								if (response.info != null
										&& response.info.list != null
										&& activeEarning != null
										&& activeEarning.info != null
										&& activeEarning.info.list != null) {
									activeEarning.info.list.addAll(response.info.list);
								}
							}
						} else {
							showToast(response.code.msg + "");
						}
					}
				}
				if (activeEarning != null && activeEarning.info != null) {
					hl_tv_last_profit.setText(activeEarning.info.lastProfit);
					hl_tv_invest_money.setText(activeEarning.info.investMoney);
					hl_tv_will_profit.setText(activeEarning.info.willProfit);
					hl_tv_had_profit.setText(activeEarning.info.hadProfit);
				}

				if (response != null && response.info != null) {
					onRefreshFinish(hl_refresh_view, response.info.list);
				} else {
					hl_refresh_view.loadmoreFinish(2);
				}
				activeListAdapter.notifyDataSetChanged();
				YLBConversionUtils.fixListViewHeight(hl_listview);
				break;

			default:
				break;
			}
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	});

	@Override
	public void onBackPressed() {
		finish();
		setPageSwitchAnim(4, true);
	}

	/** 复利理财 */
	private class FuliAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 until ocEarning holds a list, which keeps getView's unguarded list read
			// from running without data.
			return ocEarning != null && ocEarning.info != null
					&& ocEarning.info.list != null ? ocEarning.info.list.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row; code that needs the row reads ocEarning directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.vw_ocinvest_item, null);
				holderHuoLi = new ViewHolderHuoLi();
				assert convertView != null;
				holderHuoLi.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holderHuoLi.tv_payday = (TextView) convertView.findViewById(R.id.tv_payday);
				holderHuoLi.invest_type = (TextView) convertView.findViewById(R.id.invest_type);
				holderHuoLi.tv_investdate = (TextView)convertView.findViewById(R.id.tv_investdate);
				holderHuoLi.tv_investmoney = (TextView) convertView.findViewById(R.id.tv_investmoney);
				holderHuoLi.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
				holderHuoLi.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
				holderHuoLi.ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);
				holderHuoLi.ll_oclist = (LinearLayout) convertView.findViewById(R.id.ll_oclist);
				convertView.setTag(holderHuoLi);
			} else {
				holderHuoLi = (ViewHolderHuoLi) convertView.getTag();
			}
			final OridinaryEarning.InvestList item = ocEarning.info.list.get(position);
			// ll_right is hidden on every bind, so recycled rows never show it.
			holderHuoLi.ll_right.setVisibility(View.GONE);
			holderHuoLi.tv_title.setText(item.title);
			// State 1 shows the principal-repaid text; any other state builds the days-left text
			// from item.date, so 30 gives "30天后还本".
			if(item.state == 1){
				holderHuoLi.tv_payday.setText("已还本");
			}else {
				holderHuoLi.tv_payday.setText(item.date+"天后还本");
			}
			holderHuoLi.tv_investmoney.setText(item.invest_money);
			holderHuoLi.tv_rate.setText(item.rate + "%");
			holderHuoLi.tv_profit.setText(item.profit);
			holderHuoLi.tv_investdate.setText(item.invest_time);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	/**
	 * refreshInvest is a static flag that other screens can set. Both lists are reloaded from
	 * page 1, and the flag is cleared so the next resume does not reload
	 * again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (refreshInvest) {
			oc_page = 1;
			hl_page = 1;
			fuli();
			huoli();
			refreshInvest = false;
		}
	}
	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Only the visible page reloads. Its counter restarts at 1 so the handler replaces that
		// list instead of appending.
		switch (viewPager.getCurrentItem()) {
		    case 0:
			   hl_page = 1;
			   huoli();
			   break;
		    case 1:
			   oc_page = 1;
			   fuli();
			   break;

		    default:
			   break;
		}
	}
	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// The visible page's counter advances before the request, so the handler takes its append
		// branch for the reply.
		switch (viewPager.getCurrentItem()) {
		   case 0:
			  hl_page++;
			  huoli();
			  break;
		   case 1:
			  oc_page++;
			  fuli();
			  break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(int scrollY) {
		// Scrolling sends no request; pages load through refresh and load-more.
		switch (viewPager.getCurrentItem()) {
		    case 0:
			   break;

		default:
			break;
		}
	}
	public class ViewHolderHuoLi {
		public TextView tv_title;
		public TextView tv_payday;
		public TextView invest_type;
		public TextView tv_investdate;
		public TextView tv_investmoney;
		public TextView tv_rate;
		public TextView tv_profit;
		public LinearLayout ll_oclist;
		public LinearLayout ll_right;
	}
	/**
	 * 适配器
	 */
	private class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed at the two views held in viewList.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged instead of
			// keeping the old ones.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			/*
			 * ViewPager的adapter实现，如果child非第一次加载，page已经存在，发生重叠。
			 */
			try {
				// A view still attached to another parent is detached first, because addView
				// throws IllegalStateException for a child that already has a parent.
				if (viewList.get(position).getParent() == null) {
					container.addView(viewList.get(position));
				} else {
					((ViewGroup) viewList.get(position).getParent())
							.removeView(viewList.get(position));
					container.addView(viewList.get(position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The view itself is the key object, which matches isViewFromObject's identity check.
			return viewList.get(position);
		}

		/**
		 * Only detaches the page; the view stays in viewList with its widgets and data, and
		 * instantiateItem adds it back.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow the viewList order: the active list first, then the compound list.
			switch (position) {
			case 0:
				return "活利宝/影利宝";
			case 1:
				return "复利理财";
			default:
				return super.getPageTitle(position);
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_investtime:
			count1++;
			if (count1%2 == 0) {
				order = 1;
				iv_investtime.setImageResource(R.drawable.arrow_down);
			}else{
				order = 2;
				iv_investtime.setImageResource(R.drawable.arrow_up);
			}
			break;
		case R.id.ll_paytime:
			count2++;
			if (count2%2 == 0) {
				order = 3;
				iv_paytime.setImageResource(R.drawable.arrow_down);
			}else{
				order = 4;
				iv_paytime.setImageResource(R.drawable.arrow_up);
			}
			break;
		case R.id.ll_ispay:
			count3++;
			if (count3%2==0) {
				order = 5;
				iv_ispay.setImageResource(R.drawable.ic_check_selected);
			}else{
				order = 6;
				iv_ispay.setImageResource(R.drawable.ic_check_normal);
			}
			break;
		default:
			break;
		}
		// Resets oc_page to 1 so the handler replaces the list with the re-sorted first page.
		oc_page = 1;
		fuli();
	}
	private class ActiveListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 until activeEarning holds a list, which keeps getView from reading missing
			// data.
			return activeEarning != null && activeEarning.info != null
					&& activeEarning.info.list != null ? activeEarning.info.list.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.vw_activeinvest_item, null);
				holder = new HLViewHolder();
				assert convertView != null;
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
				holder.tv_investmoney = (TextView) convertView.findViewById(R.id.tv_investmoney);
				holder.tv_profit = (TextView) convertView.findViewById(R.id.tv_profit);
				holder.btn_redeem_active = (Button) convertView.findViewById(R.id.btn_redeem_active);
				convertView.setTag(holder);
			} else {
				holder = (HLViewHolder) convertView.getTag();
			}
			// Reads the held list without a null check; getCount returning 0 keeps this from
			// running when there is no data.
			final ActiveEarning.InvestList item = activeEarning.info.list.get(position);
			holder.tv_title.setText(item.title);
			holder.tv_investmoney.setText(item.invest_money);
			holder.tv_profit.setText(item.profit);
			holder.tv_day.setText(item.date);
			// Rows of type 1 and rows of any other type get the same texts and actions; only the
			// not-yet-redeemable button of a type 1 row gets extra padding.
			if (item.type == TYPE_FULI) {
				switch (item.state) {
				case 0:
					holder.btn_redeem_active.setText("明日可赎回");
					holder.btn_redeem_active.setBackgroundResource(R.drawable.shuhui_bukedian);
					holder.btn_redeem_active.setPadding(8, 16, 8, 16);
					// The empty listener replaces any redeem listener a recycled row carried, so a
					// tap on this button does nothing.
					holder.btn_redeem_active.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					break;
				case 1:
					holder.btn_redeem_active.setText("赎回");
					holder.btn_redeem_active.setBackgroundResource(R.drawable.yanzheng);
					holder.btn_redeem_active.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// item is final and captured, so the click opens RedeemSure for the
							// row that was bound when the listener was set.
							Intent redeemsure = RedeemSure.createIntent(MyOtherInvestActivity.this,item);
							startActivity(redeemsure);
						}
					});
					break;

				default:
					break;
				}
			}else {
				switch (item.state) {
				case 0:
					holder.btn_redeem_active.setText("明日可赎回");
					holder.btn_redeem_active.setBackgroundResource(R.drawable.shuhui_bukedian);
					holder.btn_redeem_active.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					break;
				case 1:
					holder.btn_redeem_active.setText("赎回");
					holder.btn_redeem_active.setBackgroundResource(R.drawable.yanzheng);
					holder.btn_redeem_active.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent redeemsure = RedeemSure.createIntent(MyOtherInvestActivity.this,item);
							startActivity(redeemsure);
						}
					});
					break;

				default:
					break;
				}
			}
			return convertView;
		}
	}
}
