/*
 * Shows the outcome of a top-up on one of three panels picked by the "iFlag" extra: 1 for success,
 * 2 for failure with the "resultStr" message, 3 for an exception. The static createIntent
 * overloads pack these extras, and initData reads them together with the amount kept in
 * NewRechargeActivity.info. On success it shows the expected available balance and may open a
 * reward dialog. The buttons either retry the top-up or close the flow: they finish the other
 * recharge screens through their static instance fields and set static refresh flags so those
 * screens reload.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.home.IndexFragment;
import com.zenvaro.android.activity.index.IndexActivity;
import com.zenvaro.android.activity.invest.InvestActivity;
import com.zenvaro.android.activity.user.NewRechargeActivity;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.RegisterDialog;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

/**
 * 
 * @ClassName: RechargeResultActivity
 * @Description: 充值结果页
 * 
 */
public class RechargeResultActivity extends YLBBaseActivity implements View.OnClickListener
{
	private static final String REWARDMONEY = "rewardMoney";
	private static final String COUPONSURL = "couponsUrl";
	private LinearLayout recharge_success;
	private LinearLayout recharge_failed;
	private LinearLayout recharge_exception;
	private TextView failResultTv = null;
	private TextView moneyTv = null;
	private TextView bankTv = null;
	/**
	 * When true, "recharge again" restarts NewRechargeActivity; otherwise it only closes this
	 * screen.
	 */
	private boolean isJump = false;
	/**
	 * Both stay null when the short createIntent overload was used, because getStringExtra returns
	 * null for absent keys.
	 */
	private String rewardMoney = "";
	private String couponsUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_result);
		
		init();
	}
	
	@Override
	public void initWidget()
	{
		super.initWidget();
		
		recharge_success = (LinearLayout) findViewById(R.id.recharge_success);
		recharge_failed = (LinearLayout) findViewById(R.id.recharge_failed);
		recharge_exception = (LinearLayout) findViewById(R.id.recharge_exception);
		RelativeLayout layout_phone = (RelativeLayout) findViewById(R.id.layout_phone);
		RelativeLayout failed_phone = (RelativeLayout) findViewById(R.id.failed_phone);
		this.moneyTv = (TextView) findViewById(R.id.money);
		this.bankTv = (TextView) findViewById(R.id.bank);
		this.failResultTv = (TextView) findViewById(R.id.result_fail);
		
		layout_phone.setOnClickListener(this);
		failed_phone.setOnClickListener(this);
	}
	
	@Override
	public void initData()
	{
		super.initData();
		
		Intent intent = getIntent();
		rewardMoney = intent.getStringExtra(REWARDMONEY);
		couponsUrl = intent.getStringExtra(COUPONSURL);
		
		String resultStr = intent.getStringExtra("resultStr");
		int iFlag = intent.getIntExtra("iFlag", 0);
		String money = NewRechargeActivity.info.money;
		String cardNum = NewRechargeActivity.info.cardNum;
		
		isJump = intent.getBooleanExtra("isJump", false);
		
		// Any flag other than 1, 2 or 3, including the default 0, leaves the panels as the layout
		// defines them.
		if (iFlag == 1)
		{
			TongJi_Tag = "recharge_success";
			
			recharge_success.setVisibility(View.VISIBLE);
			recharge_failed.setVisibility(View.GONE);
			recharge_exception.setVisibility(View.GONE);
			moneyTv.setText("充值金额：" + money);
			
			// The new balance is computed on the device as stored balance plus top-up amount, e.g.
			// "100.5" and "50" give 150.5 before formatting. Both strings must parse as floats.
			if ((!YLBConversionUtils.isNullOrEmpter(accountManager.getUser().balance)) && (!YLBConversionUtils.isNullOrEmpter(money)))
			{
				bankTv.setText("账户可用余额："
						+ YLBConversionUtils.getStringByFloat(Float.valueOf(accountManager.getUser().balance).floatValue()
								+ Float.valueOf(money).floatValue(), 2));
			}
			
			// Runs after the success panel is filled, so the dialog opens over the finished
			// result.
			showDialog();
		}
		else if (iFlag == 2)
		{
			TongJi_Tag = "recharge_fail";
			
			recharge_success.setVisibility(View.GONE);
			recharge_failed.setVisibility(View.VISIBLE);
			recharge_exception.setVisibility(View.GONE);
			failResultTv.setText(resultStr);
		}
		else if (iFlag == 3)
		{
			TongJi_Tag = "recharge_fail";
			
			recharge_success.setVisibility(View.GONE);
			recharge_failed.setVisibility(View.GONE);
			recharge_exception.setVisibility(View.VISIBLE);
		}
	}
	
	private RegisterDialog dialog = null;
	
	private void showDialog()
	{
		// rewardMoney must be an integer string. The dialog opens only for values above zero, e.g.
		// "20" shows it and "0" does not.
		if (!StringUtil.equalsNullOrEmpty(rewardMoney) && Integer.parseInt(rewardMoney) > 0)
		{
			dialog = new RegisterDialog(this);
			dialog.setStepType(1);
			dialog.setMoney(rewardMoney);
			dialog.setDialogButtonClickListener(new RegisterDialog.DialogButtonClickListener()
			{
				
				@Override
				public void onRewardButtonClick()
				{
					dialog.dismiss();
					
					// With no coupon URL the dialog just closes and a toast is shown, and this
					// screen stays open.
					if (!StringUtil.equalsNullOrEmpty(couponsUrl))
					{
						Intent intent = WebActivity.createIntent(RechargeResultActivity.this, couponsUrl, "我的宝券");
						intent.putExtra("superName", "首页");
						intent.putExtra("canGoHome", 1);
						startActivity(intent);
						setPageSwitchAnim(3, true);
						finish();
					}
					else
					{
						showToast("我的宝券正在维护中");
					}
				}
				
				@Override
				public void onContinueButtonClick(int stepType)
				{
					dialog.dismiss();
					
					// Opens the home screen with HomeType 2 and closes this result page.
					Intent intent = IndexActivity.createHomeIntent(RechargeResultActivity.this, false, -1, -1);
					intent.putExtra("HomeType", 2);
					startActivity(intent);
					
					finish();
				}
				
				@Override
				public void onCancleButtonClick()
				{
					dialog.dismiss();
				}
			});
			
			dialog.show();
		}
	}
	
	@Override
	public void onViewClick(View v)
	{
		super.onViewClick(v);
		
		switch (v.getId())
		{
			case R.id.btn_cancel:
				cancel();
				break;
			case R.id.img_back:
				onBackPressed();
				break;
			case R.id.successBtn:
				complete();
				break;
			// A fresh NewRechargeActivity is started with "isAgain" 1 after the old instance is
			// finished, so only one stays on the back stack.
			case R.id.btn_again:
				if (isJump)
				{
					if (NewRechargeActivity.instance != null)
					{
						NewRechargeActivity.instance.finish();
					}
					Intent intent = new Intent(this, NewRechargeActivity.class);
					intent.putExtra("isAgain", 1);
					startActivity(intent);
					finish();
				}
				else
				{
					finish();
				}
				break;
			case R.id.btn_back_home:
				complete();
				break;
		}
	}
	
	/**
	 * Closes the loading screen and this page and marks the invest and recharge screens for
	 * reload, but leaves NewRechargeActivity open.
	 */
	private void cancel()
	{
		if (RechargingActivity.instance != null)
		{
			RechargingActivity.instance.finish();
		}
		InvestActivity.refreshInvest = true;
		NewRechargeActivity.refreshRecharge = true;
		finish();
		YLBConversionUtils.refresh();
	}
	
	/**
	 * Unlike cancel, also finishes NewRechargeActivity and flags the index fragment, so the whole
	 * recharge flow is closed.
	 */
	private void complete()
	{
		if (RechargingActivity.instance != null)
		{
			RechargingActivity.instance.finish();
		}
		if (NewRechargeActivity.instance != null)
		{
			NewRechargeActivity.instance.finish();
		}
		InvestActivity.refreshInvest = true;
		NewRechargeActivity.refreshRecharge = true;
		IndexFragment.refreshIndex = true;
		finish();
		YLBConversionUtils.refresh();
	}
	
	/**
	 * Omits the reward extras, so no reward dialog can appear after a top-up started this way.
	 */
	public static Intent createIntent(Context context, int iFlag, String resultStr, boolean isJump)
	{
		Intent intent = new Intent(context, RechargeResultActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("iFlag", iFlag);
		bundle.putString("resultStr", resultStr);
		bundle.putBoolean("isJump", isJump);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Used for successful top-ups that carry a reward amount and a coupon page link.
	 */
	public static Intent createIntent(Context context, int iFlag, String resultStr, boolean isJump, String rewardMoney, String couponsUrl)
	{
		Intent intent = new Intent(context, RechargeResultActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("iFlag", iFlag);
		bundle.putString("resultStr", resultStr);
		bundle.putBoolean("isJump", isJump);
		bundle.putString(REWARDMONEY, rewardMoney);
		bundle.putString(COUPONSURL, couponsUrl);
		intent.putExtras(bundle);
		
		return intent;
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Back also runs cancel, so the loading screen is finished and the refresh flags are set.
		cancel();
		finish();
		overridePendingTransition(0, R.anim.activity_slide_right_out);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Both phone rows, on the success and the failure panel, start the same call.
			case R.id.layout_phone:
			case R.id.failed_phone:
				final String call = "tel:4000000000";
				Intent callIntent = new Intent();
				callIntent.setAction(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(call));
				startActivity(callIntent);
			default:
				break;
		}
	}
	
}
