/*
 * Shows the earnings totals for current deposits and a paged list of investment rows. The data is
 * requested for page 1, replacing the rows, on every onStart and pull-down refresh; load-more
 * increments page and appends rows. A user who is not logged in gets a toast and the login screen,
 * and this page finishes. A reply with error 1000 is posted to the base handler as message 0,
 * where the four totals and the list are set. A copy of the buy bar, mTopBuyLayout, is moved on
 * each scroll and layout pass so that it sits at the buy layout's position or at the top of the
 * visible area, whichever is lower.
 */
package com.zenvaro.android.activity.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.adapter.ActiveListAdapter;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.ActiveEarning;
import com.zenvaro.android.model.ErrorInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.PullableScrollView;
import com.zenvaro.android.widget.PullableScrollView.OnScrollListener;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RefreshLayout.OnRefreshListener;

/**
 * 我的活期理财页面
 *
 */
public class Profit_ActiveActivity extends BaseActivity implements
		OnClickListener, OnScrollListener, OnRefreshListener {
	private TextView tv_had_profit;// 已收收益
	private TextView tv_last_profit;// 上次收益
	private TextView tv_invest_money;// 投资本金
	private TextView tv_will_profit;// 待收收益
	/**
	 * Created in onCreate with no rows and filled only in handler case 0.
	 */
	private ActiveListAdapter adapter;
	/** 滚动 **/
	private PullableScrollView myScrollView;
	private LinearLayout mBuyLayout;
	private LinearLayout mTopBuyLayout;
	private MyListView listview;
	private RefreshLayout refresh_view;
	/**
	 * Starts at 1; getData resets it on refresh, and onLoadMore increments it before requesting.
	 */
	private int page = 1;
	private boolean isRefresh;
	private AccountManager accountManager;

	/**
	 * ----------------handel 监听------------
	 */
	@Override
	public void handler(Message msg) {
		// Only message 0, which onRequestSuccessResponse posts, is handled here.
		super.handler(msg);
		switch (msg.what) {
		case 0:
			ActiveEarning.Info info = (ActiveEarning.Info) msg.obj;
			tv_last_profit.setText(info.lastProfit);
			tv_invest_money.setText(info.investMoney);
			tv_will_profit.setText(info.willProfit);
			tv_had_profit.setText(info.hadProfit);
			// A refresh replaces the adapter's rows and a load-more appends to them. The adapter binds
			// module.ActiveEarning rows, which carry the same keys, so the list is copied through JSON.
			if (isRefresh) adapter.clear();
			adapter.addAll(new Gson().<List<com.zenvaro.android.module.ActiveEarning.InvestList>>fromJson(new Gson().toJson(info.list),
					new TypeToken<List<com.zenvaro.android.module.ActiveEarning.InvestList>>(){}.getType()));
			// The adapter is set again on each reply, after its rows have been updated.
			listview.setAdapter(adapter);
			// 判断是否刷新到底了
			if (info.list.size() == 0) {
				// A page with no rows is taken as the end of the list.
				refresh_view.loadmoreFinish(2);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的活期理财");
		setContentView(R.layout.activity_profit_active);
		initView();
		accountManager = AccountManager.getInstance(this);
		// Starts with a null list; rows arrive later through addAll.
		adapter = new ActiveListAdapter(this, null, R.layout.vw_activeinvest_item);
		WindowManager wm = this.getWindowManager();
		// Sizes the list to the whole display in pixels, using the display's width and height.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
		listview.setLayoutParams(params);
		TextView tv =  (TextView) findViewById(R.id.empty);
		tv.setText("暂无数据");
		// The "暂无数据" text shows while the adapter has no rows.
		listview.setEmptyView(tv);
	}

	@Override
	protected String getPageName() {
		return "Profit_ActiveActivity";
	}

	/**** 页面可见时会调用 ***/
	@Override
	protected void onStart() {
		// The data is fetched again from page 1 each time the page becomes visible, replacing the
		// list rows.
		super.onStart();
		isRefresh = true;
		getData();
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		if (accountManager.isLogin()) {
			if(isRefresh){
				// Only a refresh resets page, so load-more keeps the incremented value.
				page = 1;
			}
			RequestParams requestParams = new RequestParams();
			requestParams.needControlDialogShow = false;
			requestParams.refreshView = refresh_view;
			requestParams.needRefresh = true;
			// The arguments are the account id, the page and an empty string, and the reply is
			// parsed as ActiveEarning.
			request(ActiveEarning.class, "ActiveEarning", requestParams, true, new Object[]{getAccountID(),page,""});
		} else {
			showToast(getString(R.string.label_login_info));
			Intent intent = LoginActivity.createIntent(Profit_ActiveActivity.this);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected <T extends ErrorInfo> void onRequestSuccessResponse(T response,String requestType) {
		super.onRequestSuccessResponse(response, requestType);
		ActiveEarning ae = (ActiveEarning) response;
		// Only error 1000 is forwarded; other replies get no handling here beyond the base call.
		if (ae.error == 1000) {
			// The view updates are done in handler(Message), case 0, rather than directly here.
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = ae.info;
			handler.sendMessage(msg);
		}
	}

	/******* 实例化控件 ************/
	public void initView() {
		tv_had_profit = (TextView) findViewById(R.id.tv_had_profit);
		tv_last_profit = (TextView) findViewById(R.id.tv_last_profit);
		tv_invest_money = (TextView) findViewById(R.id.tv_invest_money);
		tv_will_profit = (TextView) findViewById(R.id.tv_will_profit);
		myScrollView = (PullableScrollView) findViewById(R.id.cs_headerView);
		mBuyLayout = (LinearLayout) findViewById(R.id.buy);
		mTopBuyLayout = (LinearLayout) findViewById(R.id.top_buy_layout);
		listview = (MyListView) findViewById(R.id.active_list);
		refresh_view = (RefreshLayout) findViewById(R.id.parent_layout);
		
		myScrollView.setOnScrollListener(this);
		refresh_view.setOnRefreshListener(this);
		
		// Runs on every layout pass and is never removed, so the pinned bar is placed again after
		// layout changes such as new rows.
		refresh_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				onScroll(myScrollView.getScrollY());
			}
		});
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onScroll(int scrollY) {
		// The pinned bar stays at the buy layout until scrolled past it: with the buy layout's top
		// at 300, scrollY 100 puts the bar at 300 and scrollY 450 puts it at 450.
		int mBuyLayout2ParentTop = Math.max(scrollY, mBuyLayout.getTop());
		mTopBuyLayout.layout(0, mBuyLayout2ParentTop,
				mTopBuyLayout.getWidth(), mTopBuyLayout.getHeight()
						+ mBuyLayout2ParentTop);
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		isRefresh = true;
		getData();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		isRefresh = false;
		// Advances to the next page before the request; getData leaves page unchanged because
		// isRefresh is false.
		page++;
		getData();
	}
	
	/**
	 * Gives the Intent that opens this page.
	 */
	public static Intent createIntent(Context context){
		return new Intent(context, Profit_ActiveActivity.class);
	}
}
