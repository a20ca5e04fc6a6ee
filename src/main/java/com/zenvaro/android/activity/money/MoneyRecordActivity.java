/*
 * Shows the signed-in account's money-movement log as a paged list, filtered by transaction-type
 * codes and a date range. Filters live in a drop-down popup with seven type checkboxes, an all box
 * and two date fields. onClick and selecteType turn the checkbox state into listValue and type.
 * The confirm button, onResume and pull-to-refresh reset PAGE_COUNT to 1 and call getData, while
 * load-more raises it. A successful response (code 1000) is posted to handler, which passes the
 * rows to RecordAdapter.setDatas; the adapter clears its list only when PAGE_COUNT is 1 and
 * appends otherwise.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.DateFragment;
import com.github.jjobes.slidedatetimepicker.DateFragment.DateChangedListener;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.activity.user.NewRechargeActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.AccountLog;
import com.zenvaro.android.model.AccountLog.Info;
import com.zenvaro.android.model.ErrorInfo;
import com.zenvaro.android.utils.DataUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.DateSelecter;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RefreshLayout.OnRefreshListener;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 资金明细
 *
 */
public class MoneyRecordActivity extends BaseActivity implements OnClickListener, OnRefreshListener {
	/**
	 * View
	 */
	private CheckBox cb_all, cb_recharge, cb_withdraw, cb_consume, cb_repay,
			cb_reward, cb_interest, cb_invest;
	
	@SuppressWarnings("unused")
	private DatePicker datePicker;
	private MyListView listView;
	private Button rush_recharge_btn;
	private View recordTitle;
	private TextView tv_computer_start_time, tv_computer_end_time;
	private DateSelecter dateSelecter;
	private RefreshLayout refresh_view;
	private LinearLayout ll_bottom,ll_date_selector;
	/**
	 * Order matters: selecteType pairs checkboxs[i] with valueString[i], and initCheckBox uses the
	 * same indices in reverse. For example, index 1 is cb_withdraw with code "6", and index 5 is
	 * cb_interest with code "2".
	 */
	private CheckBox[] checkboxs;
	/**
	 * 筛选
	 */
	private PopupWindow popWindow;
	private View popView;
	/**
	 * Adapter
	 */
	private RecordAdapter recordAdapter;
	/**
	 * CheckBox 的ID
	 */
	private int[] checkboxIds = { R.id.cb_recharge, R.id.cb_interest,
			R.id.cb_repay, R.id.cb_reward, R.id.cb_withdraw, R.id.cb_consume,
			R.id.cb_invest };
	/**
	 * Type codes sent to the server, read by index alongside checkboxs. The loops over these
	 * arrays assume both hold exactly seven entries.
	 */
	private String[] valueString = { "1", "6", "4", "7", "3", "2", "8" };
	/**
	 * Model
	 */
	private List<String> listValue;
	private AccountManager accountManager;
	/**
	 * Variable
	 */
	private int PAGE_COUNT = 1;
	/**
	 * Filter string sent with every request. It stays empty unless the launching intent supplies
	 * SEARCH_TYPE or a checkbox click rebuilds it from listValue.
	 */
	private String type = "";
	/**
	 * Millisecond-style timestamps from DataUtil. They default to the start of a fixed earliest
	 * day and the end of today, and the confirm button or the inline selector overwrites them.
	 */
	private long beginTime = 0;
	private long endTime = 0;
	/**
	 * Flag
	 */
	private final int DONE = 0;
	private boolean isChangedFlag = true;

	/**
	 * Intent extra key holding comma-separated type codes, for example "1,3".
	 * createIntent(Context, String) writes it and onCreate reads it.
	 */
	private static final String SEARCH_TYPE = "SEARCH_TYPE";

	/**
	 * Runs the DONE message from onRequestSuccessResponse and hands the page rows to the adapter.
	 * Once the list has rows, the recharge shortcut is hidden, and nothing here shows it again.
	 */
	@Override
	public void handler(Message msg) {
		super.handler(msg);
		switch (msg.what) {
		case DONE:
			AccountLog info = (AccountLog) msg.obj;
			recordAdapter.setDatas(info.listInfo);
			
			if (listView.getCount()!=0) {
				rush_recharge_btn.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Builds the views, the adapter and the recharge shortcut, then seeds listValue from the
	 * intent extra or from all seven codes. The first fetch happens in onResume, which runs after
	 * this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		this.hideTitle();
		initView();
		recordAdapter = new RecordAdapter();
		listView.setAdapter(recordAdapter);
		TextView tvEmpty = (TextView) findViewById(R.id.empty);
		rush_recharge_btn = (Button) findViewById(  R.id.moneny_rush_invest);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		rush_recharge_btn.setVisibility(View.VISIBLE);
		rush_recharge_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (YLBConversionUtils.checkLogin(MoneyRecordActivity.this))
				startActivity(new Intent(MoneyRecordActivity.this, NewRechargeActivity.class));
			}
		});
		tvEmpty.setText(R.string.moneyrecord_no_data);
		listView.setEmptyView(tvEmpty);
		accountManager = AccountManager.getInstance(this);
		listValue = new ArrayList<String>();
		// When the extra is present, both type and listValue come from it. Otherwise listValue
		// gets every code but type stays empty, so the first request sends no type filter.
		String type = getIntent().getStringExtra(SEARCH_TYPE);
		if (!YLBConversionUtils.isNullOrEmpter(type)) {
			this.type = type;
			String[] strs = type.split(",");
			for (String str : strs) {
				listValue.add(str);
			}
		} else {
			for (String str : valueString) {
				listValue.add(str);
			}
		}
		
		// Turns the title's right button into a filter icon that opens the popup.
		TextView tv = (TextView) getRightButton();
		tv.setText("");
		YLBConversionUtils.addDrawableToTextView(this, tv, R.drawable.ic_screening, 3);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPopWindow();
			}
		});
	}

	@Override
	protected String getPageName() {
		return "MoneyRecordActivity";
	}

	/**
	 * 初始化View
	 */
	public void initView() {
		listView = (MyListView) findViewById(R.id.record_list);	
		refresh_view = (RefreshLayout) findViewById(R.id.parent_layout);
		popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_money_record, null);
		// -1 and -2 are the platform MATCH_PARENT and WRAP_CONTENT, so the popup spans the screen
		// width and wraps its content height.
		popWindow = new PopupWindow(popView, -1, -2);
		datePicker = (DatePicker) popView.findViewById(R.id.datePicker);
			
		cb_invest = (CheckBox) popView.findViewById(R.id.cb_invest);
		cb_interest = (CheckBox) popView.findViewById(R.id.cb_interest);
		cb_all = (CheckBox) popView.findViewById(R.id.cb_all);
		cb_repay = (CheckBox) popView.findViewById(R.id.cb_repay);
		cb_consume = (CheckBox) popView.findViewById(R.id.cb_consume);
		cb_withdraw = (CheckBox) popView.findViewById(R.id.cb_withdraw);
		cb_recharge = (CheckBox) popView.findViewById(R.id.cb_recharge);
		cb_reward = (CheckBox) popView.findViewById(R.id.cb_reward);
		checkboxs = new CheckBox[]{cb_recharge,cb_withdraw,cb_reward,cb_consume,cb_repay,cb_interest,cb_invest};

		// The same listener handles every type box, so onClick runs selecteType for each toggle.
		for (int i = 0; i < 7; i++) {
			checkboxs[i].setOnClickListener(this);
		}
		// 初始化 时间显示
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(new Date());
		tv_computer_start_time = (TextView) popView.findViewById(R.id.computer_start_time);
		tv_computer_end_time = (TextView) popView.findViewById(R.id.computer_end_time);
		ll_date_selector = (LinearLayout) popView.findViewById(R.id.ll_date_selector);
		Button btn_money_record = (Button) popView.findViewById(R.id.btn_money_record);
		btn_money_record.setOnClickListener(this);
		tv_computer_start_time.setOnClickListener(this);
		tv_computer_end_time.setOnClickListener(this);
		// The range starts at 00:00:00 of a fixed day and ends at 23:59:59 of today. Both ends of
		// the chosen days are therefore included.
		beginTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate("2013-09-01 00:00:00")));
		endTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(date + " 23:59:59")));
		tv_computer_start_time.setText("2013-09-01");
		tv_computer_end_time.setText(date);
		initSelector();
		
		cb_all.setOnClickListener(this);
		View assets_total = getRightButton();
		assets_total.setVisibility(View.GONE);
		setRightButton(R.string.base_label_assest, "#ffffff");
		assets_total.setOnClickListener(this);
		recordTitle = getRecordTitle();
		recordTitle.setVisibility(View.VISIBLE);
		recordTitle.setOnClickListener(this);
		// Pull-down calls onRefresh and pull-up calls onLoadMore.
		refresh_view.setOnRefreshListener(this);
		((TextView) getRecordTitle()).setText("明细");
		getTitleBar().setBackgroundResource(R.color.title_bg_42);
	}
	
	/**
	 * Inline selector in the popup. A picked date updates the tapped field's text and, unlike
	 * dataPicker, sets beginTime or endTime straight away.
	 */
	private void initSelector(){
		dateSelecter = new DateSelecter(ll_date_selector);
		dateSelecter.setOnGetDateListener(new DateSelecter.OnGetDateListener() {
			@Override
			public void onGetDate(String year, String month, String day,
					TextView tv) {
				// The field id decides the bound: the start field gets 00:00:00 and the end field
				// gets 23:59:59.
				if (tv != null) {
					tv.setText(year + "-" + month + "-" + day);
					switch (tv.getId()) {
					case R.id.computer_start_time:
						Date date = DataUtil.StringToDate(year + "-" + month + "-"
								+ day + " 00:00:00");
						beginTime = DataUtil.StringToTimestamp(DataUtil.DateToString(date));
						break;
					case R.id.computer_end_time:
						endTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(year + "-" + month + "-"
								+ day + " 23:59:59")));
						break;
					default:
						break;
					}
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	public void initData() {
		// Rebuilds type from the current boxes and fetches only when at least one code is
		// selected.
		type = (String) StringUtil.listToString(listValue);
		if (listValue.size() != 0) {
			getData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen reloads from page 1, so setDatas replaces the list instead of
		// appending to it.
		PAGE_COUNT = 1;
		getData();
		if (!StringUtil.equalsNullOrEmpty(getIntent().getStringExtra("superName"))){
			setBackTitle(getIntent().getStringExtra("superName"));
		};
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Page 1 makes setDatas clear the old rows before adding the new ones.
		PAGE_COUNT = 1;
		getData();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// Requests the next page index. setDatas appends whatever that page returns to the list
		// contents.
		PAGE_COUNT++;
		getData();

	}

	/**
	 * Sends one log request using the current account id, time range, type filter and page number.
	 * Callers set PAGE_COUNT first, and the response comes back through onRequestSuccessResponse.
	 */
	public void getData() {
		RequestParams requestParams = new RequestParams();
		requestParams.needControlDialogShow = false;
		requestParams.needRefresh = true;
		requestParams.needLoadMore = true;
		requestParams.refreshView = refresh_view;
		request(AccountLog.class, "AccountLog", requestParams, true,
				getAccountID(), beginTime, endTime, type, PAGE_COUNT);
	}

	@Override
	protected <T extends ErrorInfo> void onRequestSuccessResponse(T response,
			String requestType) {
		super.onRequestSuccessResponse(response, requestType);
		AccountLog accountLog = (AccountLog) response;
		// Only code 1000 fills the list. Any other code leaves the list as it was.
		if (accountLog.code.code == 1000) {
			Message msg = Message.obtain();
			msg.what = DONE;
			msg.obj = response;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Opens the screen with no SEARCH_TYPE extra, so every code is preselected and the first
	 * request sends an empty type.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, MoneyRecordActivity.class);
	}

	/**
	 * Holds the rows currently shown. It reads the outer PAGE_COUNT to choose between replacing
	 * and appending.
	 */
	public class RecordAdapter extends BaseAdapter {
		/**
		 * Model
		 */
		private List<Info> list = new ArrayList<Info>();

		/**
		 * 设置显示刷新后的数据列表到表项中或者清除数据
		 * 
		 * @param result
		 *            格式化后的数据列表对象
		 */
		public void setDatas(List<Info> result) {
			if (null != result) {
				// For example, a refresh sets PAGE_COUNT to 1 and drops old rows, while load-more
				// at page 3 appends. A null result changes nothing but still triggers a redraw.
				if (PAGE_COUNT == 1) {
					list.clear();
				}
				list.addAll(result);
			}
			notifyDataSetChanged();
		}

		/**
		 * Empties the list without touching PAGE_COUNT.
		 */
		public void setDatas2() {
			list.clear();
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// Inflates the row layout only when no recycled view is given, then caches the three
			// TextViews in the tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(MoneyRecordActivity.this)
						.inflate(R.layout.vw_money_record_item, null);
				viewHolder = new ViewHolder();
				viewHolder.describe = (TextView) convertView
						.findViewById(R.id.label_describe);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.label_time);
				viewHolder.money = (TextView) convertView
						.findViewById(R.id.label_money);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Info item = list.get(position);
			viewHolder.describe.setText(item.word);
			viewHolder.time.setText(item.time);
			// A state of -1 is money out (blue, "-") and 1 is money in (red, "+"). Any other state
			// sets neither colour nor amount, so a recycled row can keep its previous values.
			switch (item.state) {
			case -1: // 出账
				viewHolder.money.setTextColor(Color.parseColor("#00aaef"));
				viewHolder.money.setText("-" + item.money);
				break;
			case 1: // 进账
				viewHolder.money.setTextColor(Color.parseColor("#ff5252"));
				viewHolder.money.setText("+" + item.money);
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

	/**
	 * Per-row cache of the three text fields.
	 */
	public static class ViewHolder {
		public TextView describe;
		public TextView time;
		public TextView money;
	}
	

	@Override
	public void onClick(View view) {
		// Every click except the confirm button first rebuilds listValue and type from the boxes.
		// As a result, cb_all ends up checked only if all seven type boxes were checked.
		if (view.getId() != R.id.btn_money_record) {
			selecteType(view.getId());
		}
		switch (view.getId()) {
		case R.id.right_button: //资产总览
			startActivity(AssetsTotalActivity.createIntent(this));
			break;

		case R.id.computer_start_time:
			String startStr = tv_computer_start_time.getText().toString();
			dataPicker(tv_computer_start_time, startStr);
			break;
		case R.id.computer_end_time:
			String endStr = tv_computer_end_time.getText().toString();
			dataPicker(tv_computer_end_time, endStr);
			break;
		case R.id.cb_all:
			// At this point cb_all reflects selecteType's result, not the tap itself. If all seven
			// boxes were on, everything is cleared and listValue is left empty; otherwise all
			// seven are checked and selected.
			if (cb_all.isChecked()) {
				cb_all.setChecked(false);
				for (int i = 0; i < 7; i++) {
					checkboxs[i].setChecked(false);
				}
				selecteType(0);
			} else {
				cb_all.setChecked(true);
				// Fills listValue with all seven codes and rebuilds type from them.
				listValue = new ArrayList<String>();
				for (int i = 0; i < 7; i++) {
					checkboxs[i].setChecked(true);
					listValue.add(valueString[i]);
				}
				type = (String) StringUtil.listToString(listValue);
			}
			break;
		case R.id.btn_money_record:
			//隐藏fragment
			Fragment fragment = new Fragment();
			// Swapping in an empty fragment removes any date picker that dataPicker placed in the
			// container.
			getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, fragment).addToBackStack(null).commit();
			//数据获取
			beginTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(tv_computer_start_time.getText().toString() + " 00:00:00")));
			endTime = DataUtil.StringToTimestamp(DataUtil.DateToString(DataUtil.StringToDate(tv_computer_end_time.getText().toString() + " 23:59:59")));
			PAGE_COUNT = 1;
			getData();
			popWindow.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Expects date as "yyyy-MM-dd". It opens a picker preset to that day, and the callback only
	 * rewrites the field text.
	 */
	private void dataPicker(final TextView tv, String date) {
		String[] str = date.split("-");
		// The picker takes a zero-based month, so the parsed month has 1 subtracted, for example
		// "03" becomes 2.
		final DateFragment dateFragment = DateFragment.newInstance(2, Integer.valueOf(str[0]), Integer.valueOf(str[1])-1, Integer.valueOf(str[2]), null, null);
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, dateFragment).addToBackStack(null).commit();
		dateFragment.setCallBack(new DateChangedListener() {

			@Override
			public void onDateChanged(int year, int month, int day) {
				// The month is turned back to one-based and padded. For example, month 2 gives "3"
				// and then "03", and day 7 gives "07".
				String monthStr = month + 1 + "";
				String dayStr = day + "";
				if (month < 9) {
					monthStr = "0" + monthStr;
				}
				if (day < 10) {
					dayStr = "0" + dayStr;
				}

				tv.setText(year + "-" + monthStr + "-" + dayStr);

			}
		});
	}

	/**
	 * 
	 * 筛选列表
	 *
	 */
	public void selecteType(int viewId) {

		// Replaces listValue with the codes of the checked boxes, in checkboxs order, and rebuilds
		// type from it. cb_all is switched on again only when every box is checked.
		listValue = new ArrayList<String>();
		cb_all.setChecked(false);
		for (int i = 0; i < 7; i++) {
			if (checkboxs[i].isChecked()) {
				cb_all.setChecked(false);
				listValue.add(valueString[i]);
			}
		}
		type = (String) StringUtil.listToString(listValue);

		if (cb_invest.isChecked() && cb_interest.isChecked()
				&& cb_consume.isChecked() && cb_recharge.isChecked()
				&& cb_repay.isChecked() && cb_reward.isChecked()
				&& cb_withdraw.isChecked()) {
			cb_all.setChecked(true);
		}

	}

	/**
	 * Opens the filter popup below the title bar and shows ll_bottom while it is open. It then
	 * redraws the boxes from listValue, so unconfirmed toggles from an earlier opening are not
	 * kept.
	 */
	public void showPopWindow() {
		popWindow.setAnimationStyle(R.style.dateSelectorStyle);
		popWindow.setOutsideTouchable(true);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				ll_bottom.setVisibility(View.GONE);
			}
		});
		ll_bottom.setVisibility(View.VISIBLE);
		popWindow.showAsDropDown(getTitleBar());
		
		cb_all.setChecked(false);
		for (int i = 0; i < 7; i++) {
			checkboxs[i].setChecked(false);
		}
		// A list of seven codes counts as "all". Lists from the intent are not checked for
		// duplicates.
		if ( listValue != null && listValue.size() == 7 ) {
			cb_all.setChecked(true);
		}
		initCheckBox();
	}
	
	/**
	 * Checks the box for each known code, using the index pairing with valueString. Unknown codes
	 * are ignored.
	 */
	private void initCheckBox() {
		if (listValue == null ) {
			return;
		}
		for (String value : listValue) {
			if ("1".equals(value)) {
				checkboxs[0].setChecked(true);
			}
			if ("2".equals(value)) {
				checkboxs[5].setChecked(true);
			}
			if ("3".equals(value)) {
				checkboxs[4].setChecked(true);
			}
			if ("4".equals(value)) {
				checkboxs[2].setChecked(true);
			}
			if ("8".equals(value)) {
				checkboxs[6].setChecked(true);
			}
			if ("6".equals(value)) {
				checkboxs[1].setChecked(true);
			}
			if ("7".equals(value)) {
				checkboxs[3].setChecked(true);
			}
		}
	}
	
	/**
	 * The given string is used as-is as SEARCH_TYPE and must be comma-separated codes.
	 */
	public static Intent createIntent(Context context, String type) {
		Intent intent = new Intent(context, MoneyRecordActivity.class);
		intent.putExtra(SEARCH_TYPE, type);
		return intent;
	}

	/**
	 * Closes the screen and plays page-switch animation 4 after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}
}
