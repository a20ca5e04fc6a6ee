/*
 * Shows the settings screen for a logged-in account: phone number, a payment-password row labeled
 * set or reset, a push-notification toggle, the version with an update check, help, contact,
 * feedback, an optional investment risk assessment link, gesture lock setup and logout.
 * createIntent packs the launch extras that initData reads. initData also restores the push flag
 * from the file cache and reads the per-account gesture flag through initSSMM. onViewClick
 * dispatches each tap by view id to another screen, the lock flow, the update check or logout, and
 * onResume reapplies the password label and rereads the gesture flag.
 */
package com.zenvaro.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telverix.init.Init;
import com.umeng.message.PushAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.setting.ContactAddressActivity;
import com.zenvaro.android.mainscreen.setting.ContactUsActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.setting.ResetPasswordActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.common.UpdateHelper;
import com.zenvaro.android.utils.SharedPrefencesHelper;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

public class NewSettingActivity extends BaseActivity {
	/**
	 * Extra keys shared by createIntent and initData; both must use the same strings or the extras
	 * arrive null.
	 */
	private static final String PAY_PWD_FLAG = "pay";
	private static final String PHONE = "phone";
	private static final String QUEST = "quest";
	private static final String AUTH = "auth";
	/**
	 * 重置支付密码
	 */
	private TextView reset_pay_pwd;
	/**
	 *信息推送
	 */
	private Button btn_xxts;
	/**
	 *检查更新
	 */
	private Button btn_jcgx;
	/**
	 * 联系电话
	 */
	private TextView user_tele;
	private String phone;
	private String pay_pwd;
	/**
	 * 投资评估url
	 */
	private String questUrl;
	/**
	 * 是否开了消息推送
	 */
	private boolean flag_xxts = true;
	private LinearLayout layout_invest_query;
	/**
	 * True when no gesture flag has been cached for this account; set only by initSSMM and read by
	 * the set_hand_pattern click.
	 */
	private boolean is_first;
	/**
	 * 是否开了手势密码
	 */
	private boolean flag_ssmm;
	/**
	 * Static, so each launch overwrites the one value shared by all instances; it is 0 when the
	 * extra is missing.
	 */
	public static int auth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_setting_activity);
		init();
	}

	@Override
	public void initData() {
		// Uses the views bound in initWidget, so initWidget must run first or these calls fail on
		// null views.
		super.initData();
		phone = getIntent().getStringExtra(PHONE);
		auth = getIntent().getIntExtra(AUTH, 0);
		pay_pwd = getIntent().getStringExtra(PAY_PWD_FLAG);
		accountManager = AccountManager.getInstance(this);
		// A missing cache entry means push was never toggled, so the default is on; a cached false
		// from an earlier toggle restores the off icon.
		Object obj = YLBObjectCacheToFile.getCache("flag_xxts", Boolean.class, this);
		if(obj!=null) {
			flag_xxts = (Boolean)obj;
		}else {
			flag_xxts = true;
		}
		YLBConversionUtils.addDrawableToTextView(this, btn_xxts, flag_xxts ? R.drawable.ic_on : R.drawable.ic_off, 3);
		// substring(9) drops the first nine characters of the version name; a name shorter than
		// that makes substring throw.
		btn_jcgx.setText("当前版本" + Init.getVersionName().substring(9));
		// Concatenating with an empty string shows the text null when the phone extra is absent.
		user_tele.setText(phone + "");
		// Only the flag value "0" selects the set label (设置支付密码); any other value, including a
		// missing extra, selects reset.
		if ("0".equals(pay_pwd)) {
			reset_pay_pwd.setText("设置支付密码");
		} else {
			reset_pay_pwd.setText("重置支付密码");
		}
		questUrl = getIntent().getStringExtra(QUEST);
		// With no assessment URL the whole row is hidden; the click case checks the URL again.
		if (YLBConversionUtils.isNullOrEmpter(questUrl )) {
			
				layout_invest_query.setVisibility(View.GONE);
			
		} 
		// Stores whichever label was chosen under title_content in shared preferences.
		SharedPrefencesHelper.save(this, "title_content", reset_pay_pwd.getText().toString());
		
		initSSMM();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		btn_xxts = (Button) findViewById(R.id.btn_xxts);
		btn_jcgx = (Button) findViewById(R.id.btn_jcgx);
		user_tele = (TextView) findViewById(R.id.user_tele);
		reset_pay_pwd = (TextView) findViewById(R.id.reset_pay_pwd);
		layout_invest_query = (LinearLayout) findViewById(R.id.invest_quest);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The label is recomputed from the same launch extra, and initSSMM rereads the cache so
		// the next gesture-row tap sees the flag as it is after another screen has been on top.
		if("0".equals(pay_pwd)) {
			reset_pay_pwd.setText("设置支付密码");
		}else {
			reset_pay_pwd.setText("重置支付密码");
		}
		initSSMM();
	}
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.contact_address:
			intent = new Intent(this, ContactAddressActivity.class);
			startActivity(intent);
			setPageSwitchAnim(3, true);
			break;
		case R.id.set_login_password:
			startActivity(ResetPasswordActivity.createIntent(this, phone, 1));
			setPageSwitchAnim(3, true);
			break;
		case R.id.set_pay_password:
			intent = ResetPasswordActivity.createIntent(this, phone, 2);
			startActivity(intent);
			setPageSwitchAnim(3, true);
			break;
		case R.id.set_hand_pattern:
			// initSSMM runs again so is_first matches the cache at tap time; the two branches
			// differ only in the action given to setLockAction, 0 for first setup and 1 for reset.
			initSSMM();
			if(is_first) {
				//第一次设置
				LockActivity.patternLock(NewSettingActivity.this);
				LockActivity.setLockAction(0);
				LockActivity.show();
				setPageSwitchAnim(3, true);
			}else {
				//重置手势密码
				LockActivity.patternLock(NewSettingActivity.this);
				LockActivity.setLockAction(1);
				LockActivity.show();
				setPageSwitchAnim(3, true);
			}
			break;
			case R.id.btn_xxts:
				// Flips the flag, switches push delivery to match, updates the icon and persists
				// the value so initData restores it; for example a cached false becomes true,
				// enables push and shows ic_on.
				flag_xxts = !flag_xxts;
				if(flag_xxts) {
					PushAgent.getInstance(this).enable();
				}else {
					PushAgent.getInstance(this).disable();
				}
				YLBConversionUtils.addDrawableToTextView(this, btn_xxts, flag_xxts ? R.drawable.ic_on : R.drawable.ic_off, 3);
				YLBObjectCacheToFile.doCache("flag_xxts", flag_xxts, this);
				break;
			case R.id.btn_bzzx:
				// String.valueOf keeps the concatenation working if Online_URL is null, giving a
				// URL that starts with null.
				Intent intent3 = WebActivity.createIntent(NewSettingActivity.this, new StringBuilder(String.valueOf(Config.Online_URL)).append("Help/Index/").toString(), "服务大厅", "返回", true);
				startActivity(intent3);
				break;
			case R.id.btn_lxwm:
				Intent intent1 = ContactUsActivity.createIntent(this);
				startActivity(intent1);
				break;
			case R.id.btn_fkyj:
				Intent intent2 = SuggestionOrFeedbackActivity.createIntent(this);
				startActivity(intent2);
				break;
			case R.id.btn_jcgx:
				UpdateHelper.getInstance().checkUpdate(this,false);
				break;
			case R.id.invest_quest:
				// Taps that reach this case while the URL is empty do nothing.
				if(!YLBConversionUtils.isNullOrEmpter(questUrl)) {
					startActivity(WebActivity.createIntent(this, questUrl, "投资风险评估", "返回", false));
					setPageSwitchAnim(3, true);
				}
				break;
			//退出登录
			case R.id.logout_button:
				// Clears the stored session before opening the login screen; finish then removes
				// this screen so back does not return to logged-out settings.
				accountManager.logout();
				YLBConversionUtils.refresh();
				 intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				setPageSwitchAnim(0, false);
				finish();
				break;
		default:
			break;
	}
}
	/**
	 * 查看是否开了手势密码
	 */
	private void initSSMM(){
		// The key is per account. An absent or non-Boolean value marks first-time setup. is_first
		// is recomputed on every call.
		Object obj = YLBObjectCacheToFile.getCache("open_ssmm&"+getAccountID(), Boolean.class, NewSettingActivity.this);
		if(obj instanceof Boolean) {
			flag_ssmm = (Boolean)obj;
			is_first = false;
		}
		else {
			is_first = true;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}

	/**
	 * Builds the launch intent with the four extras initData reads; a null or empty questUrl hides
	 * the assessment row.
	 */
	public static Intent createIntent(Context context, String phone, int auth, String pay_password_flag, String questUrl) {
		Intent intent = new Intent(context, NewSettingActivity.class);
		intent.putExtra(PHONE, phone);
		intent.putExtra(AUTH, auth);
		intent.putExtra(PAY_PWD_FLAG, pay_password_flag);
		intent.putExtra(QUEST, questUrl);
		return intent;
	}

}
