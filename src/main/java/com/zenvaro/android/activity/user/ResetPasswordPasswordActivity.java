/*
 * Second step of a forgotten-password flow: given a phone number, it requests an SMS code at once,
 * checks the new password, resets it, then logs in with it. initData reads the phone extra and, if
 * one is present, starts a 60-second countdown and the first code request. onViewClick validates
 * input before calling resetPwd. Replies arrive on one handler keyed by what: 1009 for the code,
 * 1010 for the reset (which on success triggers doLogin), and 1001 for the login. A successful
 * login stores the user and finishes the other login and registration screens through their static
 * instance fields.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.index.GuideActivityUpdate;
import com.zenvaro.android.activity.index.IndexActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.Login;
import com.zenvaro.android.model.ResetPassword;
import com.zenvaro.android.model.ResetVcode;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class ResetPasswordPasswordActivity extends YLBBaseActivity {
	
	public static final String PHONEID = "phoneNum";
	
	/**
	 * Set in onCreate so other screens can reach and finish this one.
	 */
	public static ResetPasswordPasswordActivity instance = null;
	
	/**
	 * 验证码
	 */
	private Button mButton_Code;
	
	private Utils.TimeCount time;
	
	/**
	 * 验证码
	 */
	private MyCleanEditText mEditText_Code;
	
	/**
	 * 新密码
	 */
	private MyCleanEditText mEditText_Password;
	
	/**
	 * 重复密码
	 */
	private MyCleanEditText mEditText_Repassword;
	
	/**
	 * 提示
	 */
	private TextView mTextView_Tips;
	
	/**
	 * 手机号码
	 */
	private String phoneNum = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword_password);
		
		instance = this;
		
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void initData() {
		super.initData();
		
		/** 手机号码 */
		phoneNum = getIntent().getStringExtra(PHONEID);
		// Without a phone number the screen closes and returns before the countdown is built or
		// any request is sent.
		if(StringUtil.equalsNullOrEmpty(phoneNum)){
			onBackPressed();
			return;
		}
		
		// 60000 ms with a 1000 ms tick; the countdown starts before the request, so the button is
		// held even while the first code is being fetched.
		time = new Utils.TimeCount(mButton_Code, 60000, 1000);
		time.start();
		
		showLoading();
		getCode();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		mEditText_Code = (MyCleanEditText)findViewById(R.id.edit_code);
		mEditText_Password = (MyCleanEditText)findViewById(R.id.edit_password);
		mEditText_Repassword = (MyCleanEditText)findViewById(R.id.edit_repassword);
		mTextView_Tips = (TextView)findViewById(R.id.tv_tips);
		mButton_Code = (Button)findViewById(R.id.button_code);
	}

	@Override
	public void doHttp() {
		super.doHttp();
	}
	
	/**
	 * Every branch calls cancelLoading first, pairing with the showLoading made before each
	 * request.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) { 
			switch (msg.what) {
			// 获取验证码
			case 1009:
				cancelLoading();
				if (msg.obj != null) {
					ResetVcode resetVcode = (ResetVcode) msg.obj;
					if(resetVcode.data != null){
						if(resetVcode.data.code == 1000){
							showToast("验证码发送成功");
						}
						else{
							showToast(resetVcode.data.msg + "");
							// On a failed send the countdown is cancelled and the button is set
							// back to its idle label, colour and clickable state so the user can
							// ask again.
							time.cancel();
							mButton_Code.setText("获取验证码");
							mButton_Code.setTextColor(YLBConversionUtils.getColorById(R.color.color_c16));
							mButton_Code.setClickable(true);
						}
					}
				}
				break;
			case 1010:
				cancelLoading();
				if(msg.obj != null){
					ResetPassword resetPassword  = (ResetPassword) msg.obj;
					if(resetPassword.data != null){
						if(resetPassword.data.code == 1000){
							showToast("密码重置完成");
							
							// 自动登录
							showLoading();
							// The new password is still in the field, so doLogin reuses it; the
							// loading indicator stays shown until the 1001 reply.
							doLogin();
						}
						else{
							showToast(resetPassword.data.msg + "");
						}
					}
				}
				break;
			case 1001:
				cancelLoading();
				if (msg.obj != null) {
					Login islogin = (Login) msg.obj;
					if (islogin != null && islogin.code != null) {
						if (islogin.code.code == 1000) {
							// Stores the returned user before the other screens are closed.
							accountManager.addUser(islogin.user);
							showToast("登录成功");
							YLBConversionUtils.refresh();
							// Each earlier login, registration or phone-entry screen that is still
							// alive is finished and its static reference cleared, so back
							// navigation does not return into the flow.
							if(NewRegister1Activity.instance!=null){
								NewRegister1Activity.instance.finish();
								NewRegister1Activity.instance = null;
							}
							if(ResetPasswordPhoneActivity.instance!=null){
								ResetPasswordPhoneActivity.instance.finish();
								ResetPasswordPhoneActivity.instance = null;
							}
							if(RegisterPhoneActivity.instance!=null){
								RegisterPhoneActivity.instance.finish();
								RegisterPhoneActivity.instance = null;
							}
							if(LoginActivity.instance!=null){
								LoginActivity.instance.finish();
								LoginActivity.instance = null;
							}
							
							// 如果有启动页就需要启动首页
							if(GuideActivityUpdate.GuideActivityInstance != null) {
								// The index screen is started before the guide is finished, so a
								// screen remains to show.
								Intent intent = IndexActivity.createHomeIntent(ResetPasswordPasswordActivity.this, false,-1,-1);
								startActivity(intent);
								GuideActivityUpdate.GuideActivityInstance.finish();
								GuideActivityUpdate.GuideActivityInstance = null;
							}
							
							finish();
							
							int isAuth = islogin.user.isAuth;
						} else {
							showToast(islogin.code.msg + "");
						}
					}
				}
				break;
			}
			return false;
		}
	});
	
	
	/** 获取验证码 */
	private void getCode() {
		
		// Purpose "3" is passed as the second argument; the same "3" goes to the reset request.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getResetPwd(phoneNum, "3");
		getDataByUrl(loadUrl, handler, 1009);
	}
	
	/** 重置密码 */
	private void resetPwd(){
		
		// Password and code are trimmed, matching the trimmed values checked in onViewClick.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getResetAllPwd(phoneNum,
				mEditText_Password.getText().toString().trim(),
				mEditText_Code.getText().toString().trim(),
				"3"); 
		getDataByUrl(loadUrl, handler, 1010);
	}
	
	/** 登录 */
	private void doLogin() {
		
		// Arguments go password first, then phone.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getLogin(
				mEditText_Password.getText().toString().trim(),
				phoneNum);
		getDataByUrl(loadUrl, handler, 1001);
	}
	
	
	
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch(v.getId()){
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.button_code:
			// Requesting again restarts the countdown before the request is sent.
			time.start();
			showLoading();
			getCode();
			break;
		case R.id.button_sure:
			// The tip is cleared first. Checks run in the order code, password, format, repeat,
			// match; each failing check sets its message and break leaves the switch, so at most
			// one message shows and no request is sent.
			mTextView_Tips.setText("");
			
			if (StringUtil.equalsNullOrEmpty(mEditText_Code.getText()
					.toString().trim())) {
				mTextView_Tips.setText("请输入验证码");
				break;
			}
			
			if (StringUtil.equalsNullOrEmpty(mEditText_Password.getText()
					.toString().trim())) {
				mTextView_Tips.setText("请输入新密码");
				break;
			}
			
			if (!checkPassword(mEditText_Password.getText().toString().trim())) {
				mTextView_Tips.setText("密码需为6~16位数字和字母组合");
				break;
			}
			
			if (StringUtil.equalsNullOrEmpty(mEditText_Repassword
					.getText().toString().trim())) {
				mTextView_Tips.setText("请重复输入密码");
				break;
			}
			
			if (!mEditText_Password.getText().toString().trim()
					.equals(mEditText_Repassword.getText().toString().trim())) {
				mTextView_Tips.setText("您输入的两次密码不一样");
				break;
			}
			
			showLoading();
			resetPwd();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(2, false);
	}
}
