/*
 * Second step of sign-up. It reads the phone number and optional inviter code from the intent and
 * requests an SMS code on entry, then submits code, password and inviter code. On a successful
 * reply it logs the same account in. Each request goes through getDataByUrl with an id, and
 * mHandler handles the reply by that id: 4003 for the SMS code, 4004 for register, 1001 for login,
 * and 10003 only restores the button. A register success chains into login(). A login success
 * stores the user, finishes earlier sign-up and login screens, and opens the lock setup screen
 * with the reward amount and coupon link saved from the register reply.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.common.LockActivity;
import com.zenvaro.android.activity.index.GuideActivityUpdate;
import com.zenvaro.android.activity.index.IndexActivity;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.model.Login;
import com.zenvaro.android.model.RegisterCode;
import com.zenvaro.android.model.TelAdd;
import com.zenvaro.android.utils.DownTimer;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class RegisterCodeActivity extends YLBBaseActivity {
	
	/** 手机号的key **/
	public static final String PHONE_KEY = "phoneNum";
	/** 邀请码的key **/
	public static final String INVISTER_KEY = "inviterCode";
	
	/** edittext 短信验证码输入框 **/
	private MyCleanEditText mEditText_Code;
	/** edittext 密码 **/
	private MyCleanEditText mEditText_Password;
	/** button 获取短信验证码 **/
	private Button mButton_Code;
	/** textview 提示文本信息 **/
	private TextView mTextView_Tips;
	/** button 密码可视化 **/
	private ImageView mImageView_Eye;
	/** checkbox 用户协议 **/
	private CheckBox mCheckBox;
	/** button 注册 **/
	private Button mButton_Register;
	/** 转圈圈 **/
	private RelativeLayout mLayout_Rotate;
	
	/** 手机号 **/
	private String phoneNum = "";
	/** 密码 **/
	private String password = "";
	/** 邀请码 **/
	private String inviterCode = "";
	/** 密码是否可见标识 **/
	private boolean flag_eye = false;
	/** 红包数 **/
	private String rewardMoney = "";
	/** 红包链接 **/
	private String couponsUrl = "";
	
	/** countTime 倒计时类 **/ 
	private Utils.TimeCount time;
	
	/**
	 * Static, so it is shared by every instance; the register-success branch clears it when it
	 * logs the analytics event, and the DownTimer sets it back after 5 seconds, so several
	 * successes inside that window log the event once.
	 */
	private static boolean canRecord = true;
	/**
	 * Static so downTime can tell whether a window is already running; null means none is open.
	 */
	private static CountDownTimer countTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_code);
		
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void initData() {
		super.initData();
		// A missing or empty phone number sends the screen back through onBackPressed.
		phoneNum = getIntent().getStringExtra(PHONE_KEY);
		if(StringUtil.equalsNullOrEmpty(phoneNum)){//非法访问
			onBackPressed();
		}
		// May be null or empty; it is passed unchanged to the register request.
		inviterCode = getIntent().getStringExtra(INVISTER_KEY);
		// 60000 ms in 1000 ms ticks gives a 60-second countdown bound to the code button.
		time = new Utils.TimeCount(mButton_Code, 60000, 1000);
		
		// The agreement box starts checked so register is usable at once; the listener below keeps
		// the button's enabled state and background in step with the box.
		mCheckBox.setChecked(true);
		mButton_Register.setEnabled(true);
		
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mButton_Register.setEnabled(isChecked);
				if(!isChecked){
					mButton_Register.setBackgroundResource(R.drawable.rectangle_invest_bg);
				}else{
					mButton_Register.setBackgroundResource(R.drawable.new_login_selector);
				}
			}
		});
		
		// The countdown starts before the request so the 4003 failure branch can cancel it and
		// make the button clickable again.
		time.start();
		showLoading();
		getCode();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		mEditText_Code = (MyCleanEditText) findViewById(R.id.edit_code);
		mEditText_Password = (MyCleanEditText) findViewById(R.id.edit_password);
		mButton_Code = (Button) findViewById(R.id.button_code);
		mTextView_Tips = (TextView) findViewById(R.id.tv_tips);
		mImageView_Eye = (ImageView) findViewById(R.id.watche_eye);
		mCheckBox = (CheckBox) findViewById(R.id.agreement_check);
		mButton_Register = (Button) findViewById(R.id.button_register);
		mLayout_Rotate = (RelativeLayout) findViewById(R.id.rotate_layout);
		showButton();
	}
	
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.img_back://返回按钮
			onBackPressed();
			break;
		case R.id.button_register://注册按钮
			// Checks run in order and only the first failure is shown; all of them read trimmed
			// text, the same values sendRegister sends.
			if(StringUtil.equalsNullOrEmpty(mEditText_Code.getText().toString().trim())){
				mTextView_Tips.setText("请填写验证码");
			}else if(StringUtil.equalsNullOrEmpty(mEditText_Password.getText().toString().trim())){
				mTextView_Tips.setText("请填写密码");
			}else if(!checkPassword(mEditText_Password.getText().toString().trim())){
				mTextView_Tips.setText("密码需为6~16位数字和字母组合");
			}else{
				sendRegister();
				// The spinner replaces the register button until a 4004 or 10003 reply calls
				// showButton.
				showRotateLoaing();
			}
			break;
		case R.id.login_button://登录
			Intent intent = new Intent(RegisterCodeActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.button_code://重新获取验证码
			// Resend repeats the initData sequence: restart the countdown, show loading, request a
			// new code.
			time.start();
			showLoading();
			getCode();
			break;
		case R.id.watche_eye://密码是否可见
			// With an empty field only the tip is set and visibility is not toggled.
			password = mEditText_Password.getText().toString();
			if (YLBConversionUtils.isNullOrEmpter(password)) {
				this.mTextView_Tips.setText("请填写密码");
				break;
			}
			flag_eye = !flag_eye;
			((ImageView) v).setImageResource(flag_eye ? R.drawable.ic_eye_on : R.drawable.ic_eye_off);
			// flag_eye true means plain text is shown; false masks the password.
			mEditText_Password.setTransformationMethod(flag_eye ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
			break;
		case R.id.ylb_agreement://用户协议
			intent = WebActivity.createShareIntent(
					RegisterCodeActivity.this,
					Config.Online_URL+ "xieyi/xieyi02.htm",
					"永利宝理财服务条款", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/** 获取短信验证码 **/
	private void getCode(){
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getRegisterCodeUrl(phoneNum);
		getDataByUrl(loadUrl, mHandler, 4003);
	}
	
	/** 注册操作 **/
	private void sendRegister(){
		// Uses trimmed code and password, matching what the register click checks.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getRegisterUrl(mEditText_Code
				.getText().toString().trim(), phoneNum, mEditText_Password
				.getText().toString().trim(), inviterCode);
		getDataByUrl(loadUrl, mHandler, 4004);
	}
	
	/** 一键登录，注册完后登录 **/
	private void login(){
		// Reads the password from the field again rather than a saved copy, so it uses whatever
		// the field holds when the register reply arrives.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getLogin(
				mEditText_Password.getText().toString().trim(), phoneNum);
		getDataByUrl(loadUrl, mHandler, 1001);
	}
	
	@Override
	public void onBackPressed() {
		showButton();
		finish();
		setPageSwitchAnim(2, false);
		super.onBackPressed();
	}
	
	private void showButton(){
		mButton_Register.setVisibility(View.VISIBLE);
		mLayout_Rotate.setVisibility(View.GONE);
	}
	
	private void showRotateLoaing(){
		mButton_Register.setVisibility(View.GONE);
		mLayout_Rotate.setVisibility(View.VISIBLE);
	}
	
	/** handler **/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Login login;
			RegisterCode registerCode; 
			TelAdd telAdd;
			switch (msg.what) {
			case 4003://发送获取短信验证码请求
				cancelLoading();
				if(msg.obj == null)break;
				registerCode = (RegisterCode) msg.obj;
				if(registerCode == null || registerCode.data == null)break;
				// A data code of 1000 is treated as success; any other code shows the server
				// message.
				if(registerCode.data.code == 1000){
					showToast("验证码发送成功");
				}else{
					showToast(registerCode.data.msg+"");
					// On failure the countdown is stopped and the button gets its label, colour
					// and clickability back so the user can ask again.
					time.cancel();
					mButton_Code.setText("获取验证码");
					mButton_Code.setTextColor(YLBConversionUtils.getColorById(R.color.color_c16));
					mButton_Code.setClickable(true);
				}
				break;
			case 4004://注册
				// The register button returns for every 4004 reply, even an empty one, before the
				// reply is inspected.
				showButton();
				if(msg.obj == null)break;
				telAdd = (TelAdd) msg.obj;
				if(telAdd == null || telAdd.data == null)break;
				if(telAdd.data.code == 1000){
					// Only the first success in a 5-second window sends the event and starts the
					// window.
					if(canRecord){
						canRecord = false;
						MobclickAgent.onEvent(RegisterCodeActivity.this, "register_success");
						downTime();
					}
					// Saved for the 1001 branch, which passes them to the lock setup screen.
					rewardMoney = telAdd.userData.rewardMoney;
					couponsUrl = telAdd.userData.couponsUrl;
					showToast("注册成功");
					login();
				}else{
					YLBConversionUtils.showToast(telAdd.data.msg+"", RegisterCodeActivity.this);
				}
				break;
			case 1001://一键登录，注册完后登录
				cancelLoading();
				if(msg.obj == null)break;
				login = (Login) msg.obj;
				if(login == null || login.code == null)break;
				if(login.code.code == 1000){
					accountManager.addUser(login.user);
					showToast("登录成功");
					YLBConversionUtils.refresh();
					// Finishes the earlier screens before opening the lock setup screen and
					// finishing this one, so they are no longer on the back stack.
					finishBeforeActivity();
					Intent intent = LockActivity.createSetIntent(RegisterCodeActivity.this, true, rewardMoney,couponsUrl);
					startActivity(intent);
					finish();
					int isAuth = login.user.isAuth;
					return;
				}
				// Login failure only shows the message; the account was already registered by the
				// 4004 step.
				showToast(login.code.msg+"");
				break;
	
			case 10003:
	
				showButton();
	
				break;
			}
		}
	};
	
	/**
	 * Each earlier screen that still has a static instance is finished and its reference set to
	 * null; a null reference means that screen is already gone, and each check runs independently.
	 */
	private void finishBeforeActivity() {
		if (ResetPasswordPhoneActivity.instance != null){
			ResetPasswordPhoneActivity.instance.finish() ;
			ResetPasswordPhoneActivity.instance = null ;
		}
		if (ResetPasswordPasswordActivity.instance != null){
			ResetPasswordPasswordActivity.instance.finish() ;
			ResetPasswordPasswordActivity.instance = null ;
		}
		if (LoginActivity.instance != null){
			LoginActivity.instance.finish() ;
			LoginActivity.instance = null ;
		}
		if (RegisterPhoneActivity.instance != null){
			RegisterPhoneActivity.instance.finish() ;
			RegisterPhoneActivity.instance = null ;
		}
		if (GuideActivityUpdate.GuideActivityInstance != null){
			GuideActivityUpdate.GuideActivityInstance.finish() ;
			GuideActivityUpdate.GuideActivityInstance = null ;
		}
	}
	
	private void goHome() {
		Intent intent = IndexActivity.createHomeIntent(this, false, -1, -1);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Starts a 5000 ms timer only when none is running; onFinish restores canRecord and clears the
	 * static timer so the next success can open a new window. Example: success at 0 s logs, one at
	 * 3 s is skipped, one at 6 s logs again.
	 */
	private void downTime(){
		if (countTimer == null) {
			countTimer = new DownTimer(5000, 1000) {
				@Override
				public void onFinish() {
					super.onFinish();
					canRecord = true;
					countTimer.cancel();
					countTimer = null;
				}
			};
			countTimer.start();
		}
	}

}
