/*
 * Lists a user's reward history page by page. The pull-to-refresh layout calls onRefresh or
 * onLoadMore, which call requestRewardHistory; the reply comes back to the handler as message
 * 2014. The handler fills a shared row list that MyAdapter renders below a header showing totals.
 * The count field holds the page to ask for next, and isRefresh tells the handler whether to
 * replace or append rows. A refresh goes back to page 1 and clears the list; a load more asks for
 * the page named by the last reply and stops once that page is 0.
 */
package com.zenvaro.android.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.RewardHistory;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RewardHistoryActivity extends YLBBaseActivity implements
		RefreshLayout.OnRefreshListener{
	private View		headView;
	/**
	 * Handles only message code 2014; loading and refresh indicators are stopped first, so they
	 * end whether or not the reply could be used.
	 */
	private Handler		handler			= new Handler(new Handler.Callback() {

												@Override
												public boolean handleMessage(
														Message msg) {
													switch (msg.what) {
													case 2014:
														cancelLoading();
														refreshView
																.refreshFinish(0);
														RewardHistory data = null;
														if (msg.obj != null) {
															data = (RewardHistory) msg.obj;
															// A code of 1000 with a row list updates the header,
															// keeps nextPage as the page for the next load more,
															// and appends the rows. For example, a refresh that
															// returns nextPage 2 makes the next load more
															// request page 2. Any other code shows the server
															// message and leaves the list as it was.
															if (data.data.code==1000) {
																if (data.info!=null&&data.info.rewardHistoryList!=null) {
																	moneyTotalTv.setText(data.info.packMoney);
																	signInCountTv.setText(data.info.integral);
																	count = data.info.nextPage;
																	if(isRefresh){
																		rewardHistoryList.clear();
																		rewardHistoryList.removeAll(rewardHistoryList);
																	}
																	rewardHistoryList.addAll(data.info.rewardHistoryList);
																}

															}else{
																showToast(data.data.msg);
															}
														}
														// The refresh is reported as finished with the new
														// rows only when the reply carried info; a missing
														// reply or missing info ends the load more through
														// loadmoreFinish instead.
														if (data!=null&&data.info!=null) {
															onRefreshFinish(
																	refreshView,
																	data.info.rewardHistoryList);
														}else {
															refreshView.loadmoreFinish(2);
														}
														// Reached on every path of this case, so the list
														// redraws after a clear as well as after an append.
														adapter.notifyDataSetChanged();
														break;
													default:
														break;
													}
													return false;
												}
											});
	private TextView	noDataTv;
	private RefreshLayout refreshView;
	private int			count			= 1;	// 请求页码
	/**
	 * True while the last request was a refresh; requestRewardHistory reads it to reset the page,
	 * and the handler reads it to clear the old rows.
	 */
	private boolean isRefresh;

	/** 奖励弹出领取金额 */
	private TextView					moneyTotalTv;
	/** 累计签到天数 */
	private TextView					signInCountTv;
	private MyAdapter					adapter;
	private MyListView					listView;
	private List<RewardHistory.RewardHistoryList>			rewardHistoryList = new ArrayList<RewardHistory.RewardHistoryList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_history);
		init();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		// The header is inflated without a parent and then added to the list, so the total and
		// sign-in count views scroll with the rows.
		headView  = getLayoutInflater().inflate(R.layout.reward_history_head, null);
		moneyTotalTv = (TextView) headView.findViewById(R.id.reward_history_total);
		signInCountTv = (TextView) headView.findViewById(R.id.reward_history_signin_counts);
		noDataTv = (TextView) findViewById(R.id.no_data_tv);
		listView = (MyListView) findViewById(R.id.reward_history_listview);
		refreshView = (RefreshLayout) findViewById(R.id.parent_layout);

	}

	@Override
	public void initData() {
		super.initData();
		refreshView.setOnRefreshListener(this);
		adapter = new MyAdapter();
		// The header is attached before setAdapter, so the list wraps the adapter around it and
		// the positions given to MyAdapter index rewardHistoryList directly, without the header
		// offset.
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		showLoading();
		requestRewardHistory();
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 请求奖励记录
	 */
	private void requestRewardHistory() {
		// A refresh always starts again at page 1, whatever page earlier load mores reached.
		if(isRefresh)
			count =1;
		ArrayList<String> url = YLBAllURLNameUtils.getRewardHistory(getAccountID(), count);
		getDataByUrl(url, handler, 2014,true,"rewardHistory");
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		isRefresh=true;
		noDataTv.setVisibility(View.GONE);
		requestRewardHistory();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		isRefresh=false;
		// count is 0 once a reply reported no next page. In that case no request is sent, the load
		// more ends at once and the empty-state text is shown.
		if(count!=0){
			requestRewardHistory();
			noDataTv.setVisibility(View.GONE);
		}else{
			refreshView.loadmoreFinish(2);
			noDataTv.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 奖励记录ListView的数据适配器
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return rewardHistoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return rewardHistoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows reuse convertView, with a ViewHolder kept in its tag, so findViewById runs only
		 * when a new row view is inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(RewardHistoryActivity.this).inflate(R.layout.reward_history_item,null);
				holder.rewardDateTv = (TextView) convertView.findViewById(R.id.reward_history_item_date);
				holder.rewardMoneyTv = (TextView) convertView.findViewById(R.id.reward_history_item_money);
				holder.rewardExplainTv = (TextView) convertView.findViewById(R.id.reward_history_item_explain);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			RewardHistory.RewardHistoryList rewardHistory = rewardHistoryList.get(position);
			holder.rewardDateTv.setText(rewardHistory.signinDay);
			holder.rewardExplainTv.setText(rewardHistory.note);
			// The integral is turned into text and followed by the unit text; for example,
			// integral 5 shows as 5 with the unit right after it.
			holder.rewardMoneyTv.setText(String.valueOf(rewardHistory.integral)+rewardHistory.unit);
			return convertView;
		}
		private class ViewHolder{
			TextView rewardDateTv = null;
			TextView rewardMoneyTv = null;
			TextView rewardExplainTv = null;
		}
	}
}
