/*
 * First step of a password reset. The user enters a phone number and asks for a verification code,
 * which starts a 120-second countdown on the code button. The user then types the code and moves
 * to NewChangerPwdActivity with the phone and code. phoneNum is captured only when the code button
 * is pressed, so the next step gets the number of the last code request. The reply to that request
 * arrives at handler as 1009 and only produces a toast.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.module.ResetVcode;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class NewForgetPwdActivity extends BaseActivity {

	private String phoneNum;
	private String phoneCode;
	private MyCleanEditText et_phone;
	/**
	 * Set in onCreate so NewChangerPwdActivity can close this screen after login. It is
	 * cleared in onDestroy.
	 */
	public static NewForgetPwdActivity instance;
	private Button vcodeButton;
	private Utils.TimeCount time;
	private MyCleanEditText et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_forget_pwd_activity);
		instance = this;
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep updating the button after the screen is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		// Cleared only while it still points at this screen, so a newer instance is not wiped.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		vcodeButton = (Button) findViewById(R.id.vcodeButton);
		et_code = (MyCleanEditText) findViewById(R.id.et_code);
		et_phone = (MyCleanEditText) findViewById(R.id.et_phone);
	}

	@Override
	public void initData() {
		super.initData();
		// 120000 ms total with a 1000 ms tick. vcodeButton must already be found when this runs.
		time = new Utils.TimeCount(vcodeButton, 120000, 1000);
	}

	private void getCode() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getResetPwd(phoneNum,
				"3");
		getDataByUrl(loadUrl, handler, 1009);
	}

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1009:
				cancelLoading();
				if (msg.obj != null) {
					ResetVcode response = (ResetVcode) msg.obj;
					if (response.code != null) {
						if (response.code.code == 1000) {
							showToast("验证码发送成功");
						} else {
							showToast(response.code.msg + "");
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

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_next:
			// Only the code is checked here. phoneNum is whatever the last code request stored,
			// and null if the code button was never pressed.
			phoneCode = et_code.getText().toString();
			if (YLBConversionUtils.isNullOrEmpter(phoneCode) ) {
				showToast("请输入正确的验证码");
			} else {
				Intent intent = new Intent(this, NewChangerPwdActivity.class);
				intent.putExtra("phoneCode", phoneCode);
				intent.putExtra("phoneNum", phoneNum);
				startActivity(intent);
			}
			break;
		case R.id.vcodeButton:
			phoneNum = et_phone.getText().toString();
			if (YLBConversionUtils.isNullOrEmpter(phoneNum)) {
				showToast("请输入正确的手机号");
			} else {
				// The countdown starts before the request and is not stopped when the reply
				// reports failure.
				time.start();
				showLoading();
				getCode();
			}
			break;
		case R.id.tv_phone:
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:400-555-0100"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
