/*
 * Shows a waiting screen while a top-up is sent and confirmed. initData shows the amount and card
 * tail and starts a 120-second countdown. doHttp then sends the pay request, answered through the
 * handler as message 2019. If that reply asks for a query, getPayResult polls the result as
 * message 2020 every 3 seconds until the status is final. goResult, or the countdown's end, then
 * opens RechargeResultActivity. The static instance lets RechargeResultActivity close this screen.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.NewRechargeActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.CheckPay;
import com.zenvaro.android.model.SendPay;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyGifView;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

/**
 * 
 * @ClassName: RechargingActivity
 * @Description: 充值加载页
 * 
 */
public class RechargingActivity extends YLBBaseActivity
{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this activity.
	 */
	public static RechargingActivity instance;
	// 银行卡号
	private String bankNo = "";
	// 充值金额
	private String money = "";
	private String payCardSMS = "";
	private String orderNum = "";
	// 充值金额
	private TextView topupingMoneyTv = null;
	// 充值银行
	private TextView topupingBankNumTv = null;
	// 倒计时
	private TextView countDownTv = null;
	private VCodeCountDownTimer vCodeCountDown;
	/**
	 * gif显示
	 */
	private MyGifView animation;
	
	/**
	 * Does nothing once the countdown is gone, i.e. after timeout or destroy. Type 1 opens the
	 * result page 2800 ms later with the reward data; other types open it at once.
	 */
	private void goResult(int type, String msg, String rewardMoney, String couponsUrl)
	{
		if (vCodeCountDown != null)
		{
			vCodeCountDown.cancel();
			if (type == 1)
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						startActivity(RechargeResultActivity.createIntent(RechargingActivity.this, type, msg, true, rewardMoney,
								couponsUrl));
					}
				}, 2800L);
			}
			else
			{
				startActivity(RechargeResultActivity.createIntent(RechargingActivity.this, type, msg, true));
			}
		}
	}
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Reply to the pay request. Code 1000 with querypay 1 stores the order number and
				// starts polling. A fixed set of listed codes shows the server message and closes
				// this screen. Any other code opens the failure page.
				case 2019:
					cancelLoading();
					if (msg.obj != null)
					{
						SendPay sendPay = (SendPay) msg.obj;
						if (sendPay.errcode == 1000)
						{
							if (sendPay.result != null)
							{
								if (sendPay.result.querypay == 1)
								{
									orderNum = sendPay.result.ordernum;
									getPayResult();
								}
							}
						}
						else if (sendPay.errcode == 600116 || sendPay.errcode == 600307 || sendPay.errcode == 600308
								|| sendPay.errcode == 600309 || sendPay.errcode == 600310 || sendPay.errcode == 600311)
						{
							YLBConversionUtils.showToast(sendPay.errmsg + "");
							finish();
						}
						else
						{
							goResult(2, sendPay.errmsg, "", "");
						}
					}
					break;
				case 2020:
					// Reply to a status poll: 201 means failure, 202 success, and 203 still
					// pending.
					CheckPay checkPay = (CheckPay) msg.obj;
					
					if (checkPay.errcode == 1000)
					{
						if (checkPay.result != null)
						{
							switch (checkPay.result.status)
							{
								case 201:
									goResult(2, checkPay.errmsg, "", "");
									break;
								case 202:
									animation.setPaused(false);
									goResult(1, "", checkPay.result.prize_money, checkPay.result.prize_link);
									YLBConversionUtils.refresh();
									break;
								case 203:
									// onFinish sets the label to "1秒", so a pending status stops
									// re-polling once the countdown has run out.
									if (!"1秒".equals(countDownTv.getText().toString()))
									{
										new Handler().postDelayed(new Runnable()
										{
											@Override
											public void run()
											{
												getPayResult();
											}
										}, 3000L/*
												 * 3秒后再次查询充值结果
												 */);
									}
									break;
							}
						}
					}
					else
					{
						// A non-1000 poll reply goes straight to the failure page, but only while
						// the countdown still exists.
						if (vCodeCountDown != null)
						{
							vCodeCountDown.cancel();
							startActivity(RechargeResultActivity.createIntent(RechargingActivity.this, 2, checkPay.errmsg, true));
						}
					}
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharging);
		instance = this;
		init();
	}
	
	@Override
	public void initWidget()
	{
		super.initWidget();
		topupingMoneyTv = (TextView) findViewById(R.id.topuping_money);
		topupingBankNumTv = (TextView) findViewById(R.id.topuping_bank_number);
		countDownTv = (TextView) findViewById(R.id.count_down);
		animation = (MyGifView) findViewById(R.id.animation);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The check keeps a newer instance, created before this one was destroyed, from being
		// cleared.
		if (instance == this)
			instance = null;
		handler = null;
		if (this.vCodeCountDown != null)
		{
			this.vCodeCountDown.cancel();
			this.vCodeCountDown = null;
		}
	}
	
	@Override
	public void onViewClick(View v)
	{
		super.onViewClick(v);
		switch (v.getId())
		{
			case R.id.img_back:
				onBackPressed();
				break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
		overridePendingTransition(0, R.anim.activity_slide_right_out);
	}
	
	private class VCodeCountDownTimer extends CountDownTimer
	{
		public VCodeCountDownTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onTick(long millisUntilFinished)
		{
			if (countDownTv == null)
				throw new NullPointerException("You should call registerComponents() first!");
			// Rounds to the nearest second, e.g. 119600 ms gives 120 and 1400 ms gives 1.
			int second = (int) Math.round(millisUntilFinished / 1000.0);
			countDownTv.setText(second + "秒");
		}
		
		@Override
		public void onFinish()
		{
			if (countDownTv == null)
				throw new NullPointerException("You should call registerComponents() first!");
			// This fixed text is what the 203 branch compares against to stop polling.
			countDownTv.setText("1秒");
			if (vCodeCountDown != null)
			{
				vCodeCountDown.cancel();
				vCodeCountDown = null;
			}
			handler = null;
			// 超时，跳转结果页提示支付异常
			startActivity(RechargeResultActivity.createIntent(RechargingActivity.this, 3, "第三方支付异常，请及时联系客服解决", true));
		}
	}
	
	@Override
	public void initData()
	{
		super.initData();
		Intent intent = getIntent();
		if (intent != null)
			payCardSMS = intent.getStringExtra("payCardSMS");
		animation.setPaused(true);
		money = NewRechargeActivity.info.money;
		bankNo = NewRechargeActivity.info.cardNum;
		orderNum = NewRechargeActivity.info.orderNum;
		// The stored amount is taken as a whole number, e.g. "500" is shown as "500.00".
		topupingMoneyTv.setText(money + ".00");
		// Only numbers longer than 10 characters show a tail, e.g. a 16-character card shows its
		// last four characters.
		if (!TextUtils.isEmpty(bankNo) && bankNo.length() > 10)
			topupingBankNumTv.setText("充值卡号：卡号尾号" + bankNo.substring(bankNo.length() - 4));
		// 120000 ms total with a tick every 1000 ms drives the countdown label.
		vCodeCountDown = new VCodeCountDownTimer(120000, 1000);
		vCodeCountDown.start();
	}
	
	@Override
	public void doHttp()
	{
		super.doHttp();
		// The first payment sends an empty order number and the SMS code as the fifth argument. A
		// later one sends the stored order number and the SMS code as the sixth argument.
		if (NewRechargeActivity.info.isFirst)
		{
			ArrayList<String> loadUrl = YLBAllURLNameUtils.sendPay(getAccountID(), bankNo, money, "", payCardSMS, "", "", "");
			getDataByUrl(loadUrl, handler, 2019);
		}
		else
		{
			ArrayList<String> loadUrl = YLBAllURLNameUtils.sendPay(getAccountID(), bankNo, money, orderNum, "", payCardSMS, "", "");
			getDataByUrl(loadUrl, handler, 2019);
		}
	}
	
	private void getPayResult()
	{
		ArrayList<String> loadUrl = YLBAllURLNameUtils.checkPayResult(getAccountID(), orderNum);
		getDataByUrl(loadUrl, handler, 2020);
		
	}
	
	public static Intent createIntent(Context context, String payCardSMS)
	{
		Intent intent = new Intent(context, RechargingActivity.class);
		intent.putExtra("payCardSMS", payCardSMS);
		return intent;
	}
}
