/*
 * Shows the current user's reward history as a paged list inside a pull-to-refresh view.
 * doInitBaseHttp and pull-down both request page 1. Pull-up requests the stored page unless it is
 * 0. Each successful RewardHistory response replaces or appends rows, depending on whether page 1
 * was the page requested. It then stores the server's nextPage, where 0 means there are no more
 * pages. onResponse relies on the list and the footer tip that initIntentAndMemData creates.
 */
package com.zenvaro.android.mainscreen.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.RewardHistory;

public class RewardHistoryActivity extends YLBBaseActivity{
    private PullToRefreshListView pullToRefreshListView;
    private Adapter historyAdapter;
    private TextView mNoDataTip;
    private RewardHistory.Info headerInfo;
    /**
     * Next page to request: 1 is the first page, and 0 means the server reported no further page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // Results arrive asynchronously in onResponse, because this activity is passed as the
        // listener.
        dataUtils.getRewardHistory(getUserId_2(), page, true, false,this);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof RewardHistory){
            RewardHistory tmpResponse = (RewardHistory) response;
            // Only code 1000 with a non-null info is handled; any other response leaves the rows
            // and paging untouched.
            if (tmpResponse.code.code == 1000 && tmpResponse.info != null){
                // page still holds the page that was just requested, so page 1 replaces all rows
                // and any later page appends. This call must come before page is overwritten.
                updateHistoryUI(tmpResponse.info, page != 1);
                page = tmpResponse.info.nextPage;
                // For example, nextPage 3 keeps both pull directions. nextPage 0 allows pull-down
                // only and shows the no-more-data tip.
                onLoad(page == 0 ? PullToRefreshBase.Mode.PULL_FROM_START: PullToRefreshBase.Mode.BOTH, pullToRefreshListView);
                mNoDataTip.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void updateHistoryUI(final RewardHistory.Info info, boolean isAddMode) {
        if (info.rewardHistoryList != null) {
            // The adapter is created once. The header's packMoney and integral come from the latest
            // response.
            headerInfo = info;
            if (historyAdapter == null) {
                historyAdapter = new Adapter<RewardHistory.RewardHistoryList>(this,
                        new int[]{R.layout.reward_history_item}) {

                    @Override
                    protected void convert(AdapterHelper helper, RewardHistory.RewardHistoryList item) {
                        // The header's visibility is set both ways, so each row's header state
                        // depends only on its position.
                        int currentPosition = helper.getPosition();
                        if (currentPosition == 0) {
                            helper.setVisible(R.id.reward_head, true);
                            helper.setText(R.id.reward_history_total, headerInfo.packMoney + "");
                            helper.setText(R.id.reward_history_signin_counts, headerInfo.integral + "");
                        }else{
                            helper.setVisible(R.id.reward_head, false);
                        }
                        helper.setText(R.id.reward_history_item_date, item.signinDay + "");
                        helper.setText(R.id.reward_history_item_explain, item.note + "");
                        helper.setText(R.id.reward_history_item_money, item.integral + item.unit);
                    }
                };
                pullToRefreshListView.setAdapter(historyAdapter);
            }
            // false replaces the whole data set, as after a first load or pull-down; true adds the
            // new page after the existing rows.
            if (!isAddMode){
                historyAdapter.replaceAll(info.rewardHistoryList);
            }else{
                historyAdapter.addAll(info.rewardHistoryList);
            }
        }
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Registering this activity as the listener routes pull gestures to onPullDownToRefresh
        // and onPullUpToRefresh below.
        pullToRefreshListView = (PullToRefreshListView) getRefreshView(SimpleTitleBaseActivity.RefreshViewType.LISTVIEW);
        pullToRefreshListView.setOnRefreshListener(this);
        // The footer stays attached at all times; onResponse only toggles its tip's visibility.
        View foot_no_data = LayoutInflater.from(this).inflate(R.layout.no_more_tip, null);
        mNoDataTip = (TextView) foot_no_data.findViewById(R.id.nodata_tip);
        pullToRefreshListView.addFooterView(foot_no_data);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Resetting to 1 makes the response replace the existing rows instead of appending to
        // them.
        page = 1;
        dataUtils.getRewardHistory(getUserId_2(), page, false, false,this);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Page 0 means the last response had no next page, so no request is sent.
        if (page != 0){
            dataUtils.getRewardHistory(getUserId_2(), page, false, false,this);
        }
    }
    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, RewardHistoryActivity.class);
        // Puts a fixed label into the "supperName" extra.
        intent.putExtra("supperName", "返回");
        return intent;
    }
}
