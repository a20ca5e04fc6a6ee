/*
 * Shows balance earnings: yesterday's amount, the total, the value from getWan_earning, and a list
 * of daily records. doInitBaseHttp requests the data with this activity as callback. onResponse
 * fills the views and reveals the recharge button when a YesterdayBalanceIncome arrives. Tapping
 * the top area opens a web page whose address is read from the cache. Tapping recharge opens the
 * recharge screen, but only when checkLogin passes.
 */
package com.zenvaro.android.mainscreen.user.yesterdayincom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.adapter.BalanceIncomeRecordAdapter;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.module.YesterdayBalanceIncome;
import com.zenvaro.android.widget.MyListView;

public class YesterdayBalanceIncomeActivity extends YLBBaseActivity {
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, YesterdayBalanceIncomeActivity.class);
        return intent;
    }

    @Bind(R.id.income_listview)
    MyListView incomeListview;
    @Bind(R.id.top_income_num)
    TextView topIncomeNum;
    @Bind(R.id.left_income_num)
    TextView leftIncomeNum;
    @Bind(R.id.right_income_num)
    TextView rightIncomeNum;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterday_balance_income);
        ButterKnife.bind(this);

    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        setStatusBarColor(R.color.color_06bba9);
        setTitleBarBg(R.color.color_06bba9);
    }

    /**
     * One handler serves both click targets wired by the binder; an id outside the two cases falls
     * through the switch and does nothing.
     */
    @Override
    @OnClick({R.id.top_income, R.id.btn_recharge})
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.top_income:
                // The address is read at click time under the key data_zero_for_balance, so it
                // reflects whatever the cache holds at that moment.
                String url = cacheManager.getString("data_zero_for_balance");
                startActivity(WebActivity.createIntent(this, url, "零活宝",
                        "返回", false));
                break;
            case R.id.btn_recharge:
                // When checkLogin returns false, no recharge screen is started.
                if (checkLogin()){
                    startActivity(RechargeActivity.createIntent(this));                }

                break;
        }
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // The result is delivered through onResponse, because this activity is passed as the
        // callback.
        dataUtils.getYesterdayBalanceIncome(getUserId_2(), true, false, this);
    }

    @Override
    public void onResponse(Object res) {
        super.onResponse(res);
        // Results of other types are ignored here.
        if (res instanceof YesterdayBalanceIncome) {
            YesterdayBalanceIncome response = (YesterdayBalanceIncome) res;
            topIncomeNum.setText(response.info.getYesterday_earning());
            leftIncomeNum.setText(response.info.getTotal_earning());
            rightIncomeNum.setText(response.info.getWan_earning());
            incomeListview.setAdapter(new BalanceIncomeRecordAdapter(this, response.info.sevenDayList, R.layout.item_income_record));
            // The recharge button is made visible only here, after the figures and the list have
            // been filled from a successful response.
            btnRecharge.setVisibility(View.VISIBLE);
        }
    }
}
