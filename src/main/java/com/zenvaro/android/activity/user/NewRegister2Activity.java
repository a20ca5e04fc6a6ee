/*
 * Second step of registration: it takes the phone number and password extras from step one, asks
 * for a verification code as soon as the screen loads, and again when the code button is tapped.
 * The code can only be submitted while the terms checkbox is checked; submitting sends the code
 * (reply 1005), and a success reply starts a login with the stored credentials (reply 1001). A
 * successful login adds the user, finishes step one through its static instance, opens the pattern
 * lock and closes this screen. The static canRecord flag and countTimer limit the register_success
 * analytics event to once per 5 seconds, shared by all instances.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.model.RegCode;
import com.zenvaro.android.module.TelAdd;
import com.zenvaro.android.utils.DownTimer;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class NewRegister2Activity extends BaseActivity {

	private Button mRegisterButton;
	/**
	 * Counts down 120000 ms in 1000 ms ticks on vcodeButton; it is started only when the code
	 * request returns 1000.
	 */
	private Utils.TimeCount time;
	private Button vcodeButton;
	private MyCleanEditText vcode_et;
	private String phoneNum, pwd, vcode;
	private TextView tv_tips;
	private RegCode regCode;
	private PopupWindow popuWindow;
	/**
	 * Static so the 5-second window in downTime survives this activity finishing.
	 */
	private static CountDownTimer countTimer;
	private static boolean canRecord = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_register_2_activity);
		init();
	}

	@Override
	public void doHttp() {
		super.doHttp();
		regCode();
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ylb_agreement:
			// Opens a terms page from Config.Online_URL in WebActivity.
			Intent intent = WebActivity.createIntent(this, Config.Online_URL + "xieyi/xieyi02.htm", "示例平台理财服务条款", "返回", true);
			startActivity(intent);
			break;
		case R.id.vcodeButton:
			regCode();
			break;
		case R.id.sure:
			dismissPopW();
			break;
		case R.id.complete_register:
			// canRegister mirrors the checkbox, so a tap while unchecked shows a toast instead of
			// sending anything.
			if(canRegister){
			vcode = vcode_et.getText().toString();
			if (YLBConversionUtils.isNullOrEmpter(vcode)) {
				tv_tips.setText("请输入验证码");
			} else {
				// The loading indicator is closed by cancelLoading in the 1005 handler.
				showLoading();
				regCmp();
			}
			} else{
				showToast("请勾选服务条款");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		vcodeButton = (Button)  findViewById(R.id.vcodeButton);
		vcode_et = (MyCleanEditText) findViewById(R.id.vcode_et);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		mRegisterButton= (Button) findViewById(R.id.complete_register);
		mCheckBox= (CheckBox) findViewById(R.id.agreement_check);
	}
	/**
	 * Assigned in initWidget but read in initData, so initWidget must run first.
	 */
	private CheckBox mCheckBox;
	private boolean canRegister;

	@Override
	public void initData() {
		super.initData();
		// Built here because it needs vcodeButton, which initWidget looks up.
		time = new Utils.TimeCount(vcodeButton, 120000L, 1000L);
		phoneNum = getIntent().getStringExtra("phoneNum");
		pwd = getIntent().getStringExtra("pwd");
		// Read once for the initial state; after that the listener keeps it and the button's
		// enabled state and background in step.
		canRegister = mCheckBox.isChecked();
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				canRegister = checked;
				mRegisterButton.setEnabled(checked);
				if(!checked){
				mRegisterButton.setBackgroundResource(R.drawable.rectangle_invest_bg);}
				else{
					mRegisterButton.setBackgroundResource(R.drawable.new_login_selector);
				}
			}
		});
	}

	// 1001: login result, 1004: verification code result, 1005: registration result
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				cancelLoading();
				if (msg.obj != null) {
					Login returnInfo = (Login) msg.obj;
					if (returnInfo != null) {
						if (returnInfo.code.code == 1000) {
							// The user is stored before step one is finished and the lock screen
							// is shown.
							accountManager.addUser(returnInfo.user);
							showToast("登录成功");
							YLBConversionUtils.refresh();
							// The instance is null if step one was never created in this process,
							// so it is checked first.
							if (NewRegister1Activity.instance != null) {
								NewRegister1Activity.instance.finish();
							}

							// The lock screen is set up in this order (patternLock,
							// setLockAction(0), show) before this activity finishes.
							LockActivity.patternLock(NewRegister2Activity.this);
							LockActivity.setLockAction(0);
							LockActivity.show();

							NewRegister2Activity.this.finish();
						} else {
							showToast(returnInfo.code.msg + "");
						}
					}
				}
				break;
			case 1005:
				cancelLoading();
				if (msg.obj != null) {
					TelAdd data = (TelAdd) msg.obj;
					if(data != null){
						if(data.code != null){
							if (data.code.code == 1000) {
								// Only the first success in a 5-second window logs the event and
								// starts the timer; later successes inside the window skip the
								// event but still log in.
								if(canRecord){
									canRecord  = false;
									MobclickAgent.onEvent(NewRegister2Activity.this, "register_success");
									downTime();
								}
								showToast("注册成功");
								// getLogin takes the password first, then the phone number; the
								// login reply arrives as 1001.
								ArrayList<String> loadUrl = YLBAllURLNameUtils.getLogin(pwd, phoneNum);
								getDataByUrl(loadUrl, handler, 1001);
							} else {
								YLBConversionUtils.showToast(data.code.msg + "", NewRegister2Activity.this);
							}
						}
					}
				}
				break;

			case 1004:
				if (msg.obj != null) {
					regCode = (RegCode) msg.obj;
					if(regCode.data != null){
						// 1000 starts the countdown; 4002 shows title and content in a toast and
						// opens the error popup at the bottom; any other code shows the server's
						// msg.
						switch (regCode.data.code) {
						case 1000:
							YLBConversionUtils.showToast("验证码发送成功", NewRegister2Activity.this);
							time.start();
							break;
						case 4002:
							YLBConversionUtils.showToast(regCode.data.title + "\n"+regCode.data.content, NewRegister2Activity.this);
							popuWindow = YLBConversionUtils.getPopupWindowByResId(NewRegister2Activity.this, R.layout.new_vcode_error);
							popuWindow.showAtLocation((View) findViewById(R.id.un_login_panel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							break;
						default:
							YLBConversionUtils.showToast(regCode.data.msg + "", NewRegister2Activity.this);
							break;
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

	private void regCode() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getRegCode(phoneNum);
		getDataByUrl(loadUrl, handler,1004);
	}

	private void regCmp() {
		// Only the typed code is sent here; the phone number was used earlier in regCode.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getTelAdd(vcode);
		getDataByUrl(loadUrl, handler, 1005);
	}

	private void dismissPopW() {
		// Checking isShowing as well makes a second call harmless, since alpha is reset only when
		// a visible popup is closed.
		if (popuWindow != null && popuWindow.isShowing()) {
			popuWindow.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}
	
	// Lets the register_success event be recorded again once 5 seconds have passed
	private void downTime() {
		// A timer already running is left alone, so repeated successes never stack timers;
		// onFinish clears the static reference so a later success can start a new one.
		if (countTimer == null) {
			countTimer = new DownTimer(5000, 1000) {
				@Override
				public void onFinish() {
					super.onFinish();
					canRecord = true;
					NewRegister2Activity.countTimer.cancel();
					NewRegister2Activity.countTimer = null;
				}
			};
			countTimer.start();
		}
	}

}
