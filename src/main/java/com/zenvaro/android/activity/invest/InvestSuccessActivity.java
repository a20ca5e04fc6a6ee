/*
 * Confirms a completed investment: it shows the amount, the current time and the start, profit and
 * payback times passed as extras, then offers a reward dialog when a positive reward amount was
 * passed. The createIntent overloads decide which extras exist, and initData reads them into the
 * text views, choosing how to show the times by whether a begin time is present. Closing the
 * screen also finishes the investing screen through its static reference, and opening the record
 * list replaces this screen.
 */
package com.zenvaro.android.activity.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.InvestRecordActivityV43;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.utils.DataUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.RegisterDialog;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

public class InvestSuccessActivity extends YLBBaseActivity {

	/**
	 * Keys shared by the createIntent overloads and initData; the long extras hold times in
	 * seconds, since initData multiplies them by 1000 before formatting.
	 */
	private static final String INPUT_MONEY = "money";
	private static final String INPUT_BEGIN = "beginTime";
	private static final String INPUT_PROFIT = "profitTime";
	private static final String INPUT_PAYBACK = "payBackTime";
	private static final String REWARDMONEY = "rewardMoney";
	private static final String COUPONSURL = "couponsUrl";

	private TextView money;
	private TextView moneyTime;
	private TextView beginTime;
	private TextView profitTime;
	private TextView paybackTime;
	private boolean isActive;
	/**
	 * Both are overwritten in initData with the extra, which is null when the chosen createIntent
	 * overload did not set it.
	 */
	private String rewardMoney = "";
	private String couponsUrl = "";
	private RegisterDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_success);

		init();

	}

	@Override
	public void initWidget() {
		super.initWidget();
		money = (TextView) findViewById(R.id.money);
		moneyTime = (TextView) findViewById(R.id.money_time);
		beginTime = (TextView) findViewById(R.id.begin_time);
		profitTime = (TextView) findViewById(R.id.profit_time);
		paybackTime = (TextView) findViewById(R.id.payback_time);
	}

	@Override
	public void initData() {
		super.initData();
		TongJi_Tag = "invest_success";
		String moneyString = getIntent().getStringExtra(INPUT_MONEY);
		// -1 marks a missing time; the overloads that take no begin time leave INPUT_BEGIN unset,
		// which sends initData to the else branch below.
		long beginString = getIntent().getLongExtra(INPUT_BEGIN, -1L);
		long profitString = getIntent().getLongExtra(INPUT_PROFIT, -1L);
		long payBackString = getIntent().getLongExtra(INPUT_PAYBACK, -1L);
		rewardMoney = getIntent().getStringExtra(REWARDMONEY);
		couponsUrl = getIntent().getStringExtra(COUPONSURL);

		money.setText("成功投资" + moneyString + "元");

		// The investment time is the current clock, cut to the first 16 characters of the
		// formatted string.
		moneyTime.setText(DataUtil
				.timestampToString(System.currentTimeMillis()).substring(0, 16));

		if (beginString != -1) {
			// Seconds are scaled to milliseconds before formatting: 1,500,000,000 becomes
			// 1,500,000,000,000.
			beginTime.setText(DataUtil
					.timestampToString(beginString * 1000L).substring(0, 16));
			profitTime
					.setText(DataUtil
							.timestampToString(profitString * 1000L)
							.substring(0, 16));
			paybackTime.setText(DataUtil
					.timestampToString(payBackString * 1000L)
					.substring(0, 16));
		} else {
			// Without a begin time, the start is shown as the current time and payback as fixed
			// text, and isActive is set.
			isActive = true;
			beginTime.setText(DataUtil
					.timestampToString(System.currentTimeMillis()).substring(0,
							16));
			profitTime
					.setText(DataUtil
							.timestampToString(profitString * 1000L)
							.substring(0, 16));
			paybackTime.setText("随时提现还本");
		}

		// Runs last so the dialog sees the rewardMoney and couponsUrl values read above.
		showDialog();

	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		// Back also finishes the investing screen through its static reference and clears that
		// reference, so later checks see null.
		case R.id.iv_back:
			finish();
			if (InvestActivity.instance != null) {
				InvestActivity.instance.finish();//结束投资详情
				InvestActivity.instance = null;
			}
			YLBConversionUtils.refresh();
			break;
		case R.id.investRecordBtn:
			// Opens the record list and then closes this screen; refresh runs after finish here as
			// in the back branch.
			startActivity(new Intent(InvestSuccessActivity.this,
					InvestRecordActivityV43.class));
			finish();
			YLBConversionUtils.refresh();
			break;
		default:
			break;
		}
	}

	public static Intent createIntent(Context context, String moneyString,
			long beginString, long profitString, long payBackString) {
		Intent intent = new Intent(context, InvestSuccessActivity.class);
		intent.putExtra(INPUT_MONEY, moneyString);
		intent.putExtra(INPUT_BEGIN, beginString);
		intent.putExtra(INPUT_PROFIT, profitString);
		intent.putExtra(INPUT_PAYBACK, payBackString);
		return intent;
	}

	/**
	 * 满 息差
	 * 
	 * @param context
	 * @param moneyString
	 * @param profitString
	 * @return
	 */
	public static Intent createIntent(Context context, String moneyString,
			long profitString) {
		// Leaves begin and payback unset, so initData takes the branch without a begin time.
		Intent intent = new Intent(context, InvestSuccessActivity.class);
		intent.putExtra(INPUT_MONEY, moneyString);
		intent.putExtra(INPUT_PROFIT, profitString);
		return intent;
	}

	/**
	 * 满 息差 有奖励
	 * 
	 * @param context
	 * @param moneyString
	 * @param profitString
	 * @param rewardMoney
	 * @param couponsUrl
	 * @return
	 */
	public static Intent createIntent(Context context, String moneyString,
			long profitString, String rewardMoney, String couponsUrl) {
		Intent intent = new Intent(context, InvestSuccessActivity.class);
		intent.putExtra(INPUT_MONEY, moneyString);
		intent.putExtra(INPUT_PROFIT, profitString);
		intent.putExtra(REWARDMONEY, rewardMoney);
		intent.putExtra(COUPONSURL, couponsUrl);
		return intent;
	}

	/**
	 * 限时 有奖励
	 * 
	 * @param context
	 * @param moneyString
	 * @param beginString
	 * @param profitString
	 * @param payBackString
	 * @param rewardMoney
	 * @param couponsUrl
	 * @return
	 */
	public static Intent createIntent(Context context, String moneyString,
			long beginString, long profitString, long payBackString,
			String rewardMoney, String couponsUrl) {
		Intent intent = new Intent(context, InvestSuccessActivity.class);
		intent.putExtra(INPUT_MONEY, moneyString);
		intent.putExtra(INPUT_BEGIN, beginString);
		intent.putExtra(INPUT_PROFIT, profitString);
		intent.putExtra(INPUT_PAYBACK, payBackString);
		intent.putExtra(REWARDMONEY, rewardMoney);
		intent.putExtra(COUPONSURL, couponsUrl);
		return intent;
	}

	/**
	 * 奖励弹窗
	 */
	private void showDialog() {
		// Null or empty rewardMoney shows no dialog; otherwise it must parse as a whole number, so
		// 20 shows the dialog, 0 does not, and a value such as 5.00 makes Integer.parseInt throw
		// NumberFormatException.
		if (!StringUtil.equalsNullOrEmpty(rewardMoney)) {
			if (Integer.parseInt(rewardMoney) > 0) {
				dialog = new RegisterDialog(this);
				dialog.setStepType(2);
				dialog.setMoney(rewardMoney);
				dialog.setDialogButtonClickListener(new RegisterDialog.DialogButtonClickListener() {

					@Override
					public void onRewardButtonClick() {
						dialog.dismiss();
						// The dialog is dismissed first; a passed couponsUrl then opens in the
						// in-app browser with 首页 as the back label, otherwise only a toast is
						// shown.
						if (!StringUtil.equalsNullOrEmpty(couponsUrl)) {
							Intent intent = WebActivity.createIntent(
									InvestSuccessActivity.this, couponsUrl, "我的宝券");
							intent.putExtra("superName", "首页");
							startActivity(intent);
							setPageSwitchAnim(3, true);
						} else {
							showToast("我的宝券正在维护中");
						}
					}

					@Override
					public void onContinueButtonClick(int stepType) {
						// Continue and cancel both just close the dialog and leave this screen
						// open.
						dialog.dismiss();
					}

					@Override
					public void onCancleButtonClick() {
						dialog.dismiss();
					}
				});
				dialog.show();

			}

		}

	}
}
