/*
 * Displays yesterday's earnings together with a list of daily earning records. After the layout is
 * inflated and bound, doInitBaseHttp asks dataUtils for the data and passes this activity as the
 * callback. onResponse fills the headline and the list when a YesterdayIncome result arrives.
 * initWidget gives the status bar and title bar the same color.
 */
package com.zenvaro.android.mainscreen.user.yesterdayincom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.adapter.IncomeRecordAdapter;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.YesterdayIncome;
import com.zenvaro.android.widget.MyListView;

public class YesterDayIncomeActivity extends YLBBaseActivity {
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, YesterDayIncomeActivity.class);
        return intent;
    }

    @Bind(R.id.income_listview)
    MyListView incomeListview;
    @Bind(R.id.top_income_num)
    TextView topIncomeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesterday_income);
        ButterKnife.bind(this);

    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        setStatusBarColor(R.color.color_1ea7f2);
        setTitleBarBg(R.color.color_1ea7f2);
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // Passing this as the callback means the result comes back through onResponse.
        dataUtils.getYesterdayIncome(getUserId_2(), true, true, this);
    }

    @Override
    public void onResponse(Object res) {
        super.onResponse(res);
        // The base class may deliver other result types to this callback; only a YesterdayIncome
        // updates the views.
        if (res instanceof YesterdayIncome) {
            YesterdayIncome response = (YesterdayIncome) res;
            topIncomeNum.setText(response.info.getYesterday_earning());
            // Each qualifying response installs a new adapter, replacing any list shown before.
            incomeListview.setAdapter(new IncomeRecordAdapter(this, response.info.sevenDayList, R.layout.item_income_record));
        }
    }
}
