/*
 * Second step of a password reset. It reads the new password twice, sends a reset with the phone
 * number and code taken from the intent extras, and on success logs in with that password. Replies
 * come back through one Handler keyed by 1010 for the reset and 1001 for the login, so the login
 * is only sent after a reset reply of 1000. A successful login stores the user and finishes the
 * register, forgot-password and login screens through their static instance fields, then this one.
 */
package com.zenvaro.android.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.module.ResetPassword;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class NewChangerPwdActivity extends BaseActivity {
	private MyCleanEditText et_pwd;
	private MyCleanEditText et_new_pwd;
	private String pwd_new;
	private String pwd_new_copy;
	private String phoneNum;
	private String phoneCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_changer_pwd_activity);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		et_pwd = (MyCleanEditText) findViewById(R.id.et_pwd);
		et_new_pwd = (MyCleanEditText) findViewById(R.id.et_new_pwd);
	}

	/**
	 * The code given to getDataByUrl, 1010 or 1001, picks the branch that handles each reply.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1010:
				cancelLoading();
				// A null reply or null code only dismisses the loading indicator and shows
				// nothing.
				if (msg.obj != null) {
					ResetPassword response = (ResetPassword) msg.obj;
					if (response.code != null) {
						if (response.code.code == 1000) {
							showToast("密码重置完成");
							// Loading is shown again because doLogin starts a second request. The
							// 1001 branch dismisses it.
							showLoading();
							doLogin();
						} else {
							showToast(response.code.msg + "");
						}
					}
				}
				break;
			case 1001:
				cancelLoading();
				if (msg.obj != null) {
					Login login = (Login) msg.obj;
					if (login != null && login.code != null) {
						if (login.code.code == 1000) {
							accountManager.addUser(login.user);
							showToast("登录成功");
							YLBConversionUtils.refresh();
							// Each static instance is null-checked because those screens may
							// already be gone.
							if (NewRegister1Activity.instance != null) {
								NewRegister1Activity.instance.finish();
							}
							if (NewForgetPwdActivity.instance != null) {
								NewForgetPwdActivity.instance.finish();
							}
							if (LoginActivity.instance != null) {
								LoginActivity.instance.finish();
							}
							finish();
							int isAuth = login.user.isAuth;
						} else {
							showToast(login.code.msg + "");
						}
					}
				}
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	public void initData() {
		super.initData();
		// Filled in by NewForgetPwdActivity. getStringExtra gives null when the extra is absent.
		phoneCode = getIntent().getStringExtra("phoneCode");
		phoneNum = getIntent().getStringExtra("phoneNum");
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_next:
			pwd_new = et_pwd.getText().toString();
			pwd_new_copy = et_new_pwd.getText().toString();
			// Both fields must be non-empty and equal. No other password rule is checked here.
			if (YLBConversionUtils.isNullOrEmpter(pwd_new)
					|| YLBConversionUtils.isNullOrEmpter(pwd_new_copy)) {
				YLBConversionUtils.showToast("请输入密码");
			} else {
				if (!pwd_new.equals(pwd_new_copy)) {
					YLBConversionUtils.showToast("您输入的两次密码不一样");
				} else {
					showLoading();
					resetPwd();
				}
			}
			break;
		default:
			break;
		}
	}

	private void resetPwd() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getResetAllPwd(phoneNum,
				pwd_new, phoneCode, "3");
		getDataByUrl(loadUrl, handler, 1010);
	}

	private void doLogin() {
		// Logs in with the password that was just set, paired with the phone number from the
		// extras.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getLogin(pwd_new,
				phoneNum);
		getDataByUrl(loadUrl, handler, 1001);
	}
}
