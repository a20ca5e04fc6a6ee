/*
 * Login screen: it checks that phone number and password are both filled in, shows a spinner and
 * sends the login request through getDataByUrl. The response comes back to handler as message
 * 1001. On success (code 1000) handler stores the user in AccountManager, starts ImageService,
 * closes the registration and guide screens, and opens the home screen if none is recorded; on
 * failure it shows the server message. The static instance field refers to the live activity from
 * onCreate until onDestroy, and showButton and showRotateLoaing swap the login button with the
 * spinner.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.index.GuideActivityUpdate;
import com.zenvaro.android.activity.index.IndexActivity;
import com.zenvaro.android.activity.integral.ImageService;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.GetIntegral;
import com.zenvaro.android.model.Login;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class LoginActivity extends YLBBaseActivity {
	/**
	 * Intent extra key; createIntent writes it and initData reads it, defaulting to false.
	 */
	private static final String IsLock = "isLock";
	/**
	 * Set in onCreate and cleared in onDestroy only if it still refers to this activity, so
	 * destroying an older instance does not clear a newer one.
	 */
	public static LoginActivity instance = null;

	private boolean flag_eye = false;

	private String phoneNum, pwd;

	private MyCleanEditText account, password;
	private TextView tv_tips;
	private Button mButton_Login;
	private RelativeLayout mLayout_Rotate;

	private boolean isLock;
	private AccountManager accountManager;

	private void showButton() {
		mButton_Login.setVisibility(View.VISIBLE);
		mLayout_Rotate.setVisibility(View.GONE);
	}

	private void showRotateLoaing() {
		mButton_Login.setVisibility(View.GONE);
		mLayout_Rotate.setVisibility(View.VISIBLE);
	}

	private void tips(String msg) {
		tv_tips.setText(msg + "");
	}

	/**
	 * Dispatches responses by message code: 1001 is login, 10003 only restores the button, and
	 * 1006 is the points result. Returning false lets the Handler's own handleMessage run too.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				// 登录
				showButton();
				if (msg.obj != null) {
					Login login = (Login) msg.obj;
					if (login != null) {
						if (login.code.code == 1000) {// success
							accountManager.addUser(login.user);

							Intent service = new Intent(LoginActivity.this,
									ImageService.class);
							startService(service);
							showToast("登录成功");
							onBackPressed();
							YLBConversionUtils.refresh();
							if (NewRegister1Activity.instance != null) {
								NewRegister1Activity.instance.finish();
							}
							finish();
							if (GuideActivityUpdate.GuideActivityInstance != null) {
								GuideActivityUpdate.GuideActivityInstance
										.finish();
								GuideActivityUpdate.GuideActivityInstance = null;
							}
							// Home opens only when no IndexActivity instance is recorded, so an
							// existing home screen is not duplicated.
							if (IndexActivity.instance == null) {
								Intent intent = IndexActivity
										.createHomeIntent(LoginActivity.this,
												false, -1, -1);
								startActivity(intent);
							}
							int isAuth = login.user.isAuth;
						} else {
							tips(login.code.msg + "");
							showToast(login.code.msg + "");
							// Code 1001 also clears the password field; other failure codes keep
							// it.
							if (login.code.code == 1001) {
								password.setText("");
							}
						}
					}
				}
				break;
			case 10003:
				showButton();
				break;
			case 1006:
				// 积分
				if (msg.obj != null) {
					GetIntegral integral = (GetIntegral) msg.obj;
					if (integral != null) {
						// A successful points response updates the stored user info and closes
						// registration and this screen; any other error shows the server's error
						// string.
						if (integral.error == 1000) {// success
							accountManager.updateUserInfo(integral);
							if (NewRegister1Activity.instance != null) {
								NewRegister1Activity.instance.finish();
							}
							finish();
						} else {
							YLBConversionUtils.showToast(integral
									.getErrorString() + "");
						}
					}
				}
				break;
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_login_activity);
		instance = this;
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();

		account = (MyCleanEditText) findViewById(R.id.account);
		password = (MyCleanEditText) findViewById(R.id.password);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		mButton_Login = (Button) findViewById(R.id.login_button);
		mLayout_Rotate = (RelativeLayout) findViewById(R.id.rotate_layout);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.img_back:
			showButton();
			finish();
			onBackPressed();
			break;
		case R.id.login_button:

			phoneNum = account.getText().toString();
			pwd = password.getText().toString();

			// When both fields are empty a string-resource tip is shown, and when one is empty the
			// tip names the missing field. The spinner starts and the request is sent only when
			// both are filled.
			if (YLBConversionUtils.isNullOrEmpter(phoneNum)
					&& YLBConversionUtils.isNullOrEmpter(pwd)) {

				tips(YLBConversionUtils
						.getStringById(R.string.tips_has_no_phone_and_pwd));

			} else if (!YLBConversionUtils.isNullOrEmpter(phoneNum)
					&& YLBConversionUtils.isNullOrEmpter(pwd)) {

				tips("请输入密码");

			} else if (YLBConversionUtils.isNullOrEmpter(phoneNum)
					&& !YLBConversionUtils.isNullOrEmpter(pwd)) {
				tips("请输入账号");

			} else {
				showRotateLoaing();
				doLogin();
			}

			break;
		case R.id.watche_eye:
			pwd = password.getText().toString();
			// An empty password shows a tip and leaves the eye state unchanged; otherwise flag_eye
			// true shows plain text with the eye-on icon, and false masks the password again.
			if (YLBConversionUtils.isNullOrEmpter(pwd)) {
				tips(YLBConversionUtils
						.getStringById(R.string.tips_has_no_phone_and_pwd));
			} else {
				flag_eye = flag_eye ? false : true;
				((ImageView) v)
						.setImageResource(flag_eye ? R.drawable.ic_eye_on
								: R.drawable.ic_eye_off);
				password.setTransformationMethod(flag_eye ? HideReturnsTransformationMethod
						.getInstance() : PasswordTransformationMethod
						.getInstance());
			}
			break;
		// Registration replaces this screen, whereas forget-password opens on top and keeps login
		// open.
		case R.id.new_register:
			intent = new Intent(LoginActivity.this, RegisterPhoneActivity.class);
			startActivity(intent);
			setPageSwitchAnim(3, true);
			finish();

			break;
		case R.id.forget_pwd:
			intent = new Intent(this, ResetPasswordPhoneActivity.class);
			startActivity(intent);
			setPageSwitchAnim(3, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		setTitle(R.string.title_login);

		isLock = getIntent().getBooleanExtra(IsLock, false);
		accountManager = AccountManager.getInstance(this);
	}

	public static Intent createIntent(Context context, boolean isLock) {

		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.IsLock, isLock);
		return intent;

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void doLogin() {
		// Builds the login request from password and phone number; handler receives the response
		// as message 1001.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getLogin(pwd, phoneNum);
		getDataByUrl(loadUrl, handler, 1001);
	}

	/**
	 * Requests points for the current account; handler receives the response as message 1006.
	 */
	private void getIntegral() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils
				.getIntegral(getAccountID());
		getDataByUrl(loadUrl, handler, 1006);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, restores the login button and applies page switch
		// animation 2.
		super.onBackPressed();
		showButton();
		setPageSwitchAnim(2, false);
	}
}
