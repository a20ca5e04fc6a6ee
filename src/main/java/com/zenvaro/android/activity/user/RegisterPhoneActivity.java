/*
 * First step of sign-up: the phone number and optional inviter code are validated locally, then
 * the server is asked whether the phone can be used (request 4005). The handler restores the
 * button and, on success, opens RegisterCodeActivity with the values captured when the request was
 * sent; otherwise it shows a tip. The static instance lets the next step finish this screen after
 * login.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.CheckPhoneBean;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;

import java.util.ArrayList;

public class RegisterPhoneActivity extends YLBBaseActivity {

	/** edittext 手机号 **/
	private MyCleanEditText mEditText_Phone;
	/** edittext 邀请码 **/
	private MyCleanEditText mEditText_Inviter;
	/** textview 提示文本信息 **/
	private TextView mTextView_Tips;
	/** 下一步按钮 **/
	private Button mButton_Next;
	/** 转圈圈 **/
	private RelativeLayout mLayout_Rotate;
	
	/** activity instance 用于finish **/
	public static RegisterPhoneActivity instance = null;
	/** 检查请求发出时的手机号和邀请码 **/
	private String mCheckedPhone;
	/**
	 * Both fields are captured when the check is sent, so edits typed while waiting do not change
	 * what is forwarded.
	 */
	private String mCheckedInviter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone);
		// RegisterCodeActivity finishes this screen through this reference and sets it back to
		// null.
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
		TongJi_Tag = "register";
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		mEditText_Phone = (MyCleanEditText) findViewById(R.id.edit_phone);
		mEditText_Inviter = (MyCleanEditText) findViewById(R.id.edit_inviter);
		mTextView_Tips = (TextView) findViewById(R.id.tv_tips);
		mButton_Next = (Button) findViewById(R.id.next_button);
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
		case R.id.login_button://登录按钮
			Intent intent = new Intent(RegisterPhoneActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.next_button://下一步
			// Clears the old tip first so a passing check shows no stale message.
			mTextView_Tips.setText("");
			if(StringUtil.equalsNullOrEmpty(mEditText_Phone.getText().toString().trim())){
				mTextView_Tips.setText("请输入手机号码");
			}else if(!StringUtil.isRegularPhoneNum(mEditText_Phone.getText().toString().trim())){
				mTextView_Tips.setText("手机号码格式不正确");
			}else if(!checkInvisteCode(mEditText_Inviter.getText().toString().trim())){
				mTextView_Tips.setText("邀请码或手机号码格式不正确");
			}else{
				getCheckResult();
			}
			break;
		default:
			break;
		}
	}
	
	/** 验证手机号码，发送短信验证码 **/ 
	private void getCheckResult(){
		// The spinner hides the next button until a 4005 or 10003 reply brings it back.
		showRotateLoaing();
		mCheckedPhone = mEditText_Phone.getText().toString().trim();
		mCheckedInviter = mEditText_Inviter.getText().toString().trim();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getCheckPhone(mCheckedPhone);
		getDataByUrl(loadUrl, mHandler, 4005);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showButton();
		finish();
		setPageSwitchAnim(2, true);
	}
	
	/**
	 * 验证邀请码是否合法
	 * @param invisteCode
	 * @return	true合法、false非法
	 */
	private boolean checkInvisteCode(String invisteCode){
		// Empty is accepted because the code is optional, and a valid phone number is accepted as
		// is. Otherwise the code must be longer than 3 characters and start with "800". Examples:
		// "800" fails on length, "8001" passes, "7001" fails on the prefix.
		if(StringUtil.equalsNullOrEmpty(invisteCode)) return true;
		if(StringUtil.isRegularPhoneNum(invisteCode)) return true;
		if(invisteCode.length() <= 3)return false;
		if(!invisteCode.substring(0, 3).equals("800")) return false;
		
		return true;
	}
	
	private void showButton(){
		mButton_Next.setVisibility(View.VISIBLE);
		mLayout_Rotate.setVisibility(View.GONE);
	}
	
	private void showRotateLoaing(){
		mButton_Next.setVisibility(View.GONE);
		mLayout_Rotate.setVisibility(View.VISIBLE);
	}
	
	/** handler **/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckPhoneBean check;
			Intent intent;
			switch (msg.what) {
			case 4005://验证手机号码
				// The button returns for every reply before it is inspected; a null reply shows a
				// generic failure.
				showButton();
				if(msg.obj == null){
					mTextView_Tips.setText("验证失败");
					break;
				}
				check = (CheckPhoneBean) msg.obj;
				if(check.code != null){
					// Code 1000 means the phone can be used, and the captured values are passed on
					// under the next screen's keys.
					if(check.code.code == 1000){
						intent = new Intent(RegisterPhoneActivity.this, RegisterCodeActivity.class);
						intent.putExtra(RegisterCodeActivity.PHONE_KEY, mCheckedPhone);
						intent.putExtra(RegisterCodeActivity.INVISTER_KEY, mCheckedInviter);
						startActivity(intent);
					}else{
						// Any other code shows the server's message as the tip.
						mTextView_Tips.setText(check.code.msg);
					}
				}else{
					mTextView_Tips.setText("验证失败");
				}
				break;
			// 10003 only brings back the next button, without a tip.
			case 10003:
				showButton();
				break;
			}
		}
	};
}
