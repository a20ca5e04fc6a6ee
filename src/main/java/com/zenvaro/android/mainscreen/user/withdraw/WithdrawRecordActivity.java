/*
 * Shows the user's withdraw history as a pull-to-refresh list filled page by page. pageCount is
 * the shared page index: the first load and a pull-down request page 0, and each pull-up requests
 * the next page. onResponse replaces the list when pageCount is 0 and appends otherwise. Each row
 * is drawn by the adapter according to the record's state.
 */
package com.zenvaro.android.mainscreen.user.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseActivity;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.basetoolkit.measureutils.DataUtil;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.module.WithdrawInfo;

public class WithdrawRecordActivity extends YLBBaseActivity {
    /**
     * Zero-based index of the last page requested. It is read in onResponse to choose between
     * replacing and appending.
     */
    private int pageCount = 0;
    private PullToRefreshListView pullToRefreshListView;
    Adapter<WithdrawInfo.ProgressInfo> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        setToolbarTitle("提现记录");
        pullToRefreshListView = (PullToRefreshListView) getRefreshView(SimpleTitleBaseActivity.RefreshViewType.LISTVIEW);
        ButterKnife.bind(this);
        initRefreshView(PullToRefreshBase.Mode.PULL_FROM_START,pullToRefreshListView);
        initFirstData();
    }

    private void initFirstData() {
        // Each row takes one of two layouts depending on state: layout_withdraw for states 0, 1
        // and 9, or layout_withdraw_succeed for state 2.
        adapter=new Adapter<WithdrawInfo.ProgressInfo>(this,new int[]{R.layout.progress_layout}) {
            @Override
            protected void convert(AdapterHelper helper, WithdrawInfo.ProgressInfo item) {
                int position = helper.getPosition();
                WithdrawInfo.ProgressInfo progressInfo =get(position);
                helper.setText(R.id.withdraw_money, item.money);
                helper.setText(R.id.withdraw_bank, StringUtil.hideBankCardNum(item.bank));
                switch (item.state) {
                    case 0:
                        // item.time is in seconds and is multiplied by 1000 to get milliseconds.
                        // substring(0, 16) keeps the first 16 characters of the formatted text and
                        // throws if that text is shorter.
                        helper.setText(R.id.withdraw_time, DataUtil.timestampToString(item.time * 1000L).substring(0, 10));
                        helper.setVisible(R.id.layout_withdraw_succeed, false);//提现成功样式隐藏
                        helper.setVisible(R.id.layout_withdraw,true);
                        helper.setText(R.id.tv_title_2,"");
                        helper.setVisible(R.id.tv_title_3,true);
                        helper.setText(R.id.withdraw_time, DataUtil.timestampToString(item.time * 1000L).substring(0, 16));
                        break;
                    // In state 1, the processing label fills tv_title_2 and tv_title_3 is hidden.
                    case 1://1：系统处理中,
                        helper.setVisible(R.id.layout_withdraw_succeed,false);//提现成功样式隐藏
                        helper.setVisible(R.id.layout_withdraw,true);
                        helper.setText(R.id.tv_title_2,"系统处理中...");
                        helper.setVisible(R.id.tv_title_3,false);
                        helper.setText(R.id.withdraw_time, DataUtil.timestampToString(item.time * 1000L).substring(0, 16));
                        break;
                    // In state 2, the same time is written to both withdraw_time_2 and
                    // success_time.
                    case 2://2：提现成功
                        helper.setVisible(R.id.layout_withdraw_succeed,true);//提现成功样式显示
                        helper.setVisible(R.id.layout_withdraw,false);
                        helper.setText(R.id.withdraw_time_2, DataUtil.timestampToString(item.time * 1000L).substring(0, 16));
                        helper.setText(R.id.success_time,DataUtil.timestampToString(item.time * 1000L).substring(0, 16));
                        break;
                    // State 9 is shown exactly like state 0. Any other state changes no views in
                    // the row.
                    case 9:
                        helper.setVisible(R.id.layout_withdraw_succeed,false);//提现成功样式隐藏
                        helper.setVisible(R.id.layout_withdraw,true);
                        helper.setText(R.id.tv_title_2,"");
                        helper.setVisible(R.id.tv_title_3,true);
                        helper.setText(R.id.withdraw_time, DataUtil.timestampToString(item.time * 1000L).substring(0, 16));
                        break;
                    default:
                        break;
                }
            }
        };
        pullToRefreshListView.setAdapter(adapter);
    }

    /**
     * The first load requests page 0, since pageCount starts at 0.
     */
    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.withdrawRecord(getUserId_2(),pageCount,true,false,WithdrawRecordActivity.this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageCount=0;
        dataUtils.withdrawRecord(getUserId_2(),pageCount,false,false,WithdrawRecordActivity.this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        pageCount++;
        dataUtils.withdrawRecord(getUserId_2(),pageCount,true,false,WithdrawRecordActivity.this);
    }

    @Override
    public void onResponse(Object response) {
        // onLoad runs with Mode.BOTH for every reply, before the type check, so both pull
        // directions are available after the first response.
        super.onResponse(response);
        onLoad(PullToRefreshBase.Mode.BOTH,pullToRefreshListView);
        if(response instanceof WithdrawInfo){
            WithdrawInfo data = (WithdrawInfo) response;
            if(data!=null){
                // pageCount is read when the reply arrives, so it reflects the most recent pull.
                if (pageCount == 0) {
                    adapter.replaceAll(data.info);
                }else{
                    adapter.addAll(data.info);
                }

            }

        }
    }

    /**
     * Builds a plain intent with no extras. This screen loads its data from the user id instead.
     */
    public static Intent createIntent(Context context){
        return new Intent(context,WithdrawRecordActivity.class);
    }

}
