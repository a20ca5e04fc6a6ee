/*
 * Confirmation screen after a top-up. It shows the current local time and closes when either
 * button is pressed, calling YLBConversionUtils.refresh.
 */
package com.zenvaro.android.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class NewRechargeSuccessActivity extends BaseActivity {
	private TextView money_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_recharge_success_activity);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		money_time = (TextView) findViewById(R.id.money_time);
	}

	@Override
	public void initData() {
		super.initData();
		// Inherited tag field set to identify this screen.
		TongJi_Tag = "recharge_success";
		// Uses the device's default locale and time zone, which is the lint warning the class
		// annotation suppresses.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		money_time.setText(new StringBuilder(sdf.format(new Date())).toString());
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.investRecordBtn:
			finish();
			// Both the back button and the record button finish this screen and call refresh.
			YLBConversionUtils.refresh();
			break;
		default:
			break;
		}
	}
}
