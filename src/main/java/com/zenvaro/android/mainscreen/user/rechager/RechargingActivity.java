/*
 * Waits on a payment sent with dataUtils.sendPay, using the amount, card number, order number and
 * two SMS values read from the launching intent, while a 120-second countdown runs. Replies arrive
 * in onResponse and are routed by class. A pay reply either closes the screen or starts polling
 * the pay result, and a result reply either closes it or schedules another poll three seconds
 * later. Closing paths open the result screen through jumpToResult with status 1, 2 or 3 and
 * finish this one; the listed pay error codes instead show a toast and finish.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.CheckPay;
import com.zenvaro.android.module.SendPay;
import com.zenvaro.android.widget.MyGifView;

/**
 * <p>
 * 类描述： 充值中页面
 * </p>
 * 
 */
public class RechargingActivity extends YLBBaseActivity {
	@Bind(R.id.animation)
	MyGifView animation;
	@Bind(R.id.count_down)
	TextView countDown;
	@Bind(R.id.topuping_money)
	TextView topupingMoney;
	@Bind(R.id.topuping_bank_number)
	TextView topupingBankNumber;
	/**
	 * Shared by the activity and its inner timer; onFinish and onDestroy cancel it and null it,
	 * and an error result reply only jumps to the result screen while it is still set.
	 */
	private VCodeCountDownTimer vCodeCountDown;
	private String money = "";
	private String cardNum = "";
	private String orderNum = "";
	private String payCardSMS = "";
	private String bindSMS = "";
	/**
	 * Prize link handed to the result screen; stays empty unless a pay or result reply supplies
	 * one.
	 */
	private String couponsUrl = "";
	/**
	 * Extra keys written by createIntent and read back in initIntentAndMemData, so both sides
	 * always agree on the names.
	 */
	private static final String TYPE_ORDERNUM = "orderNum";
	private static final String TYPE_CARDNUM = "cardNum";
	private static final String TYPE_MONEY = "money";
	private static final String TYPE_PAYCARDSMS = "payCardSMS";
	private static final String TYPE_BINDSMS = "bindSMS";

	/**
	 * Create a return Intent for start this activity
	 */
	public static Intent createIntent(Context context, String money, String cardNum, String orderNum,
			String paySms, String bindSMS) {
		Intent intent = new Intent(context, RechargingActivity.class);
		intent.putExtra(TYPE_MONEY, money);
		intent.putExtra(TYPE_CARDNUM, cardNum);
		// The caller's order number may later be replaced by the one a pay reply returns.
		intent.putExtra(TYPE_ORDERNUM, orderNum);
		intent.putExtra(TYPE_PAYCARDSMS, paySms);
		intent.putExtra(TYPE_BINDSMS, bindSMS);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharging);
		ButterKnife.bind(this);
	}

	@Override
	public void doInitBaseHttp() {
		super.doInitBaseHttp();
		// Sends the fields as they stand when called; they hold the intent values only once
		// initIntentAndMemData has run. The two empty strings and the false flags are passed as
		// fixed values.
		dataUtils.sendPay(getUserId_2(), cardNum, money, orderNum, bindSMS, payCardSMS, "", "", false, false,
				this);
	}

	@Override
	public void onResponse(Object response) {
		super.onResponse(response);
		// Replies are told apart by class; any other type is left to the base call above.
		if (response instanceof SendPay) {
			handlerSendPay((SendPay) response);
		} else if (response instanceof CheckPay) {
			handlerCheckPay((CheckPay) response);
		}
	}

	private void handlerCheckPay(CheckPay checkPay) {
		// Under 1000, status 201 ends with result status 2, 202 ends with status 1 and the
		// returned prize link, and 203 polls again; any other status, or a null result, leaves the
		// screen waiting.
		if (checkPay.errcode == 1000) {
			if (checkPay.result != null) {
				switch (checkPay.result.status) {
				case 201:

					jumpToResult(checkPay.errmsg, 2);
					break;
				case 202:
					animation.setPaused(false);
					couponsUrl = checkPay.result.prize_link;
					jumpToResult(checkPay.errmsg, 1);
					break;
				case 203:
					checking();
					break;
				default:
					break;
				}
			}
		} else {
			// Any other error code stops the countdown and ends with status 2, but only while the
			// timer is still set; once onFinish or onDestroy has cleared it, the reply changes
			// nothing.
			if (vCodeCountDown != null) {
				vCodeCountDown.cancel();
				jumpToResult(checkPay.errmsg, 2);
			}

		}
	}

	private void checking() {
		// Compares against the text onFinish writes, so no poll is scheduled once the countdown
		// has run out; otherwise the next result request goes out 3000 ms later, giving one poll
		// every three seconds while status 203 keeps coming back.
		if (!"1秒".equals(countDown.getText().toString())) {
			baseHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dataUtils.checkPayResult(getUserId_2(), orderNum, false, false, RechargingActivity.this);
				}
			}, 3000);
		}
	}

	private void handlerSendPay(SendPay sendPay) {
		if (sendPay.errcode == 1000) {
			// When querypay is 1, the reply's order number replaces the intent's and is used for
			// the first result poll and every later one in checking.
			if (sendPay.result != null && sendPay.result.querypay == 1) {
				orderNum = sendPay.result.ordernum;
				dataUtils.checkPayResult(getUserId_2(), orderNum, false, false, this);
			} else {
				animation.setPaused(false);
				// Any other 1000 reply ends at once with status 1, using an empty prize link when
				// the result or its link is null.
				couponsUrl = sendPay.result == null || sendPay.result.prize_link == null ? "" : sendPay.result.prize_link;
				jumpToResult(sendPay.errmsg, 1);
			}
		} else if (sendPay.errcode == 600116 || sendPay.errcode == 600307 || sendPay.errcode == 600308
				|| sendPay.errcode == 600309 || sendPay.errcode == 600310 || sendPay.errcode == 600311) {
			showToast("" + sendPay.errmsg);
			finish();
		} else {
			jumpToResult(sendPay.errmsg, 2);
		}

	}

	private void jumpToResult(String msg, int status) {
		// money and couponsUrl are read from the fields at this moment, and this activity always
		// finishes after starting the result screen.
		startActivity(RechargeResultActivity.createIntent(this, money, couponsUrl, msg, status), true);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps the timer's onFinish from opening the result screen after this
		// activity is gone.
		if (vCodeCountDown != null) {
			vCodeCountDown.cancel();
			vCodeCountDown = null;
		}
	}

	@Override
	public void initIntentAndMemData() {
		super.initIntentAndMemData();
		// The animation starts paused and is unpaused only on the two status-1 paths, just before
		// leaving.
		animation.setPaused(true);
		animation.setMovieResource(R.raw.recharge_anim);
		Intent intent = getIntent();
		money = intent.getStringExtra(TYPE_MONEY);
		cardNum = intent.getStringExtra(TYPE_CARDNUM);
		orderNum = intent.getStringExtra(TYPE_ORDERNUM);
		payCardSMS = intent.getStringExtra(TYPE_PAYCARDSMS);
		bindSMS = intent.getStringExtra(TYPE_BINDSMS);
		// Appends a fixed fraction, so an extra of "500" shows as "500.00".
		topupingMoney.setText(money + ".00");
		// Only a card number longer than 10 characters gets a label showing its last four
		// characters; for a 16-character number the substring starts at index 12.
		if (!TextUtils.isEmpty(cardNum) && cardNum.length() > 10) {
			topupingBankNumber.setText("充值卡号：卡号尾号" + cardNum.substring(cardNum.length() - 4));
		}
		// 120 000 ms in total with a tick every 1000 ms; when it runs out the screen ends with
		// status 3.
		vCodeCountDown = new VCodeCountDownTimer(1000 * 120, 1000);
		vCodeCountDown.start();
	}

	/**
	 * 等待充值结果的倒数计时类
	 * 
	 */
	private class VCodeCountDownTimer extends CountDownTimer {

		public VCodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (null == countDown)
				throw new NullPointerException("You should call registerComponents() first!");
			// Rounds rather than truncates, so a tick with 119 600 ms left shows 120 and one with
			// 1 400 ms left shows 1.
			int s = (int) Math.round(((double) millisUntilFinished / (double) (1000)));
			countDown.setText(s + "秒");
		}

		@Override
		public void onFinish() {
			if (null == countDown)
				throw new NullPointerException("You should call registerComponents() first!");
			// Writes the same final text that checking tests, which stops any further polling.
			countDown.setText("1秒");

			// Cancels and clears the outer field, so later error replies and onDestroy find no
			// timer to act on.
			if (null != vCodeCountDown) {
				vCodeCountDown.cancel();
				vCodeCountDown = null;
			}
			jumpToResult("第三方支付异常，请及时联系客服解决", 3);
		}
	}
}
