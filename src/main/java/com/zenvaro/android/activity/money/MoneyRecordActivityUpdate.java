/*
 * Shows the signed-in user's account money log as a paged list, with a drop-down filter for seven
 * record types and a start and end date. Each load goes through doHttp, which sends the uid, the
 * time range, the joined type string and the current page. The reply arrives on mHandler as
 * message 4002 and goes to RecordAdapter, which replaces the rows on page 1 and appends them on
 * later pages. PAGE_COUNT, type, beginTime and endTime are shared by every request: onResume,
 * pull-to-refresh and the filter's Done button reset to page 1, and load-more moves forward one
 * page. The filter choices live in listValue, which exists only once the popup has been opened.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.rechager.AuthActivity;
import com.zenvaro.android.mainscreen.setting.AssetsTotalActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.AcountLogBean;
import com.zenvaro.android.utils.DataUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.DateSelecter;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收支类.
 *
 */
public class MoneyRecordActivityUpdate extends BaseActivity implements View.OnClickListener, RefreshLayout.OnRefreshListener {

	private AccountManager accountManager;

	private MyListView listView;
	private RecordAdapter recordAdapter;
	private View recordTitle;
	private TextView computer_start_time;
	private TextView computer_end_time;

	/** 头部pop页面. */
	private View popView;
	/** 筛选pop. */
	private PopupWindow popWindow;

	/** 具体时间选择. */
	private DateSelecter dateSelecter;

	/** 下拉刷新和加载更多类. */
	private RefreshLayout refresh_view;

	/**
	 * Parallel arrays: index i of checkboxIds, checkboxs and valueString must refer to the same
	 * type, because selecteType matches a click by id and then reads the box and the code at that
	 * same index. Reordering one array without the others sends the wrong code.
	 */
	private int[] checkboxIds = { R.id.cb_recharge, R.id.cb_interest, R.id.cb_repay, R.id.cb_reward, R.id.cb_withdraw, R.id.cb_consume, R.id.cb_invest };

	/** 七种收支类型. */
	private CheckBox cb_recharge, cb_interest, cb_repay, cb_reward, cb_withdraw, cb_consume, cb_invest;
	/**
	 * Codes sent for each type, in checkbox order; they skip a value, so they cannot be worked out
	 * from the index.
	 */
	private String[] valueString = { "1", "2", "3", "4", "6", "7", "8" };
	private CheckBox[] checkboxs;
	private CheckBox cb_all;

	private Button rush_recharge_btn;

	/** 当前页码. */
	private int PAGE_COUNT = 1;

	/** 所选类型的集合. */
	private List<String> listValue;
	/** 所选类型拼接成的字符串. */
	private String type = "";
	/** 筛选的起止时间戳. */
	private long beginTime = 0;
	private long endTime = 0;

	/**
	 * Built in the constructor with the no-argument Handler, so it runs on the looper of the
	 * thread that constructs the activity; only what 4002, the code doHttp passes, is acted on.
	 */
	public Handler mHandler;

	private final int DONE;
	private AcountLogBean mAcountLogBean;

	public MoneyRecordActivityUpdate() {
		DONE = 0;
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 4002:

					// Loading and refresh state end here whether or not the reply carries data.
					cancelLoading();
					refresh_view.refreshFinish(0);

					mAcountLogBean = (AcountLogBean) msg.obj;

					if (null != mAcountLogBean) {

						// Rows are only updated on code 1000. Any other code shows the server
						// message and keeps the rows already listed.
						if (mAcountLogBean.code.code == 1000) {
							// setDatas reads PAGE_COUNT when the reply arrives, so page 1 replaces
							// the list and page 3, for example, appends after the rows of pages 1
							// and 2.
							recordAdapter.setDatas(mAcountLogBean.listInfo);
							// The recharge button is the fallback for an empty log: it is hidden
							// once any row exists and shown again when the list is empty after a
							// successful reply.
							if (recordAdapter.getCount() != 0) {
								rush_recharge_btn.setVisibility(View.GONE);
							} else {
								rush_recharge_btn.setVisibility(View.VISIBLE);
							}
						} else {
							showToast(mAcountLogBean.code.msg);
						}
					}
					refresh_view.loadmoreFinish(2);
					recordAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_update);
		hideTitle();
		initView();

		recordAdapter = new RecordAdapter();
		listView.setAdapter(recordAdapter);

		TextView tvEmpty = (TextView) findViewById(R.id.empty);

		rush_recharge_btn = (Button) findViewById(R.id.moneny_rush_invest);
		rush_recharge_btn.setVisibility(View.VISIBLE);
		rush_recharge_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Users not yet authenticated (isAuth 0) go to authentication first and the rest
				// go straight to recharge; nothing opens when checkLogin fails.
				if (YLBConversionUtils.checkLogin(MoneyRecordActivityUpdate.this)) {
					if (accountManager.getUser().isAuth == 0) {
						startActivity(new Intent(MoneyRecordActivityUpdate.this, AuthActivity.class));
					} else {
						startActivity(new Intent(MoneyRecordActivityUpdate.this, RechargeActivity.class));
					}
				}
			}
		});
		tvEmpty.setText(R.string.moneyrecord_no_data);
		listView.setEmptyView(tvEmpty);

		accountManager = AccountManager.getInstance(this);

	}

	@Override
	protected String getPageName() {
		return "MoneyRecordActivityUpdate";
	}

	/**
	 * Wires the list, the filter popup with its checkboxes and date pickers, and the title and
	 * right buttons, and sets the default range before the first request.
	 */
	public void initView() {

		listView = (MyListView) findViewById(R.id.record_list);
		refresh_view = (RefreshLayout) findViewById(R.id.parent_layout);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.pop_money_record, null);
		popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

		cb_invest = (CheckBox) popView.findViewById(R.id.cb_invest);
		cb_interest = (CheckBox) popView.findViewById(R.id.cb_interest);
		cb_all = (CheckBox) popView.findViewById(R.id.cb_all);
		cb_repay = (CheckBox) popView.findViewById(R.id.cb_repay);
		cb_consume = (CheckBox) popView.findViewById(R.id.cb_consume);
		cb_withdraw = (CheckBox) popView.findViewById(R.id.cb_withdraw);
		cb_recharge = (CheckBox) popView.findViewById(R.id.cb_recharge);
		cb_reward = (CheckBox) popView.findViewById(R.id.cb_reward);
		checkboxs = new CheckBox[] { cb_recharge, cb_interest, cb_repay, cb_reward, cb_withdraw, cb_consume, cb_invest };

		for (int i = 0; i < 7; i++) {
			checkboxs[i].setOnClickListener(this);
		}

		// 以下是具体日期的确定.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(new java.util.Date());

		computer_start_time = (TextView) popView.findViewById(R.id.computer_start_time);
		computer_end_time = (TextView) popView.findViewById(R.id.computer_end_time);

		// 具体时间
		LinearLayout ll_date_selector = (LinearLayout) popView.findViewById(R.id.ll_date_selector);
		// 完成按钮
		Button btn_money_record = (Button) popView.findViewById(R.id.btn_money_record);
		btn_money_record.setOnClickListener(this);

		computer_start_time.setOnClickListener(this);
		computer_end_time.setOnClickListener(this);

		// Default range: a fixed earliest day at midnight up to 23:59:59 today, so today's records
		// are included. Both go through intValue, so the value must fit in an int.
		beginTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate("2013-09-01 00:00:00"))).intValue();
		endTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(date + " 23:59:59"))).intValue();
		computer_start_time.setText("2013-09-01");
		computer_end_time.setText(date);

		// One DateSelecter serves both date fields; the TextView passed to updateDate decides
		// which one onGetDate changes.
		dateSelecter = new DateSelecter(ll_date_selector);
		dateSelecter.setOnGetDateListener(new DateSelecter.OnGetDateListener() {

			@Override
			public void onGetDate(String year, String month, String day, TextView tv) {
				tv.setText(year + "-" + month + "-" + day);
				switch (tv.getId()) {
				case R.id.computer_start_time:
					// A picked start date begins at 00:00:00 and a picked end date ends at
					// 23:59:59, so choosing the same day for both covers that whole day.
					Date date = DataUtil.StringToDate(year + "-" + month + "-" + day + " 00:00:00");
					beginTime = DataUtil.StringToTimestamp(DataUtil.DateToString(date)).intValue();
					break;
				case R.id.computer_end_time:
					endTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(year + "-" + month + "-" + day + " 23:59:59"))).intValue();
					break;
				default:
					break;
				}
			}
		});

		// Checking "all" clears the seven single boxes but puts every code into listValue, so the
		// filter covers all types while no single box shows ticked. setChecked fires no click
		// listener, so clearing the boxes does not run selecteType.
		cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				dateSelecter.hide();
				if (isChecked) {
					for (int i = 0; i < 7; i++) {

						checkboxs[i].setChecked(false);
						if (!listValue.contains(valueString[i])) {
							listValue.add(valueString[i]);
						}
					}

				} else {
					// Unchecking "all" empties the selection, and selecteType builds on this:
					// ticking one box while "all" is on unchecks "all", which clears the list, and
					// then only that box's code is added.
					listValue.clear();
				}
			}
		});

		View assets_total = getRightButton();
		assets_total.setVisibility(View.GONE);
		setRightButton(R.string.base_label_assest, "#ffffff");
		assets_total.setOnClickListener(this);

		recordTitle = getRecordTitle();
		recordTitle.setVisibility(View.VISIBLE);
		recordTitle.setOnClickListener(this);

		refresh_view.setOnRefreshListener(this);
	}

	/**
	 * Applies the popup's choice. type always takes the joined selection, but a request is made
	 * only when at least one code is selected; an empty selection still changes type for the next
	 * onResume or refresh.
	 */
	public void initData() {
		type = StringUtil.listToString(listValue);
		if (listValue.size() != 0) {
			PAGE_COUNT = 1;
			doHttp();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads from the first page (page 1) with the current filter.
		PAGE_COUNT = 1;
		doHttp();

		// The caller can pass a back-title label as the "superName" extra.
		if (!StringUtil.equalsNullOrEmpty(getIntent().getStringExtra("superName"))) {
			setBackTitle(getIntent().getStringExtra("superName"));
		}

	}

	/**
	 * 下拉刷新.
	 */
	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		PAGE_COUNT = 1;
		doHttp();
	}

	/**
	 * 加载更多.
	 */
	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// Pages are one-based. Pull-to-refresh resets to page 1 and load-more moves forward one
		// page.
		PAGE_COUNT++;
		doHttp();
	}

	/**
	 * The loading indicator is shown here and cancelled in mHandler when reply 4002 arrives.
	 */
	public void doHttp() {

		showLoading();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getAccountLog(accountManager.getUid(), beginTime, endTime, type, PAGE_COUNT);
		BaseActivity.RequestParams rp = new BaseActivity.RequestParams();
		rp.needControlDialogShow = false;
		rp.needLoadMore = false;
		rp.needRefresh = false;
		getDataByUrl(loadUrl, mHandler, 4002, false, null, rp);
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, MoneyRecordActivityUpdate.class);
	}

	@Override
	public void onClick(View view) {

		// Runs for every click, but changes the selection only when the id is one of the seven
		// type boxes.
		selecteType(view.getId());
		switch (view.getId()) {
		// The arrow points up while the popup is open; the dismiss listener set in showPopWindow
		// turns it back down.
		case R.id.record_title:
			showPopWindow();
			Drawable drawable = getResources().getDrawable(R.drawable.user_arrow_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			((TextView) recordTitle).setCompoundDrawables(null, null, drawable, null);
			break;
		case R.id.right_button:
			startActivity(AssetsTotalActivity.createIntent(this, "返回"));
			break;
		/** 开始时间. */
		case R.id.computer_start_time:
			String startStr = computer_start_time.getText().toString();
			dateSelecter.updateDate(startStr, computer_start_time);
			dateSelecter.show();
			break;
		/** 结束时间. */
		case R.id.computer_end_time:
			String endStr = computer_end_time.getText().toString();
			dateSelecter.updateDate(endStr, computer_end_time);
			dateSelecter.show();
			break;
		/** 完成按钮. */
		case R.id.btn_money_record:
			// The request goes out before the popup closes and uses the selection made since it
			// opened.
			initData();
			popWindow.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * 根据点击的收支类型复选框更新所选类型集合.
	 */
	public void selecteType(int viewId) {
		// Worked case: "all" is checked and the user ticks repay (index 2). Unchecking "all"
		// clears listValue and then "3" is added, leaving just ["3"]. Unticking a box removes
		// every copy of its code.
		for (int i = 0; i < 7; i++) {
			if (viewId == checkboxIds[i]) {
				dateSelecter.hide();
				if (checkboxs[i].isChecked()) {
					cb_all.setChecked(false);
					if (!listValue.contains(valueString[i])) {
						listValue.add(valueString[i]);
					}
				} else {

					Iterator<String> it1 = listValue.iterator();
					while (it1.hasNext()) {
						String value = it1.next();
						if (valueString[i].equals(value)) {
							it1.remove();
						}
					}
				}
			}
		}

		// When all seven boxes end up ticked, "all" is checked in their place, which unticks them
		// and keeps all seven codes selected.
		if (cb_invest.isChecked() && cb_interest.isChecked() && cb_consume.isChecked() && cb_recharge.isChecked() && cb_repay.isChecked() && cb_reward.isChecked() && cb_withdraw.isChecked()) {
			cb_all.setChecked(true);
		}
	}

	public void showPopWindow() {

		// The popup consumes every touch on it; lifting a finger below the top edge of
		// record_top_linearlayout closes it.
		popView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = popView.findViewById(R.id.record_top_linearlayout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						popWindow.dismiss();
					}
				}
				return true;
			}
		});
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setAnimationStyle(R.style.dateSelectorStyle);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				Drawable drawable = getResources().getDrawable(R.drawable.user_arrow_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				((TextView) recordTitle).setCompoundDrawables(null, null, drawable, null);

			}
		});
		popWindow.showAsDropDown(getTitleBar());
		// Each opening starts with a new, empty selection and every box unticked, so earlier
		// choices are not carried over; type keeps its old value until Done is pressed.
		listValue = new ArrayList<String>();
		cb_all.setChecked(false);
		for (int i = 0; i < 7; i++) {
			checkboxs[i].setChecked(false);

		}
	}

	/**
	 * Keeps the rows in its own list; getCount, getItem and getView all read that list by
	 * position.
	 */
	public class RecordAdapter extends BaseAdapter {

		private List<AcountLogBean.Info> list = new ArrayList<AcountLogBean.Info>();

		/**
		 * Replaces the rows for page 1 and appends them for later pages. A null result leaves the
		 * current rows in place.
		 */
		public void setDatas(List<AcountLogBean.Info> result) {
			if (null != result) {
				if (PAGE_COUNT == 1) {
					list.clear();
				}
				list.addAll(result);
			}
		}

		/**
		 * Empties the rows and redraws at once, whatever PAGE_COUNT is.
		 */
		public void setDatas2() {
			list.clear();
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A row view is inflated once and then reused; the ViewHolder kept in its tag saves
			// the three lookups on reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(MoneyRecordActivityUpdate.this).inflate(R.layout.vw_money_record_item, null);
				viewHolder = new ViewHolder();
				viewHolder.describe = (TextView) convertView.findViewById(R.id.label_describe);
				viewHolder.time = (TextView) convertView.findViewById(R.id.label_time);
				viewHolder.money = (TextView) convertView.findViewById(R.id.label_money);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			AcountLogBean.Info item = list.get(position);

			viewHolder.describe.setText(item.word);
			viewHolder.time.setText(item.time);
			// State -1 shows as an outflow in red with a minus sign and state 1 as an inflow in
			// blue with a plus sign; money is printed as the server sent it.
			switch (item.state) {
			case -1:
				viewHolder.money.setTextColor(Color.parseColor("#e84c3d"));
				viewHolder.money.setText("-" + item.money);
				break;
			case 1:
				viewHolder.money.setTextColor(Color.parseColor("#3598db"));
				viewHolder.money.setText("+" + item.money);
				break;

			// Any other state leaves the money view as it was.
			default:
				break;
			}

			return convertView;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	public static class ViewHolder {
		public TextView describe, time, money;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

		this.setPageSwitchAnim(4, true);
	}

}
