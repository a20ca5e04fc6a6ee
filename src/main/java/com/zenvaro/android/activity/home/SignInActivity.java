/*
 * Runs the daily sign-in screen. It loads the sign-in status (message 2012), shows the streak as
 * two digits with the reward note, and sends a sign-in request (message 2013) when a logged-in
 * user taps the button. Both replies arrive on one handler. isSignIn, set from each status reply,
 * decides whether cancelLoading and onResume leave the button enabled. A successful sign-in opens
 * SignSuccessDialog, and closing it reloads the status so the screen shows the new streak.
 */
package com.zenvaro.android.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.SignInRequest;
import com.zenvaro.android.model.SignInfo;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.SignSuccessDialog;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

/**
 * 每日签到
 */
public class SignInActivity extends YLBBaseActivity {
	private TextView	signDayTv1		= null;
	private TextView	signDayTv2		= null;
	private TextView	signInExplain	= null;
	SignSuccessDialog	dialog;
	/**
	 * Button text for the signed state, kept so that onResume can restore it without sending a new
	 * request.
	 */
	private String		signedString	= null;

	private Button		signInBtn;
	/** 是否签到 0未签，1已签 */
	private int			isSignIn		= 0;
	private Button		recordBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		signDayTv1 = (TextView) findViewById(R.id.sign_day_text1);
		signDayTv2 = (TextView) findViewById(R.id.sign_day_text2);
		signInExplain = (TextView) findViewById(R.id.sign_in_explain);
		signInBtn = (Button) findViewById(R.id.sign_in_btn);
		recordBtn = (Button) findViewById(R.id.img_record);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void doHttp() {
		super.doHttp();
		doSignInInfo();
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.img_record:
			// 未登录跳转登录页面
			if (YLBConversionUtils.checkLogin(SignInActivity.this)) {
				startActivity(new Intent(SignInActivity.this, RewardHistoryActivity.class));
			}
			break;
		case R.id.sign_in_btn:
			// 未登录跳转登录页面
			if (YLBConversionUtils.checkLogin(SignInActivity.this)) {
				requestSignIn();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Both cases call cancelLoading first, which enables the button again while isSignIn is 0. For
	 * 2013 the success branch must disable it after that call, or the user could send a second
	 * sign-in.
	 */
	private Handler	handler	= new Handler(new Handler.Callback() {
								@Override
								public boolean handleMessage(Message msg) {
									switch (msg.what) {
									case 2012: // 签到信息
										cancelLoading();
										if (msg.obj != null) {
											SignInfo data = (SignInfo) msg.obj;
											if (data.data != null) {
												// Code 1000 fills the screen; a reply with any other
												// code shows its message, and a reply without a data
												// part is ignored.
												if (data.data.code == 1000) {
													fillData(data.info);
												} else {
													YLBConversionUtils.showToast(data.data.msg,
															SignInActivity.this);
												}
											}
										}
										break;
									case 2013:
										cancelLoading();
										if (msg.obj != null) {
											SignInRequest data = (SignInRequest) msg.obj;
											if (data.data != null) {
												if (data.data.code == 1000) {
													signInBtn.setEnabled(false);
													signInBtn.setBackgroundResource(R.drawable.btn_unable_bg);
													displaySignInDialog(data.info);
												} else {
													signInBtn.setEnabled(true);
													YLBConversionUtils.showToast(data.data.msg, SignInActivity.this);
												}
											}
										}
										break;
									default:
										break;
									}
									return false;
								}
							});

	/**
	 * 显示签到成功的dialog
	 * 
	 */
	private void displaySignInDialog(SignInRequest.Info info) {
		// A dialog still open from an earlier sign-in is closed before the new one is created, so
		// only one is shown.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		// Confirm, back and a dismissal each reload the sign-in status, so the streak and the
		// button follow the new sign-in.
		dialog = new SignSuccessDialog(this, new SignSuccessDialog.OnSignDialogListener() {
			@Override
			public void onConfirmClick() {
				doSignInInfo();
				dialog.dismiss();
			}

			@Override
			public void onBackClick() {
				doSignInInfo();
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				doSignInInfo();
				dialog.dismiss();
			}
		});
		try {
			// packMoney picks the text. "0" or "0.00" parse to 0 and show only the points; any
			// other number, such as "1.5", shows both the points and the red packet amount. A null
			// or non-numeric value throws, and the catch falls back to the points-only text.
			float money = Float.parseFloat(info.packMoney);
			if (money == 0.0f) { // 仅获得积分
				dialog.setMessage(Html.fromHtml(String.format(getString(R.string.sign_success_text1), info.integral)));
			} else { // 同时获得积分和红包
				dialog.setMessage(Html.fromHtml(String
						.format(getString(R.string.sign_success_text2), info.integral, info.packMoney)));
			}
		} catch (Exception e) {
			dialog.setMessage(Html.fromHtml(String.format(getString(R.string.sign_success_text1), info.integral)));
		}

		dialog.show();
	}

	private void fillData(SignInfo.Info info) {
		if (info != null) {
			// days is split across two digit views: "7" shows as 0 and 7, "15" as 1 and 5, and an
			// empty or longer value such as "120" shows as 0 and 0.
			switch (info.days.trim().length()) {
			case 1:
				signDayTv1.setText("0");
				signDayTv2.setText(info.days.trim());
				break;
			case 2:
				signDayTv1.setText(info.days.trim().substring(0, 1));
				signDayTv2.setText(info.days.trim().substring(1, 2));
				break;
			default:
				signDayTv1.setText("0");
				signDayTv2.setText("0");
				break;
			}

			signInExplain.setText(Html.fromHtml(String.format(getString(R.string.sign_tip_text3), info.integral,
					info.packMoney)));

			// Both values are stored so that cancelLoading and onResume can apply this state again
			// later; an isSigned other than 0 or 1 leaves the button as it was.
			isSignIn = info.isSigned;
			signedString = info.signtip;
			if (info.isSigned == 1) {
				signInBtn.setTextColor(0xffffffff);
				signInBtn.setText(info.signtip);
				signInBtn.setEnabled(false);
				signInBtn.setBackgroundResource(R.drawable.btn_unable_bg);
			} else if (info.isSigned == 0) {
				signInBtn.setText("点击签到");
				signInBtn.setEnabled(true);
			}

		}
	}

	/**
	 * 签到数据
	 */
	private void doSignInInfo() {
		showLoading();
		ArrayList<String> url = YLBAllURLNameUtils.getSignInfo(getAccountID());
		getDataByUrl(url, handler, 2012);
	}

	/**
	 * 请求签到
	 */
	private void requestSignIn() {
		// The button is disabled before the request so that more taps cannot send another sign-in
		// while one is pending; the reply or cancelLoading decides whether it is enabled again.
		signInBtn.setEnabled(false);
		showLoading();
		ArrayList<String> url = YLBAllURLNameUtils.sendSign(getAccountID());
		getDataByUrl(url, handler, 2013);
	}

	// A request error reaches only baseHandler, which calls cancelLoading; the button is enabled
	// again there so the user can retry.
	@Override
	protected void cancelLoading() {
		super.cancelLoading();
		// Once the status says signed (isSignIn 1), the button stays disabled even when a request
		// ends.
		if (isSignIn == 0) {
			signInBtn.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen. A logged-in user who has not signed in reloads the
		// status, a signed-in user gets the stored text back without a request, and a logged-out
		// user sees the register and login labels instead.
		if (accountManager.isLogin()) {
			if (isSignIn == 0) {
				signInBtn.setText("点击签到");
				signInBtn.setEnabled(true);
				doSignInInfo();
			} else if (isSignIn == 1) {
				signInBtn.setTextColor(0xffffffff);
				signInBtn.setText(signedString);
				signInBtn.setEnabled(false);
				signInBtn.setBackgroundResource(R.drawable.btn_unable_bg);
			}
			recordBtn.setText("签到记录");
		} else {
			signInBtn.setText("注册");
			signInBtn.setEnabled(true);
			recordBtn.setText("登录");
		}
	}

	@Override
	public void onBackPressed() {
		// img_back also comes through here, so both exits finish the page and set the same
		// transition animation.
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}
}
