/*
 * Shows the withdrawal-success screen. It stamps the current time and shows a next-working-day
 * arrival notice only when the launching intent sets has_notice. Both the back arrow and the
 * confirm button go through onBackPressed and then call YLBConversionUtils.refresh().
 */
package com.zenvaro.android.activity.money;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.utils.DataUtil;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

public class WithdrawSucceedActivity extends YLBBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawdetail_layout);
		TextView mMoneyTime = (TextView) findViewById(R.id.money_time);
		// Keeps only the first 16 characters of the formatted current time, so a formatted string
		// shorter than 16 characters would throw here.
		mMoneyTime.setText(DataUtil.timestampToString(System.currentTimeMillis()).substring(0, 16));
		boolean has_notice = getIntent().getBooleanExtra("has_notice", false);
		if (has_notice)
			((TextView) findViewById(R.id.tv_notice)).setText("预计下一工作日到账");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}

	@Override
	public void initData() {
		super.initData();
		TongJi_Tag = "withdraw_success";
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.sureBtn:
			onBackPressed();
			YLBConversionUtils.refresh();
			break;
		}
	}

}
