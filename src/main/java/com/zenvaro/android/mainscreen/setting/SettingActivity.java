/*
 * Shows a settings screen driven by three intent extras (phone, pay-password flag and quest URL)
 * that createIntent packs. Setup fills the labels, reads the push state from PushAgent, hides the
 * quest row when it has no URL, and saves the pay-password label text to shared preferences.
 * onViewClick switches on the clicked view's ID. Most branches start another activity; the others
 * toggle push messages, open the pattern lock, compare the cached server version code with the
 * installed one, or log out. Log out clears the user, opens login, finishes this screen and clears
 * the user fragment held by MainScreenActivity.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telverix.init.Init;
import com.umeng.message.PushAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.mainscreen.user.UserFragment;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.SharedPrefencesHelper;
import com.zenvaro.android.widget.MyUpdateDialog;

/**
 * 设置
 */
public class SettingActivity extends YLBBaseActivity {
    @Bind(R.id.btn_xxts)
    TextView btnXxts;
    @Bind(R.id.btn_fkyj)
    TextView btnFkyj;
    @Bind(R.id.btn_jcgx)
    TextView btnJcgx;
    @Bind(R.id.user_tele)
    TextView userTele;
    @Bind(R.id.customer_phone)
    LinearLayout customerPhone;
    @Bind(R.id.contact_address)
    LinearLayout contactAddress;
    @Bind(R.id.select_value)
    TextView selectValue;
    @Bind(R.id.invest_quest)
    LinearLayout investQuest;
    @Bind(R.id.tv_reset_pwd)
    TextView tvResetPwd;
    @Bind(R.id.set_hand_pattern)
    LinearLayout setHandPattern;
    @Bind(R.id.set_login_password)
    LinearLayout setLoginPassword;
    @Bind(R.id.reset_pay_pwd)
    TextView resetPayPwd;
    @Bind(R.id.set_pay_password)
    LinearLayout setPayPassword;
    @Bind(R.id.logout_button)
    Button logoutButton;

    private boolean flag_ssmm;
    /**
     * Starts true until initIntentAndMemData loads the current push state from PushAgent.
     */
    private boolean flag_xxts = true;
    private boolean is_first;
    private MyUpdateDialog dialog;
    private UserHelper userHelper;
    private String phone;
    private String pay_pwd;
    private static final String PHONE = "phone";
    private static final String PAY_PWD_FLAG = "pay";
    private static final String QUEST = "quest";
    private String questUrl;

    /**
     * Takes the UserHelper singleton when the activity is constructed, so the logout branch can
     * clear the current user through it.
     */
    public SettingActivity() {
        userHelper = UserHelper.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_setting_activity);
        // Binding comes before init() so the bound view fields are set before setup code writes
        // text or visibility into them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Either extra may be absent, which leaves phone or pay_pwd null.
        phone = getIntent().getStringExtra(PHONE);
        pay_pwd = getIntent().getStringExtra(PAY_PWD_FLAG);
        // Reads the real push state instead of keeping the default true, so the first toggle in
        // setPushMsg moves away from what PushAgent actually reports.
        flag_xxts = PushAgent.getInstance(this).isEnabled();
        ConversionUtils.addDrawableToTextView(this, btnXxts, flag_xxts ? R.drawable.ic_on : R.drawable.ic_off, 3);
        // substring(9) drops the first nine characters of the version name, so the name must have
        // at least nine characters or substring throws StringIndexOutOfBoundsException.
        btnJcgx.setText("当前版本" + Init.getVersionName().substring(9));
        // Concatenating with an empty string shows the text "null" when the phone extra was
        // missing.
        userTele.setText(phone + "");
        // Only the exact value "0" chooses the 设置 label; any other value, including null, chooses
        // 重置.
        if ("0".equals(pay_pwd)) {
            resetPayPwd.setText("设置支付密码");
        }else{
            resetPayPwd.setText("重置支付密码");
        }
        // An empty or missing URL hides the row here, and the click branch checks the URL again
        // before opening it.
        questUrl = getIntent().getStringExtra(QUEST);
        if(ConversionUtils.isNullOrEmpty(questUrl)){
            investQuest.setVisibility(View.GONE);
        }

        //存入title_content
        SharedPrefencesHelper.save(this, "title_content", resetPayPwd.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the same label choice each time the screen comes back to the foreground,
        // using the pay_pwd value read from the intent.
        if("0".equals(pay_pwd)){
            resetPayPwd.setText("设置支付密码");
        }else{
            resetPayPwd.setText("重置支付密码");
        }
    }

    @Override
    @OnClick({R.id.contact_address, R.id.invest_quest,
            R.id.set_hand_pattern, R.id.set_login_password, R.id.set_pay_password,
            R.id.btn_xxts, R.id.btn_fkyj, R.id.btn_jcgx_parent, R.id.logout_button})
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.contact_address:
                startActivity(new Intent(this, ContactAddressActivity.class));
                break;

            case R.id.btn_xxts:
                setPushMsg();
                break;

            case R.id.btn_fkyj:
                startActivity(SuggestionActivity.createIntent(this));
                break;

            case R.id.btn_jcgx_parent:
                checkAPKUpdate();
                break;
            case R.id.invest_quest:
                if (!ConversionUtils.isNullOrEmpty(questUrl)) {
                    startActivity(WebActivity.createIntent(this, questUrl, "投资风险评估", "设置", false));
                }
                break;
            case R.id.set_hand_pattern:
                setHandPattern();
                break;
            case R.id.set_login_password:
                startActivity(ResetPasswordActivity.createIntent(this, phone, 1));
                break;
            case R.id.set_pay_password:
                startActivity(ResetPasswordActivity.createIntent(this, phone, 2));
                break;
            case R.id.logout_button:
                // Clears the user and starts login before finishing this screen. The fragment
                // cleanup below runs after finish(), which is fine because finish() only schedules
                // the activity to close.
                this.userHelper.setUser(null);
                Intent in = LoginActivity.createIntent(this);
                startActivity(in);
                finish();
                if (MainScreenActivity.getInstance() != null && MainScreenActivity.getInstance().getScreenAllFragments() != null) {
                    // Assumes the fragment at index 3 of the main screen's list is the
                    // UserFragment. The null checks skip the cleanup when the main screen or its
                    // list is missing.
                    UserFragment userFragment = (UserFragment) MainScreenActivity.getInstance().getScreenAllFragments().get(3);
                    if (userFragment != null) {
                        userFragment.clearUserCenterInfo();
                    }
                }

                ConversionUtils.resumeToRefreshAll();
                break;
        }
    }

    /**
     * 消息推送
     */
    private void setPushMsg() {
        // Flips the flag first, so the new value decides whether push is enabled or disabled and
        // which icon is drawn. For example, true becomes false, disable() runs and ic_off is
        // shown.
        flag_xxts = !flag_xxts;
        if (flag_xxts) {
            PushAgent.getInstance(this).enable();
        } else {
            PushAgent.getInstance(this).disable();
        }
        ConversionUtils.addDrawableToTextView(this, btnXxts, flag_xxts ? R.drawable.ic_on : R.drawable.ic_off, 3);

    }

    /**
     * 设置手势密码
     */
    private void setHandPattern() {
        // Reads a per-user boolean whose key is "data_hasSetUnderstand" followed by the user id.
        // The two branches differ only in the lock action passed: 1 when the value is true, 0
        // otherwise.
        boolean isLock = cacheManager.getBoolean("data_hasSetUnderstand" + getUserId_2());
        if (isLock) {
            LockActivity.patternLock(this);
            LockActivity.setLockAction(1);
            LockActivity.setJumpType(0);
            LockActivity.show();
        } else {
            LockActivity.patternLock(this);
            LockActivity.setLockAction(0);
            LockActivity.setJumpType(0);
            LockActivity.show();
        }
    }

    /**
     * Pass "0" as pay_pwd_flag to get the set-password label, and an empty or null questUrl to
     * hide the quest row.
     */
    public static Intent createIntent(Context context, String phone, String pay_pwd_flag, String questUrl) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(PHONE, phone);
        intent.putExtra(PAY_PWD_FLAG, pay_pwd_flag);
        intent.putExtra(QUEST, questUrl);
        return intent;
    }

    /**
     * 检查是否有版本更新
     */
    private void checkAPKUpdate() {
        int currentNetVersionCode = cacheManager.getInteger("data_download_version");
        int localVerisonCode = Init.getVersionCode();
        // No dialog appears unless the installed version code is strictly lower than the cached
        // one. For example, installed 12 and cached 13 show the dialog, while 13 and 13, or 14 and
        // 13, show the toast instead.
        if (localVerisonCode == currentNetVersionCode || localVerisonCode > currentNetVersionCode) {
            showToast("该版本是最新版");
        } else if (localVerisonCode < currentNetVersionCode) {
            dialog = new MyUpdateDialog(this, new MyUpdateDialog.OnUpdateDialogListener() {
                @Override
                public void onConfirmClick() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // Confirming opens the cached download URL with an ACTION_VIEW intent and
                    // leaves the dialog open. Cancel dismisses it, and back does nothing.
                    Uri content_url = Uri.parse(cacheManager.getString("data_download_url"));
                    intent.setData(content_url);
                    startActivity(intent);
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }

                @Override
                public void onBackClick() {
                }
            });
            dialog.show();
        }
    }

}
