/*
 * Shows the user's withdrawal records in a list with pull-to-refresh and load-more. getData
 * requests page PAGE_COUNT, and the handler appends each reply to the adapter and ends the refresh
 * or load-more gesture. A refresh resets the page to 0 and clears the adapter first, while a
 * load-more moves on to the next page. ProgressAdapter renders each record with a layout chosen by
 * its state code.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.adapter.BaseListAdapter;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.withdrawInfo;
import com.zenvaro.android.model.withdrawInfo.ProgressInfo;
import com.zenvaro.android.utils.DataUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RefreshLayout.OnRefreshListener;

import java.util.ArrayList;

/** 提现进度 */
public class WithdrawRecordActivity extends YLBBaseActivity implements OnRefreshListener {

	private MyListView mListView;
	private RefreshLayout refreshView;
	private ProgressAdapter adapter;
	/**
	 * Page index sent with each request; 0 is the first page.
	 */
	private int PAGE_COUNT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_withdraw_record);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();

		mListView = (MyListView) findViewById(R.id.progress_list);
		refreshView = (RefreshLayout) findViewById(R.id.parent_layout);
		TextView emptyTV = (TextView) findViewById(R.id.emptyTV);
		emptyTV.setText("暂无提现记录");
		mListView.setEmptyView(emptyTV);
	}

	@Override
	public void initData() {
		super.initData();
		refreshView.setOnRefreshListener(this);
		adapter = new ProgressAdapter(this);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		showLoading();
		getData();
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	public void getData() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getTiXianJinDu(getAccountID(), PAGE_COUNT);
		getDataByUrl(loadUrl, handler, 1000, true, "withdrawProcess");
	}

	/**
	 * Handles replies to getData as what 1000; doHttp, refresh and load-more all end here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 1000:

				cancelLoading();
				// Ends the pull-down animation on every reply, whether or not data came back.
				refreshView.refreshFinish(0);
				withdrawInfo info = null;
				if (msg.obj != null) {
					info = (withdrawInfo) msg.obj;
					// Appends rather than replaces, so earlier pages stay; a refresh clears the
					// adapter before asking for page 0.
					adapter.append(info.info);
					// The adapter is reattached on every reply, and the empty view is then taken
					// from the adapter.
					mListView.setAdapter(adapter);
					mListView.setEmptyView(adapter.getEmptyView());

				}

				// When the reply has no record list, load-more is ended with code 2; otherwise the
				// page goes to the base class's onRefreshFinish.
				if (info != null && info.info != null) {
					onRefreshFinish(refreshView, info.info);
				} else {
					refreshView.loadmoreFinish(2);
				}

				break;

			}
			return false;
		}

	});

	public class ProgressAdapter extends BaseListAdapter<ProgressInfo> {

		public ProgressAdapter(Context context) {
			super(context);
		}

		@Override
		protected boolean compare(ProgressInfo first, ProgressInfo second) {
			// Reports a match when either item is null or both carry the same id.
			return first == null || second == null || second.id == first.id;
		}

		/**
		 * Uses view-holder recycling: a new row is inflated and its views are looked up once, then
		 * reused from the tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = WithdrawRecordActivity.this.layoutInflater.inflate(R.layout.progress_layout, null);
				viewHolder = new ViewHolder();
				assert convertView != null;
				viewHolder.withdraw_money = (TextView) convertView.findViewById(R.id.withdraw_money);
				viewHolder.withdraw_bank = (TextView) convertView.findViewById(R.id.withdraw_bank);
				viewHolder.withdraw_time = (TextView) convertView.findViewById(R.id.withdraw_time);
				viewHolder.withdraw_time_2 = (TextView) convertView.findViewById(R.id.withdraw_time_2);
				viewHolder.tv_title_2 = (TextView) convertView.findViewById(R.id.tv_title_2);
				viewHolder.tv_title_3 = (TextView) convertView.findViewById(R.id.tv_title_3);
				viewHolder.success_time = (TextView) convertView.findViewById(R.id.success_time);

				viewHolder.layout_withdraw_succeed = (LinearLayout) convertView.findViewById(R.id.layout_withdraw_succeed);
				viewHolder.layout_withdraw = (LinearLayout) convertView.findViewById(R.id.layout_withdraw);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Times arrive in seconds and are multiplied by 1000L, in long arithmetic, to get
			// milliseconds before formatting.
			ProgressInfo item = (ProgressInfo) getItem(position);

			viewHolder.withdraw_money.setText(StringUtil.NumTotString(item.money) + "元");
			viewHolder.withdraw_bank.setText(StringUtil.jiami(item.bank));

			// States 0 and 9 share the in-progress layout and show the first 10 characters of the
			// time. State 1 shows the processing label with the first 16 characters. State 2
			// switches to the success layout with both the request and the completion times.
			switch (item.state) {
			case 0:
				viewHolder.withdraw_time.setText(DataUtil.timestampToString(item.time * 1000L).substring(0, 10));
				viewHolder.layout_withdraw_succeed.setVisibility(View.GONE);
				viewHolder.layout_withdraw.setVisibility(View.VISIBLE);
				viewHolder.tv_title_2.setText("");
				viewHolder.tv_title_3.setVisibility(View.VISIBLE);
				viewHolder.withdraw_time.setText(DataUtil.timestampToString(item.time * 1000L).substring(0, 10));
				break;
			case 1:
				viewHolder.layout_withdraw_succeed.setVisibility(View.GONE);
				viewHolder.layout_withdraw.setVisibility(View.VISIBLE);
				viewHolder.tv_title_2.setText("系统处理中...");
				viewHolder.tv_title_3.setVisibility(View.GONE);
				viewHolder.withdraw_time.setText(DataUtil.timestampToString(item.time * 1000L).substring(0, 16));
				break;
			case 2:
				viewHolder.layout_withdraw_succeed.setVisibility(View.VISIBLE);
				viewHolder.layout_withdraw.setVisibility(View.GONE);
				viewHolder.withdraw_time_2.setText(DataUtil.timestampToString(item.time * 1000L).substring(0, 16));
				viewHolder.success_time.setText(DataUtil.timestampToString(item.last * 1000L).substring(0, 16));
				break;
			case 9:
				viewHolder.layout_withdraw_succeed.setVisibility(View.GONE);
				viewHolder.layout_withdraw.setVisibility(View.VISIBLE);
				viewHolder.tv_title_2.setText("");
				viewHolder.tv_title_3.setVisibility(View.VISIBLE);
				viewHolder.withdraw_time.setText(DataUtil.timestampToString(item.time * 1000L).substring(0, 10));
				break;
			// Any other state leaves the recycled row as it was last bound.
			default:
				break;
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView withdraw_money;
			public TextView withdraw_bank;
			public TextView tv_title_2;
			public TextView withdraw_time;
			public TextView withdraw_time_2;
			public TextView tv_title_3;
			public TextView success_time;
			public LinearLayout layout_withdraw_succeed;
			public LinearLayout layout_withdraw;

		}
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Goes back to the first page, clearing the old rows before the reply appends.
		PAGE_COUNT = 0;
		adapter.clear();
		getData();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// Requests the next page, whose rows are appended after those already shown.
		PAGE_COUNT++;
		getData();
	}

}
