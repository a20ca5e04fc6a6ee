/*
 * Collects a real name and a phone number, sends them as a real-name check and acts on the answer.
 * A click on the auth button reads both fields, shows the loading view and calls auth. auth passes
 * the request URL list to getDataByUrl with handler and message code 1020. The RealName answer
 * comes back to handleMessage, which hides the loading view. On success, or when backing out, a
 * main screen is opened only if none is alive.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountInfoActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.module.RealName;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class AuthActivity extends BaseActivity {
	private MyCleanEditText et_realName;
	private MyCleanEditText et_phonenum;
	/**
	 * Both are set from the fields on each auth-button click, and auth reads them, so auth must
	 * run only after that click has filled them.
	 */
	private String realName;
	private String phonenum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_auth_activity);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		et_realName = (MyCleanEditText) findViewById(R.id.et_realName);
		et_phonenum = (MyCleanEditText) findViewById(R.id.et_phonenum);
	}

	/**
	 * Code 1020 is the reply to auth's request, and msg.obj is cast to RealName with no type
	 * check. Returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1020:
				cancelLoading();
				if (msg.obj != null) {
					RealName response = (RealName) msg.obj;
					if (response != null) {
						// Code 1000 means verified. The returned user is stored where the program
						// keeps it (UserHelper), auth is marked 1, and the recharge screen opens only
						// when no main screen is alive.
						if (response.code.code == 1000) {
							UserHelper.getInstance().setUser(response.user);
							AccountInfoActivity.auth = 1;
							showToast("认证成功!");
							if (MainScreenActivity.getInstance() == null) {
								startActivity(RechargeActivity.createIntent(
										AuthActivity.this));
							}
							finish();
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

	private void auth() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getRealName(
				getAccountID(), phonenum, realName);
		getDataByUrl(loadUrl, handler, 1020);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.auth_button:
			realName = et_realName.getText().toString();
			phonenum = et_phonenum.getText().toString();
			// If either field is empty by isNullOrEmpter, a toast is shown and no request is sent,
			// so the loading view never appears.
			if (YLBConversionUtils.isNullOrEmpter(realName)
					|| YLBConversionUtils.isNullOrEmpter(phonenum)) {
				showToast("身份证号或真实姓名不能为空!");
			} else {
				showLoading();
				auth();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// With no live main screen, backing out opens one before this screen finishes.
		if (MainScreenActivity.getInstance() == null) {
			Intent intent = new Intent(this, MainScreenActivity.class);
			startActivity(intent);
		}
		finish();
		setPageSwitchAnim(4, true);
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, AuthActivity.class);
	}
}
