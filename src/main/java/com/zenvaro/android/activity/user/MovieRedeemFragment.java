/*
 * Shows a paged list of redeemable investments, lets the user tick rows while a running total of
 * their invest_money is kept, and sends the ticked rows to the redeem confirmation screen. getData
 * asks for one page through request(); onRequestSuccessResponse turns a reply with error 1000 into
 * message 0, and handler then clears the tick flags, takes the new page and binds the adapter
 * again. onResume and pull-to-refresh reload page 1, while load-more moves to the next page.
 * mList, size and the adapter's checked flags are shared by the row clicks, the select-all box and
 * the redeem button.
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

public class MovieRedeemFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, RefreshLayout.OnRefreshListener, View.OnClickListener {
	private PullableListView redeemListView;
	private ActiveEarning.Info info;
	private TextView tv_redeem_money;
	private Button redeem_btn_all;
	private CheckBox redeem_cb_all;
	private AccountManager accountManager;
	private RedeemListAdapter redeemListAdapter;
	/**
	 * True means getData resets page to 1 and size counts only the new page. False means size adds
	 * the new page's rows to the old count.
	 */
	private boolean isRefresh;
	/**
	 * Passed to the adapter's setDatas with each page. It is set to false when an empty page
	 * arrives.
	 */
	private boolean isClear;
	private RefreshLayout refresh_view;
	/**
	 * One-based page number sent with each request. getData puts it back to 1 whenever isRefresh
	 * is set.
	 */
	private int page = 1;
	/**
	 * Upper bound for the flag-reset loop and for the redeem button's loop. After each reply it
	 * ends equal to mList.size().
	 */
	private int size = 0;
	private Button rush_recharge_btn;
	/**
	 * Holds the last non-empty page received, so the positions used by the click handlers index
	 * into that page.
	 */
	private List<ActiveEarning.InvestList> mList = new ArrayList<ActiveEarning.InvestList>();

	@Override
	public void handler(Message msg) {
		super.handler(msg);
		switch (msg.what) {
		case 0:
			info = ((ActiveEarning.Info) msg.obj);
			// Example: a refresh that returns 10 rows makes size 10. A later load-more of 5 rows
			// makes it 15, so flags 0 to 14 are cleared before size is set again.
			if (isRefresh) {
				size = info.list.size();
			} else {
				size += info.list.size();
			}
			for (int i = 0; i < size; i++) {
				redeemListAdapter.setIsChecked(i, false);
			}
			// An empty page finishes load-more with state 2 and keeps the previous mList, so the
			// ticks and totals still refer to the earlier rows.
			if (info.list.size() == 0) {
				refresh_view.loadmoreFinish(2);
				isClear = false;
			} else {
				mList = info.list;
			}
			// This overrides the count worked out above. After an empty page, size keeps the
			// earlier list's length.
			size = mList.size();
			redeemListAdapter.setDatas(info.list, isClear);
			redeemListView.setAdapter(redeemListAdapter);
			// getCount reads the adapter just bound. With zero rows, the button that calls
			// Utils.goHome(0) is shown; otherwise it is hidden.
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
		View view = inflater
				.inflate(R.layout.active_redeem_list, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page one from the server.
		isRefresh = true;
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
		redeem_btn_all = (Button) view.findViewById(R.id.redeem_btn_all);
		redeem_btn_all.setOnClickListener(this);
		TextView tvEmpty = (TextView) view.findViewById(R.id.empty);
		rush_recharge_btn = (Button) view.findViewById(R.id.moneny_rush_invest);
		tvEmpty.setText(R.string.redeem_no_data);
		// ListView shows this TextView in place of the rows whenever the adapter reports no items.
		redeemListView.setEmptyView(tvEmpty);
		accountManager = AccountManager.getInstance(getActivity());
		redeem_cb_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isChecked already reflects the new state after the click. Checking it calls
				// setIsAll(true), then sums invest_money over flagged rows, and the int cast drops
				// the fraction. Example: 100.5 + 200.7 = 301.2 shows "301".
				if (redeem_cb_all.isChecked()) {
					redeemListAdapter.setIsAll(true);
					double money = 0;
					for (int i = 0; i < mList.size(); i++) {
						if (redeemListAdapter.getIsChecked(i)) {
							money += Double.valueOf(mList.get(i).invest_money);
						}
					}
					tv_redeem_money.setText(String.valueOf((int) money));
				} else {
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
		// A header or footer wraps the adapter, so it is unwrapped to count only data rows.
		// Positions at or past that count, such as a footer, are ignored.
		Adapter adapter = parent.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (position < adapter.getCount()) {
			double money = 0;
			int count = 0;
			int count2 = 0;
			// Only rows with state 1 toggle. A click on any other row only recomputes the total
			// and the select-all box.
			if (mList.get(position).state == 1) {
				redeemListAdapter.setIsChecked(position,
						!redeemListAdapter.getIsChecked(position));
				redeemListAdapter.notifyDataSetChanged();

			}
			// count2 counts the selectable rows and count counts the ticked ones. Select-all turns
			// on only when they match and are non-zero. Example: 3 selectable rows, all ticked,
			// gives true; no selectable rows gives false.
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).state == 1) {
					count2++;
				}
			}

			// Bounded by the smaller of the flag map and the list, so mList.get(i) stays in range
			// when the two differ in length.
			for (int i = 0; i < Math.min(redeemListAdapter.getIsCheckedMap().size(), mList.size()); i++) {
				if (redeemListAdapter.getIsChecked(i)) {
					money += Double.valueOf(mList.get(i).invest_money);
					count++;
				}
			}
			if (count == count2 && count != 0) {
				redeem_cb_all.setChecked(true);
			} else {
				redeem_cb_all.setChecked(false);
			}
			tv_redeem_money.setText(String.valueOf((int) money));
		}
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		isRefresh = true;
		isClear = true;
		getData();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// page is raised before getData. isRefresh is false, so getData keeps the raised page
		// instead of resetting it.
		isRefresh = false;
		isClear = true;
		page++;

		getData();
	}

	/**
	 * When logged in, it clears select-all and passes refresh_view to the request so the request
	 * layer can end the pull state. It then asks for "ActiveRedeem" with the account ID, page and
	 * "2". When logged out, it shows a toast, opens login and finishes the host activity.
	 */
	public void getData() {
		if (accountManager.isLogin()) {

			if (isRefresh) {
				page = 1;
			}
			redeem_cb_all.setChecked(false);
			RequestParams requestParams = new RequestParams();
			requestParams.refreshView = refresh_view;
			requestParams.needRefresh = true;
			requestParams.needControlDialogShow = false;
			request(ActiveEarning.class, "ActiveRedeem", requestParams, true,
					new Object[]{getAccountID(), page, "2"});
		} else {
			showToast(getString(R.string.label_login_info));
			startActivity(LoginActivity.createIntent(getActivity()));
			setPageSwitchAnim(0, false);
			getActivity().finish();
		}
	}

	@Override
	protected <T extends ErrorInfo> void onRequestSuccessResponse(T response,
			String requestType) {
		super.onRequestSuccessResponse(response, requestType);
		ActiveEarning info = (ActiveEarning) response;
		// Only error 1000 reaches handler. Any other code leaves the list as it was.
		if (info.error == 1000) {
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = info.info;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.redeem_btn_all:
			List<SureMoreData> dataList = new ArrayList<SureMoreData>();
			// Gathers rows 0 to size-1 that are both ticked and in state 1, copying invest_money,
			// id, profit and title. No matches gives a toast; otherwise RedeemSureMore opens with
			// mode 1.
			for (int i = 0; i < size; i++) {
				if (redeemListAdapter.getIsChecked(i)
						&& mList.get(i).state == 1) {
					SureMoreData data = new SureMoreData();

					ActiveEarning.InvestList list = mList.get(i);
					data.setAccount(list.invest_money);
					data.setPid(list.id);
					data.setProfit(list.profit);
					data.setTitle(list.title);
					dataList.add(data);
				}
			}
			if (dataList.size() == 0) {
				showToast(getString(R.string.toast_redeem_info));
			} else {
				startActivity(RedeemSureMore.createIntent(getActivity(),
						dataList, 1));
			}
			break;

		default:
			break;
		}
	}
}
