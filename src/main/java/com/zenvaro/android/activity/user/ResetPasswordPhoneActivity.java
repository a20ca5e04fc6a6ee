/*
 * First step of the forgotten-password flow. It checks the entered phone number locally, asks the
 * server whether the number is registered, and on a positive answer opens
 * ResetPasswordPasswordActivity with the number. The static instance lets the next screen finish
 * this one after a successful login.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.CheckPhoneBean;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;

import java.util.ArrayList;

public class ResetPasswordPhoneActivity extends YLBBaseActivity {
	
	public static ResetPasswordPhoneActivity instance = null;
	
	/** 手机号码 */
	private MyCleanEditText mEditText;
	
	/** 提示 */
	private TextView mTextView_Tips;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword_phone);
		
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
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		mEditText = (MyCleanEditText)findViewById(R.id.edit_phone);
		mTextView_Tips = (TextView)findViewById(R.id.tv_tips);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch(v.getId()){
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.next_button:
			// Local checks run first, empty input and then format, each setting the tip; only a
			// number that passes both is sent to the server.
			mTextView_Tips.setText("");
			
			if(!StringUtil.equalsNullOrEmpty(mEditText.getText().toString().trim())){
				if(StringUtil.isRegularPhoneNum(mEditText.getText().toString().trim())){
					getCheckResult();
				}
				else{
					mTextView_Tips.setText("手机号码格式不正确");
				}
			}
			else {// 手机号码为空
				mTextView_Tips.setText("手机号码不能为空");
			}
			
			break;
		}
		
	}
	
	/** 校验手机号码 */
	private void getCheckResult(){
		
		showLoading();
		// showLoading here is paired with cancelLoading at the start of the 4005 reply.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getCheckPhone(mEditText.getText().toString().trim());
		getDataByUrl(loadUrl, mHandler, 4005);
	}
	
	/**
	 * Created as a field during construction, so it is tied to the main thread's looper and can
	 * update views directly.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4005:
				cancelLoading();
				// A missing reply and a reply without a code both show the same failure tip.
				if(msg.obj != null){
					CheckPhoneBean check = (CheckPhoneBean) msg.obj;
					if(check.code != null ){
						if (check.code.code == 1000) {// 手机号码不存在
							mTextView_Tips.setText("手机号码不存在");
						}
						else{
							// Any code other than 1000 is taken as a registered number; the same
							// trimmed text is passed on under PHONEID, which the next screen
							// requires.
							Intent intent = new Intent(ResetPasswordPhoneActivity.this, ResetPasswordPasswordActivity.class);
							intent.putExtra(ResetPasswordPasswordActivity.PHONEID, mEditText.getText().toString().trim());
							startActivity(intent);
						}
					}
					else{
						mTextView_Tips.setText("验证失败");
					}
				}
				else{
					mTextView_Tips.setText("验证失败");
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(2, true);
	}
}
