/*
 * Lets a signed-in user set or reset a login or payment password. The user first requests an SMS
 * code, then submits the new password together with that code. The mode comes from the launching
 * intent: createPayIntent supplies flag and pay_title, createIntent supplies a numeric password
 * type, and initData turns these into the screen title and the type sent to the server. getVcode
 * and submit both validate the two password fields and post requests through getDataByUrl. Replies
 * come back to the shared handler under what 1009 and 1010, and the stored 1009 reply in code must
 * exist before submit will send the reset.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.profit.NewProfitAccountActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.ResetPassword;
import com.zenvaro.android.model.ResetVcode;
import com.zenvaro.android.utils.SharedPrefencesHelper;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class ResetPasswordActivity extends YLBBaseActivity{
	private Button btn_back, btn_submit, btn_getVcode;
	private EditText et_newPwd, et_vcode, et_confirm_newPwd;
	private TextView tv_error,tv_title;
	/**
	 * Password type from the intent extra; 1 is the login-password mode that adds the
	 * checkPassword format rule. It stays 0 when flag is "0", because the extra is then never
	 * read.
	 */
	private int type;
	/**
	 * Countdown bound to the code button, built in initData and started only after the server
	 * confirms a code was sent.
	 */
	private com.zenvaro.android.utils.Utils.TimeCount time;
	private ResetPassword password;
	/**
	 * Phone number used in both requests, read from preferences under a key built from the current
	 * user's uid rather than from the PHONE extra.
	 */
	private String phone;
	private static final String PHONE = "phone";
	private static final String PWD_TPYE = "pwe_type";
	private static final String FLAG="flag";
	private static final String PAY_FLAG="pay_flag";
	private static final String PAY_TITLE="pay_title";
	private String flag,payTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_reset_password);
		
		init();
	}

	@Override
	public void onDestroy() {
		// Stop the countdown so it does not keep ticking against this screen's button after the
		// screen is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		tv_title=(TextView) findViewById(R.id.title_reset_pwd);
		et_newPwd = (EditText) findViewById(R.id.input_pwd);
		et_confirm_newPwd = (EditText) findViewById(R.id.mine_confirm_pwd);
		et_vcode = (EditText) findViewById(R.id.mine_vcode);
		btn_getVcode = (Button) findViewById(R.id.mine_getVcodeBtn);
		btn_submit = (Button) findViewById(R.id.reset_button);
		tv_error = (TextView) findViewById(R.id.error_tip);
		btn_back = (Button) findViewById(R.id.reset_img_back);
	}
	
	@Override
	public void initData() {
		super.initData();
		btn_getVcode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// 120000 ms in total with a 1000 ms tick, so the button counts down for two minutes.
		time = new Utils.TimeCount(btn_getVcode, 120000, 1000);
		phone = SharedPrefencesHelper.read(this, "NORMAL_PHONE@" + accountManager.getUid());
		
		payTitle=getIntent().getStringExtra(PAY_TITLE);
		flag=getIntent().getStringExtra(FLAG);
		// Flag "0" marks the set-payment-password entry from createPayIntent. Otherwise the
		// numeric type chooses between the login and payment titles, and for type 2 a stored title
		// decides whether the screen reads as set or reset.
		if("0".equals(flag)){
			tv_title.setText("设置支付密码");
		}else{
			type = getIntent().getIntExtra(PWD_TPYE, 0);
			if (type == 1) {
				tv_title.setText("重置登录密码");
			} else if (type == 2) {
				String title=SharedPrefencesHelper.read(this, "title_content");
				if("设置支付密码".equals(title)){
					tv_title.setText("设置支付密码");
				}else{
					tv_title.setText("重置支付密码");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reset_img_back:
			onBackPressed();
			break;
		case R.id.mine_getVcodeBtn:
			getVcode();
			break;
		case R.id.reset_button:
			submit();
			break;
		}

	}

	public void getVcode() {
		String new_pwd = et_newPwd.getText().toString();
		String confirm_pwd = et_confirm_newPwd.getText().toString();
		// Checks run in order and only the first failing one shows a toast; the format rule
		// applies only when type is 1.
		if (YLBConversionUtils.isNullOrEmpter(new_pwd)
				|| YLBConversionUtils.isNullOrEmpter(confirm_pwd)) {
			showToast("请输入新密码!");
		} else if (type == 1 && !checkPassword(new_pwd)) {
			showToast("密码需为6~16位数字和字母组合");
		}else if (!new_pwd.equals(confirm_pwd)) {
			showToast("两次输入的新密码不一致!");
		} else {
			ArrayList<String> loadUrl=new ArrayList<String>();
			// Coming from the page titled "我的页面" forces type 2 in the request; otherwise the
			// current type is sent, so a pay intent with any other title sends 0.
			if("我的页面".equals(payTitle)&&payTitle!=null){
				loadUrl = YLBAllURLNameUtils.getVcodeForAccount(
						phone, 2);
			}else{
				loadUrl = YLBAllURLNameUtils.getVcodeForAccount(
						phone, type);
			}
			getDataByUrl(loadUrl, handler, 1009);
		}
		
	}
	
	/**
	 * Returns the field's text, or an empty string when the field or its Editable is null.
	 */
	private String getString(EditText editText) {
		String editString = "";
		
		if (editText == null) {
			editString = "";
		} else {
			Editable editable = editText.getText();
	
			if (editable == null) {
				editString = "";
			} else {
				editString = editable.toString();
			}
		}
		
		return editString;
	}
	
	public void submit() {
		String new_pwd = et_newPwd.getText().toString();
		String confirm_pwd = et_confirm_newPwd.getText().toString();
		String vcodeStr = et_vcode.getText().toString();
		// Errors go to tv_error through Utils.showErrorInfo, which also receives the handler. The
		// checks stop at the first failure, in this order: new password, format (type 1 only),
		// confirmation, match, code entered, code requested.
		if (TextUtils.isEmpty(new_pwd)) {
			Utils.showErrorInfo(tv_error, handler,
					getString(R.string.toast_password_empty));
		} else if(type == 1 && !checkPassword(new_pwd)){
			Utils.showErrorInfo(tv_error, handler,
					"密码需为6~16位数字和字母组合");
		} else if (TextUtils.isEmpty(confirm_pwd)) {
			Utils.showErrorInfo(tv_error, handler,
					getString(R.string.toast_confirm_password_empty));
		} else if (!new_pwd.equals(confirm_pwd)) {
			Utils.showErrorInfo(tv_error, handler,
					getString(R.string.toast_confirm_password_error));
		} else if(TextUtils.isEmpty(vcodeStr)){
			Utils.showErrorInfo(tv_error, handler,
					getString(R.string.toast_vcode_empty));
		} else if (code == null) {
			Utils.showErrorInfo(tv_error, handler,
					getString(R.string.toast_please_getvcode));
		} else {
			ArrayList<String> loadUrl=new ArrayList<String>();
			// Same type rule as getVcode, sent as a string: "2" from the page titled "我的页面", else
			// the current type.
			if("我的页面".equals(payTitle)&&payTitle!=null){
				loadUrl = YLBAllURLNameUtils.getResetAllPwd(
						phone, new_pwd, vcodeStr, "2");
			}else{
				loadUrl = YLBAllURLNameUtils.getResetAllPwd(
						phone, new_pwd, vcodeStr, String.valueOf(type));
			}
			getDataByUrl(loadUrl, handler, 1010);
		}
	}

	private ResetVcode code;

	/**
	 * Runs on the thread that created the activity, so replies update views directly; returning
	 * false lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1009:
				if (msg.obj != null) {
					code = (ResetVcode) msg.obj;
					if (code.data != null) {
						switch (code.data.code) {
						case 1000:
							YLBConversionUtils.showToast("验证码发送成功", ResetPasswordActivity.this);
							// The countdown starts only after result code 1000, not when the
							// request is made.
							time.start();
							break;
						default:
							YLBConversionUtils.showToast(code.data.msg+"", ResetPasswordActivity.this);
							break;
						}
					}
				}
				break;
			// Hides the error tip again.
			case 3005:
				tv_error.setVisibility(View.INVISIBLE);
				break;
			case 1010:
				if(msg.obj != null){
					password = (ResetPassword) msg.obj;
					if(password.data != null){
						// Set for every reply that carries data, before the result code is
						// checked.
						NewProfitAccountActivity.refreshNewProfitAccount=true;
						switch (password.data.code) {
						case 1000:
							YLBConversionUtils.showToast("修改成功", ResetPasswordActivity.this);
							// On success the user page is flagged to refresh and this screen
							// closes.
							UserFragment.refreshUser = true;
							finish();
							break;
						default:
							YLBConversionUtils.showToast(password.data.msg + "", ResetPasswordActivity.this);
							break;
						}
					}
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Builds the intent for the typed entry; the phone extra is written, but initData takes the
	 * phone from preferences.
	 */
	public static Intent createIntent(Context context, String phone, int pwdType) {
		Intent intent = new Intent(context, ResetPasswordActivity.class);
		intent.putExtra(PHONE, phone);
		intent.putExtra(PWD_TPYE, pwdType);
		return intent;
	}
	
	/**
	 * Builds the intent for the payment entry; no type extra is set, so type ends up 0.
	 */
	public static Intent createPayIntent(Context context,String flag,String pay_title){
		Intent intent = new Intent(context, ResetPasswordActivity.class);
		intent.putExtra(FLAG, flag);
		intent.putExtra(PAY_TITLE, pay_title);
		return intent;
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}
}
