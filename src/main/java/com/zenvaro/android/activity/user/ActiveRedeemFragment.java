/*
 * Shows the signed-in user's redeemable activity-earning investments in a pull-to-refresh list.
 * The user can tick rows one at a time or all at once, sees the ticked total, and can send the
 * ticked rows to a redeem confirmation screen. getData sends the "ActiveRedeem" request for the
 * current page, and onRequestSuccessResponse posts a successful payload to handler. handler then
 * replaces mList, resets tick state and rebinds the adapter. onResume, onRefresh and onLoadMore
 * differ only in the isRefresh, isClear and page values they set before calling getData, and the
 * click handlers read mList and size to map ticked positions to entries.
 */
package com.zenvaro.android.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.adapter.RedeemListAdapter;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.model.ActiveEarning;
import com.zenvaro.android.model.ErrorInfo;
import com.zenvaro.android.model.SureMoreData;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动收益可赎回Fragment
 */
public class ActiveRedeemFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, RefreshLayout.OnRefreshListener, View.OnClickListener {

	private PullableListView redeemListView;

	private RedeemListAdapter redeemListAdapter;

	private AccountManager accountManager;

	private RefreshLayout refresh_view;

	private CheckBox redeem_cb_all;

	private Button rush_recharge_btn;
	
	private TextView tv_redeem_money;

	/**
	 * Page number sent with each request; getData resets it to 1 on a refresh, and onLoadMore
	 * increments it before requesting.
	 */
	private int page = 1;

	private ActiveEarning.Info info;

	/**
	 * True for a pull-down refresh and false for load-more; it decides whether size restarts or
	 * accumulates.
	 */
	private boolean isRefresh;

	/**
	 * Running count of loaded rows: a refresh returning 10 rows sets it to 10, and a following
	 * load-more of 5 makes it 15. The redeem button scans only indexes below it.
	 */
	private int size = 0;

	/**
	 * Latest non-empty page returned; the click handlers read invest_money and state from it by
	 * list position.
	 */
	private List<ActiveEarning.InvestList> mList = new ArrayList<>();

	/**
	 * Passed to the adapter's setDatas; set true before each request and set false when a page
	 * comes back empty.
	 */
	private boolean isClear;

	@Override
	public void handler(Message msg) {
		super.handler(msg);
		switch (msg.what) {

		// The literal 0000 is octal zero, matching the msg.what set in onRequestSuccessResponse.
		case 0000:

			info = (ActiveEarning.Info) msg.obj;

			if (isRefresh) {
				size = info.list.size();
			} else {
				size += info.list.size();
			}

			// Clears the tick state of every row counted so far, so each load starts with nothing
			// selected.
			for (int i = 0; i < size; i++) {
				redeemListAdapter.setIsChecked(i, false);
			}

			// An empty page ends load-more with status 2 and keeps the previous mList.
			if (info.list.size() == 0) {
				refresh_view.loadmoreFinish(2);
				isClear = false;
			} else {
				mList = info.list;
			}

			redeemListAdapter.setDatas(info.list, isClear);
			redeemListView.setAdapter(redeemListAdapter);

			// With no rows the empty view shows, and the button sends the user home through
			// goHome(0).
			if (redeemListView.getCount() == 0) {
				rush_recharge_btn.setVisibility(View.VISIBLE);
				rush_recharge_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.goHome(0);
					}
				});
			} else {
				rush_recharge_btn.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hideTitle();
		View view = inflater.inflate(R.layout.active_redeem_list, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		isClear = true;
		getData();
	}

	private void initView(View view) {
		redeemListView = (PullableListView) view
				.findViewById(R.id.fragment_redeem_list);
		redeemListView.setOnItemClickListener(this);

		refresh_view = (RefreshLayout) view
				.findViewById(R.id.redeem_parent_layout);
		refresh_view.setOnRefreshListener(this);
		refresh_view.isForbidPullUp(true);

		tv_redeem_money = (TextView) view.findViewById(R.id.tv_redeem_money);
		redeemListAdapter = new RedeemListAdapter(getActivity());

		redeem_cb_all = (CheckBox) view.findViewById(R.id.redeem_cb_all);

		Button redeem_btn_all = (Button) view.findViewById(R.id.redeem_btn_all);
		redeem_btn_all.setOnClickListener(this);

		TextView tvEmpty = (TextView) view.findViewById(R.id.empty);
		rush_recharge_btn = (Button) view.findViewById(R.id.moneny_rush_invest);
		tvEmpty.setText(R.string.redeem_no_data);
		// ListView shows tvEmpty in place of the list whenever the adapter has no rows.
		redeemListView.setEmptyView(tvEmpty);

		accountManager = AccountManager.getInstance(getActivity());

		redeem_cb_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticking select-all marks rows through setIsAll(true), then sums invest_money of
				// the ticked rows and shows it truncated to an int: 100.5 and 200.7 give 301.
				if (redeem_cb_all.isChecked()) {
					redeemListAdapter.setIsAll(true);
					double money = 0;
					for (int i = 0; i < mList.size(); i++) {
						if (redeemListAdapter.getIsChecked(i)) {
							money += Double.valueOf(mList.get(i).invest_money);
						}
					}
					tv_redeem_money.setText((int) money + "");
				} else {
					// Unticking clears every row and resets the shown total to 0.
					redeemListAdapter.setIsAll(false);
					tv_redeem_money.setText("0");
				}

				redeemListAdapter.notifyDataSetChanged();

			}

		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unwrapping HeaderViewListAdapter gives the data row count, so taps at positions past the
		// data rows are ignored.
		Adapter adapter = parent.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}

		if (position >= adapter.getCount()) {
			return;
		}

		// Only rows with state 1 can be toggled; taps on other rows leave the ticks as they are.
		if (mList.get(position).state == 1) {
			redeemListAdapter.setIsChecked(position,
					!redeemListAdapter.getIsChecked(position));

			redeemListAdapter.notifyDataSetChanged();
		}

		double money = 0;

		int count = 0;
		int count2 = 0;

		// count2 counts the redeemable rows.
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).state == 1) {
				count2++;
			}
		}

		// Counts the ticked rows and sums their amounts over the adapter's checked map.
		for (int i = 0; i < redeemListAdapter.getIsCheckedMap().size(); i++) {
			if (redeemListAdapter.getIsChecked(i)) {
				money += Double.valueOf(mList.get(i).invest_money);
				count++;
			}
		}

		// Select-all is ticked only when every redeemable row is ticked and at least one is: 3 of
		// 3 turns it on, while 0 of 0 leaves it off.
		if (count == count2 && count != 0) {
			redeem_cb_all.setChecked(true);
		} else {
			redeem_cb_all.setChecked(false);
		}

		tv_redeem_money.setText((int) money + "");

	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// isRefresh makes getData reset page to 1.
		isRefresh = true;
		isClear = true;
		getData();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		isRefresh = false;
		isClear = true;
		page++;
		getData();
	}

	public void getData() {
		if (accountManager.isLogin()) {

			if (isRefresh) {
				page = 1;
			}

			// Select-all is cleared before each request because the response handler resets all
			// row ticks.
			redeem_cb_all.setChecked(false);
			RequestParams requestParams = new RequestParams();
			requestParams.refreshView = refresh_view;// 加入刷新view
			requestParams.needRefresh = true;// 加入刷新失败的处理方式
			requestParams.needControlDialogShow = false;// 不控制dialog

			// Arguments are account ID, page and a fixed "1"; the reply arrives in
			// onRequestSuccessResponse.
			request(ActiveEarning.class, "ActiveRedeem", requestParams, true,
					new Object[]{getAccountID(), page, "1"});

		} else {
			// Without a login, shows a toast, opens login and closes the host activity.
			showToast(getString(R.string.label_login_info));
			startActivity(LoginActivity.createIntent(getActivity()));
			setPageSwitchAnim(0, false);
			getActivity().finish();
		}
	}

	@Override
	protected <T extends ErrorInfo> void onRequestSuccessResponse(
			T response, String requestType) {
		super.onRequestSuccessResponse(response, requestType);

		ActiveEarning info = (ActiveEarning) response;

		// Only error code 1000 is forwarded, as message 0 carrying info.info, so the list updates
		// inside handler.
		if (info.error == 1000) {
			Message msg = Message.obtain();
			msg.what = 0000;
			msg.obj = info.info;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redeem_btn_all:
			List<SureMoreData> dataList = new ArrayList<SureMoreData>();
			double money = 0;
			// Collects rows below size that are both ticked and redeemable (state 1), copying
			// amount, id, profit and title into SureMoreData.
			for (int i = 0; i < size; i++) {
				if (redeemListAdapter.getIsChecked(i) && mList.get(i).state == 1) {

					SureMoreData data = new SureMoreData();
					ActiveEarning.InvestList list = mList.get(i);
					data.setAccount(list.invest_money);
					data.setPid(list.id);
					data.setProfit(list.profit);
					data.setTitle(list.title);
					dataList.add(data);
					money += Double.valueOf(list.invest_money);
				}
			}

			// With no selection a toast is shown; otherwise RedeemSureMore opens with the
			// collected list and 0.
			if (dataList.size() == 0) {
				showToast(getString(R.string.toast_redeem_info));
			} else {
				startActivity(RedeemSureMore.createIntent(getActivity(),
						dataList, 0));
			}

			break;

		default:
			break;
		}

	}

}
