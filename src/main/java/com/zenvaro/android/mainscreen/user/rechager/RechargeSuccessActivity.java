/*
 * Confirms a finished recharge by showing the current device time in moneyTime, then asks for
 * refreshes when the screen is destroyed. createIntent adds no extras, so the screen needs nothing
 * from its caller.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.utils.ConversionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RechargeSuccessActivity extends YLBBaseActivity{

    @Bind(R.id.money_time)
    TextView moneyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_recharge_success_activity);
        TongJi_Tag="recharge_success";
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // The time comes from the device clock and default time zone at the moment the screen is
        // set up.
        moneyTime.setText(""+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RechargeSuccessActivity.class);
        return intent;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // refreshUI(0) and resumeToRefreshAll run after super.onDestroy, so the refresh requests
        // go out as this screen closes.
        refreshUI(0);
        ConversionUtils.resumeToRefreshAll();
    }
}
