/*
 * Shows the account's transfer holdings in three swipeable tabs: transferable, in transfer, and
 * finished. All three are filled from one network request. doHttp calls transList, whose result
 * reaches the handler as message 2008; the handler swaps in the three lists, shows or hides the
 * empty notice on the middle tab, and refreshes the adapters. A successful load also starts a
 * one-second Timer that posts -1001 to the same handler, which counts down each in-transfer item's
 * left_time. When the static refeshTranQuaList flag is true at onResume, the timer is dropped and
 * the list reloaded; onDestroy cancels the timer.
 */
package com.zenvaro.android.mainscreen.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.money.TransferDetailActivity;
import com.zenvaro.android.adapter.TransListAllowAdapter;
import com.zenvaro.android.adapter.TransListOverAdapter;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.setting.TransRuleActivity;
import com.zenvaro.android.module.TransQua;
import com.zenvaro.android.utils.DataUtil;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.PagerSlidingTabStrip;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * initData uses viewPager and tabs found in initWidget, so initWidget must run before initData.
 */
@SuppressLint("ResourceAsColor")
public class TransQuaListActivity extends BaseActivity{

	/**
	 * Cancelling both the Timer and its task stops new -1001 ticks from being posted to the
	 * handler once the activity is gone; messages already queued are not removed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}	
	}

	/**
	 * These select which list MyListAdapter reads, and they match the tab positions 0, 1 and 2
	 * used by MyPageAdapter.
	 */
	private final static int TYPE_ALLOW = 0;
	private final static int TYPE_TRANS = 1;
	private final static int TYPE_OVER = 2;

	/**
	 * When this is true at onResume, it is reset and the whole list is reloaded; otherwise
	 * onResume only redraws the current data.
	 */
	public static boolean refeshTranQuaList = false;
	/**
	 * Only read in dismissPopW, which does nothing while this is null.
	 */
	private PopupWindow popuWindow;

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabs;
	/**
	 * Holds the three inflated tab pages in tab order; MyPageAdapter indexes it by pager position.
	 */
	private ArrayList<View> viewList;
	/**
	 * Each list view comes from its own inflation of the same layout, so the shared listview id
	 * does not clash across tabs.
	 */
	private MyListView allowListView, transListView, overListView;

	// The program's adapters: a holding that may be listed opens the sell page (TransferInvestActivity).
	private TransListAllowAdapter allowAdapter;
	private TransListOverAdapter overAdapter;
	private TransAdapter transAdapter;
	/**
	 * Starts empty so the adapters built in initData have a list. On each successful response, the
	 * field is pointed at the server's list, which may be null.
	 */
	private List<TransQua.Allow> allowTransList = new ArrayList<TransQua.Allow>();
	
	/**
	 * TransAdapter reads this field directly, and the -1001 tick changes its items in place, so
	 * the countdown and the rows always share the same objects.
	 */
	private List<TransQua.Ferring> ferringTransList = new ArrayList<TransQua.Ferring>();
	private List<TransQua.Finish> overTransList = new ArrayList<TransQua.Finish>();
	
	/**
	 * At most one timer runs. It is replaced on every successful load, cancelled and nulled before
	 * a reload in onResume, and cancelled in onDestroy.
	 */
	private Timer timer = null;
	/**
	 * The handler is created while the activity is constructed, so it runs on that thread's
	 * looper. The Timer thread only posts messages, and all list changes and adapter calls happen
	 * here on the UI thread. Returning false passes each message on to Handler.handleMessage as
	 * well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			// Reply to transList. If obj is null, the loading indicator is still hidden and the
			// adapters are refreshed with whatever lists are already held.
			case 2008:
				cancelLoading();
				if (msg.obj != null) {
					TransQua response = (TransQua) msg.obj;
					// Only code 1000 replaces the lists and restarts the timer. Any other code
					// shows the server's msg as a toast, where a null msg prints as "null", and
					// keeps the current lists.
					if (response.code.code == 1000) {
						allowTransList = response.info.allows;
						ferringTransList = response.info.ferrings;
						overTransList = response.info.finishs;
						
						// The notice header is removed when transfers exist. Otherwise it is added
						// only if transListView has no header yet, so repeated empty loads never
						// stack it; it is already added once in initData.
						if(ferringTransList != null && ferringTransList.size() > 0){
							head_null_view.setVisibility(View.GONE);
							transListView.removeHeaderView(head_null_view);
						} else if (transListView.getHeaderViewsCount() == 0) {
							head_null_view.setVisibility(View.VISIBLE);
							transListView.addHeaderView(head_null_view);
						}
						
						// Each successful load starts a new timer that posts -1001 once a second
						// after a one-second delay. Any earlier timer is cancelled first, or two
						// timers would each decrement the countdowns.
						if (timer != null) {
							timer.cancel();
						}
						if (timerTask != null) {
							timerTask.cancel();
						}
						timer = new Timer();
						
						timerTask = new TimerTask() {
							@Override
							public void run() {
								handler.sendMessage(handler
										.obtainMessage(-1001));
							}
						};
						
						timer.schedule(timerTask, 1000, 1000);
					} else {
						YLBConversionUtils.showToast(response.code.msg + "");
					}
				}
				// Runs for every 2008 reply, success or not. The allow and over adapters are
				// handed the current lists, while TransAdapter reads ferringTransList itself and
				// only needs notifying.
				allowAdapter.replaceAll(allowTransList);
				transAdapter.notifyDataSetChanged();
				overAdapter.replaceAll(overTransList);
				
				break;
			// 每秒递减转让中项目的倒计时
			case -1001:
				// Each tick lowers every positive left_time by one and stops at zero, so 2 goes to
				// 1, then 0, then stays 0 and never turns negative.
				if(ferringTransList != null){
					for (int i = 0; i < ferringTransList.size(); i++) {
						if (ferringTransList.get(i).left_time > 0) {
							ferringTransList.get(i).left_time = ferringTransList
									.get(i).left_time - 1;
						}
					}
					
				}
				
				
				// Only tab 1 is redrawn on a tick. On other tabs the values still change and show
				// the next time that tab's rows are drawn, for example on onResume.
				if (viewPager.getCurrentItem() == 1) {
					transAdapter.notifyDataSetChanged();
				}
				break;
			}
			return false;
		}
	});
	/**
	 * Declared after the handler, but the handler's callback only touches it at run time, when the
	 * field already exists.
	 */
	private TimerTask timerTask = null;

	/**
	 * Inflated once in initData and moved in and out of transListView's headers by the 2008 case.
	 */
	View head_null_view = null;
	TextView trans_tvInfo = null;

	/**
	 * Handles the back image and the help icon; any other id only reaches the base class call
	 * above.
	 */
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {

		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.ic_help_transfer:
			startActivity(TransRuleActivity.createIntent(this));
			break;
		}
	}

	/**
	 * After dismissing, the window's alpha is set back to 1 so the screen returns to full opacity.
	 */
	private void dismissPopW() {
		if (popuWindow != null) {
			popuWindow.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	/**
	 * The loading indicator shown here is hidden by cancelLoading when the 2008 reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_qua);
		init();
		showLoading();
	}

	/**
	 * viewPager and tabs must be found here before initData wires them together; setHideCircle is
	 * applied to each of the three tab indexes.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabs.setHideCircle(0, true);
		tabs.setHideCircle(1, true);
		tabs.setHideCircle(2, true);

	}

	@Override
	public void doHttp() {
		super.doHttp();
		transList();
	}

	/**
	 * Builds the request for the current account, and getDataByUrl delivers the result to the
	 * handler tagged 2008. Callers show loading first.
	 */
	private void transList() {

		ArrayList<String> loadUrl = YLBAllURLNameUtils
				.getTransList(getAccountID());
		getDataByUrl(loadUrl, handler, 2008);
	}

	/**
	 * Builds the three tab pages and their adapters. The allow and over adapters receive the
	 * initial empty lists, and later data arrives through replaceAll.
	 */
	@Override
	public void initData() {
		super.initData();

		View allow = layoutInflater.inflate(R.layout.activity_transfer_list,
				null);
		View trans = layoutInflater.inflate(R.layout.activity_transfer_list,
				null);
		View over = layoutInflater.inflate(R.layout.activity_transfer_list,
				null);

		allowListView = (MyListView) allow.findViewById(R.id.listview);
		transListView = (MyListView) trans.findViewById(R.id.listview);
		overListView = (MyListView) over.findViewById(R.id.listview);
		// A fresh empty list means TransAdapter starts with zero rows until the first reply.
		ferringTransList = new ArrayList<TransQua.Ferring>();

		// instantiateItem reads viewList by position, so viewList has to be filled before the
		// pager builds its pages.
		viewPager.setAdapter(new MyPageAdapter());
		tabs.setViewPager(viewPager);

		viewList = new ArrayList<View>();
		viewList.add(allow);
		viewList.add(trans);
		viewList.add(over);

		allowAdapter = new TransListAllowAdapter(this, allowTransList, R.layout.vw_trans_allow_item);
		transAdapter = new TransAdapter();
		overAdapter = new TransListOverAdapter(this, overTransList, R.layout.vw_trans_over_item);

		// The notice starts attached as a header, so the middle tab shows "no items in transfer"
		// until a reply says otherwise.
		head_null_view = layoutInflater.inflate(R.layout.new_message_title, null);
		trans_tvInfo = (TextView) head_null_view.findViewById(R.id.tv_info);
		trans_tvInfo.setText("您现在还没有转让中的项目哟\n请访问其他页面");
		transListView.addHeaderView(head_null_view);
		allowListView.setAdapter(allowAdapter);
		transListView.setAdapter(transAdapter);
		overListView.setAdapter(overAdapter);

		// An intent extra flag of 1 opens on the in-transfer tab; a missing extra (-1) or any
		// other value leaves tab 0.
		int flag = getIntent().getIntExtra("flag", -1);
		if (flag == 1) {
			viewPager.setCurrentItem(1);
		}

	}

	/**
	 * The reload branch nulls the timer fields; the handler creates new ones only if the reload
	 * succeeds. The other branch redraws adapters and tabs, with null checks for adapters not yet
	 * created.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (refeshTranQuaList) {
			refeshTranQuaList = false;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			showLoading();
			transList();
		} else {
			if (transAdapter != null)
				transAdapter.notifyDataSetChanged();
			if (allowAdapter != null)
				allowAdapter.notifyDataSetChanged();
			if (overAdapter != null)
				overAdapter.notifyDataSetChanged();
			if (tabs != null)
				tabs.notifyDataSetChanged();
		}
	}

	/**
	 * 将秒数转化为"天 时:分:秒"格式
	 * */
	public String getTimeFromInt(long time) {
		int day = (int) (time / (24 * 60 * 60));
		
		long mLeaveTime = time;
		mLeaveTime = mLeaveTime - day * 24 * 60 * 60;
		long leaveTimes[] = new long[6];
		leaveTimes[0] =

		mLeaveTime / 3600L % 24L / 10L;
		leaveTimes[1] =

		mLeaveTime / 3600L % 24L % 10L;
		leaveTimes[2] =

		mLeaveTime / 60L % 60L / 10L;
		leaveTimes[3] =

		mLeaveTime / 60L % 60L % 10L;
		leaveTimes[4] =

		mLeaveTime % 60L / 10L;
		leaveTimes[5] =

		mLeaveTime % 60L % 10L;
		int colonLevelOne = 1;
		int colonLevelTwo = 3;

		StringBuffer sBuffer = new StringBuffer();

		for (int j = 0; j < leaveTimes.length; j++) {
			sBuffer.append(leaveTimes[j]);

			if (j == colonLevelOne || j == colonLevelTwo) {
				sBuffer.append(":");
			}
		}
		
		return day > 0 ? day + "天　" + sBuffer.toString() : sBuffer.toString();
	}

	@Override
	public void onBackPressed() {
		// finish runs after the base handling, then the base class page-switch animation is
		// applied.
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}

	/**
	 * Serves exactly three fixed pages from viewList and reuses the same View objects rather than
	 * creating new ones.
	 */
	private class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the View itself, since instantiateItem returns the view.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// A View can have only one parent, so a page still attached elsewhere is detached
			// before being added. Any exception is printed, and the view is still returned.
			try {
				if (((View) viewList.get(position)).getParent() == null) {
					container.addView(((View) viewList.get(position)));
				} else {
					((ViewGroup) ((View) viewList.get(position)).getParent())
							.removeView(((View) viewList.get(position)));
					container.addView(((View) viewList.get(position)));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return viewList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page from the pager but keeps it in viewList so it can be added again
			// later.
			container.removeView(viewList.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {

			CharSequence title = null;

			// Titles follow the TYPE order: transferable, in transfer, and finished.
			switch (position) {
			case 0:
				title = "可转让";
				break;
			case 1:

				title = "转让中";
				break;
			case 2:

				title = "已完成";
				break;
			default:
				title = super.getPageTitle(position);
				break;
			}

			return title;
		}
	}

	/**
	 * Every list gets one extra row at position 0 for the empty notice, so row p shows item p - 1.
	 * A null list still counts as one row. When the list has items, row 0 becomes a 1x1 TextView.
	 * Only TYPE_ALLOW and TYPE_OVER have item layouts; TYPE_TRANS falls to the default layout.
	 */
	private class MyListAdapter extends BaseAdapter {

		private int flag;

		public MyListAdapter(int flag) {
			this.flag = flag;
		}

		@Override
		public int getCount() {
			int size = 1;
			switch (flag) {
			case TYPE_ALLOW:
				if (allowTransList != null) {
					size = allowTransList.size() + 1;// 多出的一条是notice提示头
				}
				break;
			case TYPE_TRANS:
				if (ferringTransList != null) {
					size = ferringTransList.size() + 1;// 多出的一条是notice提示头
				}
				break;
			case TYPE_OVER:
				if (overTransList != null) {
					size = overTransList.size() + 1;// 多出的一条是notice提示头
				}
				break;
			default:
				break;
			}

			return size;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// The recycled view is discarded, so every row is inflated fresh.
			convertView = null;
			TextView tvInfo = null;

			switch (flag) {
			case TYPE_ALLOW:
				if (position == 0) {
					convertView = layoutInflater.inflate(
							R.layout.new_message_title, null);
					tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
					tvInfo.setText("您现在还没有可转让的项目哟\n请访问其他页面");
					if (allowTransList != null && allowTransList.size() > 0) {
						convertView.setVisibility(View.GONE);
						
						TextView view = new TextView(TransQuaListActivity.this);
						view.setLayoutParams(new AbsListView.LayoutParams(
								1, 1));
						
						return view;
					}
				} else {
					final TransQua.Allow item = allowTransList.get(position - 1);
					convertView = layoutInflater.inflate(
							R.layout.vw_trans_allow_item, null);
					TextView item_leftDay = (TextView) convertView
							.findViewById(R.id.leftDay);
					TextView item_title = (TextView) convertView
							.findViewById(R.id.title);
					TextView payback_time = (TextView) convertView
							.findViewById(R.id.payback_time);
					TextView transfer_money = (TextView) convertView
							.findViewById(R.id.transfer_money);
					TextView tv_buyRate = (TextView) convertView
							.findViewById(R.id.buy_rate);
					TextView title_type = (TextView) convertView
							.findViewById(R.id.title_type);
					TextView tv_original_rate = (TextView) convertView.findViewById(R.id.tv_original_rate);

					item_title.setText(item.title);
					item_leftDay.setText(item.leftDay);
					// payTime is in seconds and is multiplied by 1000 for milliseconds; only the
					// first ten characters of the formatted string are shown.
					payback_time.setText(DataUtil.timestampToString(
							item.payTime * 1000L).substring(0, 10));
					transfer_money.setText(StringUtil
							.NumTotString(item.can_transfer_money)
							+ "元");

					tv_buyRate.setText(item.original_rate	+ "%");
					// Uses the title's first character, so title must be non-empty.
					title_type.setText(item.title.charAt(0) + "");

					Button btn_trans = (Button) convertView
							.findViewById(R.id.btn_trans);
					final View rowView = convertView;

					// The button forwards to the row's own click, so both open
					// TransferDetailActivity for this item.
					btn_trans.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							rowView.performClick();
						}
					});

					convertView.setTag(item);
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							startActivity(TransferDetailActivity.createIntent(
									TransQuaListActivity.this, item.id,
									item.buyId,item.detail_url));

							setPageSwitchAnim(3, true);
						}
					});
					
					TextView buyRateView = (TextView) convertView
							.findViewById(R.id.buy_rate);
					String rateStr = item.original_rate	 + "%";
					// This overwrites the plain text set above. The span range 0 to length-1
					// leaves the trailing % outside; for "8.5%" it covers indexes 0 to 3.
					tv_buyRate
							.setText(SpannableUtil.buildTextString(
									TransQuaListActivity.this, rateStr, 0,
									rateStr.length() - 1, 26, "#38404B", false));
					
					tv_original_rate
					.setText(SpannableUtil.buildTextString(
							TransQuaListActivity.this, rateStr, 0,
							rateStr.length() - 1, 26, "#38404B", false));
				}
				break;
			case TYPE_OVER:
				if (position == 0) {
					convertView = layoutInflater.inflate(
							R.layout.new_message_title, null);
					tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
					tvInfo.setText("您现在还没有转让结束的项目哟\n请访问其他页面");

					if (overTransList != null && overTransList.size() > 0) {
						convertView.setVisibility(View.GONE);
						TextView view = new TextView(TransQuaListActivity.this);
						view.setLayoutParams(new AbsListView.LayoutParams(
								1, 1));
						
						return view;
					}
				} else {
					final TransQua.Finish item = overTransList
							.get(position - 1);
					convertView = layoutInflater.inflate(
							R.layout.vw_trans_over_item, null);
					TextView item_leftDay = (TextView) convertView
							.findViewById(R.id.leftDay);
					TextView item_title = (TextView) convertView
							.findViewById(R.id.title);
					TextView payback_time = (TextView) convertView
							.findViewById(R.id.payback_time);
					TextView transfer_time = (TextView) convertView
							.findViewById(R.id.transfer_time);

					TextView transfer_money = (TextView) convertView
							.findViewById(R.id.transfer_money);
					TextView tv_invest = (TextView) convertView
							.findViewById(R.id.tv_invest);

					TextView title_type = (TextView) convertView
							.findViewById(R.id.title_type);

					TextView tv_progress = (TextView) convertView
							.findViewById(R.id.tv_progress);
					ProgressBar pb_progress = (ProgressBar) convertView
							.findViewById(R.id.pb_progress);

					LinearLayout ll_left_day = (LinearLayout) convertView
							.findViewById(R.id.ll_left_day);

					item_title.setText(item.title);
					// The remaining-days block is shown only for a positive leftDay and is hidden
					// at zero or below.
					if (item.leftDay > 0) {
						ll_left_day.setVisibility(View.VISIBLE);
						item_leftDay.setVisibility(View.VISIBLE);
						item_leftDay.setText(item.leftDay + "");
					} else {
						ll_left_day.setVisibility(View.GONE);
					}

					payback_time.setText(DataUtil.timestampToString(
							item.payTime * 1000L).substring(0, 10));
					transfer_time.setText(DataUtil.timestampToString(
							item.transferTime * 1000L).substring(0, 10));

					transfer_money.setText(StringUtil.NumTotString(item.money
							+ "")
							+ "元");
					tv_invest.setText(item.rate + "%");
					tv_progress.setText(item.progress + "%");
					title_type.setText(item.title.charAt(0) + "");

					pb_progress.setProgress((int) item.progress);

					convertView.setTag(item);

					TextView tv_rate = (TextView) convertView
							.findViewById(R.id.tv_rate);
					String rateStr = item.rate + "%";
					tv_rate.setText(SpannableUtil.buildTextString(
							TransQuaListActivity.this, rateStr, 0,
							rateStr.length() - 1, 26, "#38404B", false));
					tv_rate.setTextColor(YLBConversionUtils
							.getColorById(R.color.color_c17));
					
					TextView tv_original_rate = (TextView) convertView
							.findViewById(R.id.tv_original_rate);
					tv_original_rate.setText(item.original_rate + "%");
				}
				break;

			default:
				convertView = layoutInflater.inflate(
						R.layout.new_receive_message_item_1, null);
				break;
			}

			return convertView;
		}
	}

	/**
	 * Rows for the in-transfer tab reuse recycled views through TransViewHolder. It has no notice
	 * row of its own, because the list header covers the empty case. It reuses the finished-item
	 * layout and relabels it for in-transfer data.
	 */
	private class TransAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return ferringTransList == null ? 0 : ferringTransList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {

			final TransQua.Ferring item = ferringTransList.get(position);
			TransViewHolder mTransViewHolder = null;
			if (convertView == null) {
				mTransViewHolder = new TransViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.vw_trans_over_item, null);
				mTransViewHolder.top_view = convertView.findViewById(R.id.top_view);
				mTransViewHolder.item_leftDay = (TextView) convertView
						.findViewById(R.id.leftDay);
				mTransViewHolder.item_title = (TextView) convertView
						.findViewById(R.id.title);
				mTransViewHolder.payback_time = (TextView) convertView
						.findViewById(R.id.payback_time);
				mTransViewHolder.transfer_time = (TextView) convertView
						.findViewById(R.id.transfer_time);

				mTransViewHolder.tv2 = (TextView) convertView
						.findViewById(R.id.tv2);
				mTransViewHolder.tv4 = (TextView) convertView
						.findViewById(R.id.tv4);

				mTransViewHolder.transfer_money = (TextView) convertView
						.findViewById(R.id.transfer_money);
				mTransViewHolder.tv_invest = (TextView) convertView
						.findViewById(R.id.tv_invest);
				mTransViewHolder.title_type = (TextView) convertView
						.findViewById(R.id.title_type);

				mTransViewHolder.tv_progress = (TextView) convertView
						.findViewById(R.id.tv_progress);
				mTransViewHolder.pb_progress = (ProgressBar) convertView
						.findViewById(R.id.pb_progress);

				mTransViewHolder.tv_rate = (TextView) convertView
						.findViewById(R.id.tv_rate);
				mTransViewHolder.tv_original_rate = (TextView) convertView
						.findViewById(R.id.tv_original_rate);

				mTransViewHolder.tv_left_time = (TextView) convertView
						.findViewById(R.id.tv_left_time);

				mTransViewHolder.ll_trans_over = (LinearLayout) convertView
						.findViewById(R.id.ll_trans_over);
				
				convertView.setTag(mTransViewHolder);
			} else {
				mTransViewHolder = (TransViewHolder) convertView.getTag();
			}
			// Views are recycled, so every visibility and text is set again on each bind rather
			// than only when the row is created.
			mTransViewHolder.top_view.setVisibility(View.VISIBLE);
			mTransViewHolder.item_title.setText(item.title);
			mTransViewHolder.item_leftDay.setText(item.leftDay);
			mTransViewHolder.payback_time.setText(DataUtil.timestampToString(
					item.payTime * 1000L).substring(0, 10));

			mTransViewHolder.tv2.setText("转让倒计时:");
			mTransViewHolder.tv4.setText("转让金额");

			// rl_daojishi is looked up on every bind because it is not cached in the holder.
			convertView.findViewById(R.id.rl_daojishi).setVisibility(View.GONE);
			mTransViewHolder.tv2.setVisibility(View.GONE);

			mTransViewHolder.tv_progress.setText(item.progress + "%");
			mTransViewHolder.transfer_time.setText(item.left);

			mTransViewHolder.transfer_money.setText(StringUtil
					.NumTotString(item.money + "") + "元");
			mTransViewHolder.tv_invest.setText(item.rate + "%");
			mTransViewHolder.title_type.setText(item.title.charAt(0) + "");

			mTransViewHolder.pb_progress.setProgress((int) item.progress);

			String rateStr = item.rate + "%";
			mTransViewHolder.tv_rate
					.setText(SpannableUtil.buildTextString(
							TransQuaListActivity.this, rateStr, 0,
							rateStr.length() - 1, 26, "#38404B", false));
			mTransViewHolder.tv_original_rate.setText(item.original_rate + "%");

			mTransViewHolder.tv_left_time.setVisibility(View.VISIBLE);
			// Shows the countdown from left_time; each -1001 tick changes the value and redraws
			// the rows while tab 1 is showing.
			mTransViewHolder.tv_left_time.setText(getTimeFromInt(item.left_time));
			
			// A new listener is set on each bind and captures this item, so a recycled row opens
			// the current item's detail_url.
			convertView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View arg0) {
	            	String url = item.detail_url;
	            	startActivity(WebActivity.createIntent(TransQuaListActivity.this, url, "项目详情", "返回", false));
	            }
	        });

			return convertView;
		}

	}

	/**
	 * Holds one row's child views and is stored as the row's tag, so a recycled row skips the
	 * findViewById calls.
	 */
	class TransViewHolder {
		View top_view;
		TextView item_leftDay;
		TextView item_title;
		TextView payback_time;
		TextView transfer_time;

		TextView tv2, tv4;
		TextView transfer_money;
		TextView tv_invest;
		TextView title_type;
		TextView tv_progress;
		ProgressBar pb_progress;
		TextView tv_rate;
		TextView tv_original_rate;
		TextView tv_left_time;

		LinearLayout ll_trans_over;
	}
}
