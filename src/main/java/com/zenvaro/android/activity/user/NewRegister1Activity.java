/*
 * First step of registration: the user enters a phone number and password, can open a popup to add
 * an optional 11-character second number, and taps the button that sends a check request. The
 * request's reply comes back to the shared handler as message 1003; if the reply code is 1000,
 * NewRegister2Activity is started with the phone and password as extras. doHttp separately loads
 * an ad image, whose reply arrives as message 3008. The popup fields (popuWindow, tuijian_phone,
 * tuijianPhone) are shared between onViewClick and dismissPopW, and the static instance lets step
 * two close this screen.
 */
package com.zenvaro.android.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.model.RegCheck;
import com.zenvaro.android.model.RegisterAd;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class NewRegister1Activity extends BaseActivity {

	/**
	 * Set to this activity in initData; NewRegister2Activity reads it after a successful login and
	 * finishes this screen if it is not null.
	 */
	public static NewRegister1Activity instance;
	private PopupWindow popuWindow;
	private MyCleanEditText account, password;
	private String phoneNum, pwd;
	private TextView tv_tips;
	/**
	 * True while the password is shown as plain text; it only flips when the password field is
	 * non-empty.
	 */
	private boolean flag_eye = false;
	private EditText tuijian_phone;
	/**
	 * Holds the text read from the popup field each time sure is pressed; it outlives the popup,
	 * so it pre-fills the next popup and is sent by register(), or stays null if sure was never
	 * pressed.
	 */
	private String tuijianPhone;
	private Button tuijian;
	private LinearLayout layout_touming;

	private ImageView iv_register_ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_register_1_activity);
		init();
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			onBackPressed();
			break;
		case R.id.login_button:
			// Both values are read at click time and kept in fields, because the 1003 handler
			// passes these same values to step two as extras.
			phoneNum = account.getText().toString();
			pwd = password.getText().toString();
			if (YLBConversionUtils.isNullOrEmpter(phoneNum) || YLBConversionUtils.isNullOrEmpter(pwd)) {
				tips(YLBConversionUtils.getStringById(R.string.tips_has_no_phone_and_pwd));
			} else {
				register();
			}
			break;
		case R.id.watche_eye:
			pwd = password.getText().toString();
			if (YLBConversionUtils.isNullOrEmpter(pwd)) {
				tips(YLBConversionUtils.getStringById(R.string.tips_has_no_phone_and_pwd));
			} else {
				// Each tap flips the state and updates both the eye icon and the text
				// transformation together, so the icon always matches the field.
				flag_eye = !flag_eye;
				((ImageView) v).setImageResource(flag_eye ? R.drawable.ic_eye_on_click : R.drawable.ic_eye_on);
				password.setTransformationMethod(flag_eye ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
			}
			break;
		case R.id.cancel:
			layout_touming.setVisibility(View.GONE);
			dismissPopW();
			break;
		case R.id.sure:
			// tuijian_phone stays null until the popup has been opened once, so pressing sure
			// before then does nothing.
			if(tuijian_phone != null){
				tuijianPhone = tuijian_phone.getText().toString();
				// Only an entry of exactly 11 characters is accepted; for example, a 10-character
				// entry keeps the popup open and shows a toast.
				if(!YLBConversionUtils.isNullOrEmpter(tuijianPhone) && tuijianPhone.length() == 11){
					dismissPopW();
					// Clearing the label and switching to ic_pan_2 marks on the button that a
					// number was accepted; dismissPopW only restores the label when tuijianPhone
					// is empty.
					tuijian.setText("");
					YLBConversionUtils.addDrawableToTextView(this, tuijian, R.drawable.ic_pan_2, 1);
				}else{
					showToast("请输入正确的推荐人手机号");
				}
			}
			break;
		// Each tap inflates a new popup over a visible overlay and re-binds tuijian_phone to the
		// new content view, then pre-fills it with the last value read.
		case R.id.tuijian:
			layout_touming.setVisibility(View.VISIBLE);
			popuWindow = YLBConversionUtils.getPopupWindowByResId(this, R.layout.new_tuijian_popview);
			popuWindow.showAtLocation((View) findViewById(R.id.un_login_panel), Gravity.CENTER, 0, 0);
			popuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Closing the popup by any route hides the overlay and runs dismissPopW, which
			// restores the window alpha and the default button label.
			popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					dismissPopW();
					layout_touming.setVisibility(View.GONE);
				}
			});
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
			tuijian_phone = (EditText) popuWindow.getContentView().findViewById(R.id.tuijian_phone);
			if(!YLBConversionUtils.isNullOrEmpter(tuijianPhone)){
				tuijian_phone.setText(tuijianPhone);
			}
			break;
		case R.id.distance_login:
			startActivity(new Intent(this, LoginActivity.class));
			setPageSwitchAnim(0, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when no popup was ever created; otherwise dismisses it, resets window alpha to
	 * 1, and puts back the default label and ic_pan icon if no number has been stored.
	 */
	private void dismissPopW() {
		if (popuWindow != null) {
			popuWindow.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
			if (YLBConversionUtils.isNullOrEmpter(tuijianPhone)) {
				tuijian.setText("填写推荐人");
				YLBConversionUtils.addDrawableToTextView(this, tuijian, R.drawable.ic_pan, 1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Appending "" makes a null message display as the text "null" instead of failing.
	 */
	private void tips(String msg) {
		tv_tips.setText(msg + "");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		account = (MyCleanEditText) findViewById(R.id.account);
		password = (MyCleanEditText) findViewById(R.id.password);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		tuijian = (Button) findViewById(R.id.tuijian);
		iv_register_ad=(ImageView) findViewById(R.id.iv_register_ad);
		layout_touming = (LinearLayout) findViewById(R.id.register_touming);
	}

	@Override
	public void initData() {
		super.initData();
		instance = this;
		TongJi_Tag = "register";
	}

	@Override
	public void doHttp() {
		super.doHttp();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getRegisterAdImg();
		// The ad reply is routed to the handler as message 3008.
		getDataFromCacheThen2Url(loadUrl, handler, 3008 ,true,"getRegisterAdImg");
	}
	
	// 1003: registration check result, 3008: register ad image
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1000 moves on to step two; any other code shows the server's msg; a null obj or
			// null data is ignored silently.
			case 1003:
				if (msg.obj != null) {
					RegCheck data = (RegCheck) msg.obj;
					if (data.data != null) {
						if (data.data.code == 1000) {
							Intent intent = new Intent(NewRegister1Activity.this, NewRegister2Activity.class);
							intent.putExtra("phoneNum", phoneNum);
							intent.putExtra("pwd", pwd);
							startActivity(intent);
						} else {
							YLBConversionUtils.showToast(data.data.msg + "", NewRegister1Activity.this);
						}
					}
				}
				break;
			case 3008:
				if (msg.obj != null) {
					RegisterAd data = (RegisterAd) msg.obj;
					if (data.data != null) {
						if (data.data.code == 1000) {
							// An empty adUrl leaves the image view as laid out.
							if(!"".equals(data.ad.adUrl)){
								setBitmapToImageView(iv_register_ad, data.ad.adUrl, R.drawable.loading);
							}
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

	private void register() {
		// tuijianPhone is sent as it stands, which is null if the popup's sure button was never
		// pressed.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getRegCheck(phoneNum, pwd, tuijianPhone);
		getDataByUrl(loadUrl, handler , 1003);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.setPageSwitchAnim(2, false);
	}
}
