/*
 * Shows the account page: the phone number, a payment-password row labeled set or reset, and rows
 * for contact address, login password, payment password and gesture lock. createIntent packs the
 * launch extras. initWidget binds the views and registers this activity as click listener, and
 * onClick routes taps by view id to the matching screen or the lock flow. initData fills the
 * labels from the extras and reads the per-account gesture flag; onResume repeats both so the
 * gesture row acts on the cached flag as it is on return.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.mainscreen.setting.ContactAddressActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.setting.ResetPasswordActivity;
import com.zenvaro.android.utils.SharedPrefencesHelper;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Same key strings as NewSettingActivity; createIntent and initData must agree on them.
	 */
	private static final String PAY_PWD_FLAG = "pay";
	private static final String PHONE = "phone";
	private static final String AUTH = "auth";
	private TextView tv_reset_pwd;
	private TextView tv_phone;
	private String phone;
	private String pay_pwd;
	/**
	 * True when no gesture flag is cached for this account; written only by initSSMM.
	 */
	private boolean is_first;
	/**
	 * 是否开了手势密码
	 */
	private boolean flag_ssmm;
	/**
	 * Static and separate from NewSettingActivity.auth; each launch overwrites it, with 0 when the
	 * extra is missing.
	 */
	public static int auth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_layout);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		LinearLayout layout_contact_address = (LinearLayout) findViewById(R.id.contact_address);
		LinearLayout layout_set_hand_pattern = (LinearLayout) findViewById(R.id.set_hand_pattern);
		LinearLayout layout_reset_login_pwd = (LinearLayout) findViewById(R.id.set_login_password);
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_set_ssmm);
		LinearLayout layout_pay_pwd = (LinearLayout) findViewById(R.id.set_pay_password);
		Button iv_back = (Button) findViewById(R.id.iv_back);
		Button btn_ssmm = (Button) findViewById(R.id.btn_ssmm);
		tv_phone = (TextView) findViewById(R.id.user_tele);
		tv_reset_pwd = (TextView) findViewById(R.id.reset_pay_pwd);
		// Each tap on these views reaches onClick, which switches on the view id.
		layout_contact_address.setOnClickListener(this);
		layout_set_hand_pattern.setOnClickListener(this);
		layout_reset_login_pwd.setOnClickListener(this);
		layout_pay_pwd.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_ssmm.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// initWidget must have run first, since tv_phone and tv_reset_pwd are dereferenced here.
		phone = getIntent().getStringExtra(PHONE);
		auth = getIntent().getIntExtra(AUTH, 0);
		pay_pwd = getIntent().getStringExtra(PAY_PWD_FLAG);
		// The phone is shown through getProtectedMobile rather than as passed in the extra.
		tv_phone.setText(YLBConversionUtils.getProtectedMobile(phone));
		// Only the flag "0" selects the set label; null or any other value selects reset.
		if ("0".equals(pay_pwd)) {
			tv_reset_pwd.setText("设置支付密码");
		} else {
			tv_reset_pwd.setText("重置支付密码");
		}
		// Writes the same title_content key that NewSettingActivity writes, so whichever of the
		// two screens ran initData last decides the stored value.
		SharedPrefencesHelper.save(this, "title_content", tv_reset_pwd.getText().toString());
		initSSMM();
	}
	/**
	 * 查看是否开了手势密码
	 */
	private void initSSMM(){
		// Same per-account key as NewSettingActivity and AccountManager.logout. An absent or
		// non-Boolean value marks first-time setup. Each call recomputes is_first.
		Object obj = YLBObjectCacheToFile.getCache("open_ssmm&"+getAccountID(), Boolean.class, this);
		if(obj instanceof Boolean) {
			flag_ssmm = (Boolean)obj;
			is_first = false;
			
		}
		else {
			is_first = true;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if("0".equals(pay_pwd)) {
			tv_reset_pwd.setText("设置支付密码");
		}else {
			tv_reset_pwd.setText("重置支付密码");
		}
		initSSMM();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.contact_address:
			intent = new Intent(AccountInfoActivity.this, ContactAddressActivity.class);
			startActivity(intent);
			setPageSwitchAnim(3, true);
			break;
		case R.id.set_login_password:
			startActivity(ResetPasswordActivity.createIntent(AccountInfoActivity.this, phone, 1));
			setPageSwitchAnim(3, true);
			break;
		case R.id.set_pay_password:
			intent = ResetPasswordActivity.createIntent(AccountInfoActivity.this, phone, 2);
			
			
			startActivity(intent);
			setPageSwitchAnim(3, true);
			break;
		case R.id.set_hand_pattern:
		{
			// Refreshing the flag at tap time means a gesture saved since the page opened turns
			// this tap into a reset (action 1) instead of first setup (action 0).
			initSSMM();
			if(is_first) {
				//第一次设置
				LockActivity.patternLock(AccountInfoActivity.this);
				LockActivity.setLockAction(0);
				LockActivity.show();
				setPageSwitchAnim(3, true);
			}else {
				//重置手势密码
				LockActivity.patternLock(AccountInfoActivity.this);
				LockActivity.setLockAction(1);
				LockActivity.show();
				setPageSwitchAnim(3, true);
			}
		}
		break;
		default:
		 break;
		}
	}

	/**
	 * Unlike the settings screen, no assessment URL is passed.
	 */
	public static Intent createIntent(Context context, String phone, int auth, String pay_password_flag) {
		Intent intent = new Intent(context, AccountInfoActivity.class);
		intent.putExtra(PHONE, phone);
		intent.putExtra(AUTH, auth);
		intent.putExtra(PAY_PWD_FLAG, pay_password_flag);
		return intent;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}
}
