/*
 * Runs a sign-up step for a phone number passed in the launching intent. On start it requests a
 * code and runs a 60-second timer on the code button, then checks the entered code and password
 * and sends the registration. A registration reply triggers a login with the same phone number and
 * password. The login reply stores the user, calls MainScreenActivity.toHome and shows
 * LockActivity carrying the reward amount and coupon link. Replies come back through bindData and
 * are routed by class, and error replies and network failures swap the spinner back for the
 * register button.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.lock.LockActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.module.RegisterCode;
import com.zenvaro.android.module.TelAdd;
import com.zenvaro.android.net.Config;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.DownTimer;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.android.widget.RotateImageView;

/**
 *
 * <p> 注册界面</p>
 *
 */
public class RegisterCodeActivity extends YLBBaseActivity {
    @Bind(R.id.edit_code) MyCleanEditText mEditText_Code;
    @Bind(R.id.button_code) Button mButton_Code;
    @Bind(R.id.edit_password) MyCleanEditText mEditText_Password;
    @Bind(R.id.watche_eye) ImageView mImageView_Eye;
    @Bind(R.id.tv_tips) TextView mTextView_Tips;
    @Bind(R.id.agreement_check) CheckBox mCheckBox;
    @Bind(R.id.ylb_agreement) Button ylbAgreement;
    @Bind(R.id.button_register) Button mButton_Register;
    @Bind(R.id.rotate_image) RotateImageView rotateImage;
    @Bind(R.id.rotate_text) TextView rotateText;
    @Bind(R.id.rotate_layout) RelativeLayout mLayout_Rotate;
    @Bind(R.id.un_login_panel) LinearLayout unLoginPanel;
    
    private ConversionUtils.TimeCount time;
    private String phoneNum = "";
    private String password = "";
    /**
     * Extra keys the launching intent must use; the phone number is required, and the inviter code
     * is sent as read, even when absent.
     */
    public static final String INVISTER_KEY = "inviterCode";
    public static final String PHONE_KEY = "phoneNum";
    private String inviterCode = "";
    /**
     * Static, so every instance shares it: the register_success analytics event fires once, then
     * this stays false until the five-second countTimer resets it.
     */
    private static boolean canRecord = true;
    private boolean flag_eye = false;
    private String rewardMoney = "";
    private String couponsUrl = "";
    /**
     * Also static; it is non-null only while that five-second window runs, which keeps downTime
     * from starting a second timer.
     */
    private static CountDownTimer countTimer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        ButterKnife.bind(this);
    }

    @Override public void initWidget(View... v) {
        super.initWidget(v);
        setToolbarTitle("");
				showRightTV(getString(R.string.lable_login));
        setAllBackDrawable(R.drawable.login_bg);
        // The agreement box starts checked, so the register button starts enabled; the listener
        // set in initIntentAndMemData keeps the two in step afterwards.
        mCheckBox.setChecked(true);
        mButton_Register.setEnabled(true);
        showButton();
        phoneNum = getIntent().getStringExtra(PHONE_KEY);
        // Every request here needs the phone number, so the screen backs out without one; the
        // inviter code below is still read.
        if (StringUtil.equalsNullOrEmpty(phoneNum)) {
            onBackPressed();
        }
        inviterCode = getIntent().getStringExtra(INVISTER_KEY);
    }

    @Override public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Must exist before the code button can be tapped, since onViewClick restarts it; it
        // drives mButton_Code for 60 000 ms in 1000 ms steps.
        time = new ConversionUtils.TimeCount(mButton_Code, 60 * 1000, 1000);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                // Unchecking disables the button and shows the disabled background; checking
                // restores both.
                mButton_Register.setEnabled(checked);
                if (!checked) {
                    mButton_Register.setBackgroundResource(R.drawable.rectangle_invest_bg);
                } else {
                    mButton_Register.setBackgroundResource(R.drawable.new_login_selector);
                }
            }
        });

        // The first code request goes out as soon as the screen opens, with the button timer
        // already running.
        time.start();
        showLoading();
        getCode();
    }

    private void showButton() {
        mButton_Register.setVisibility(View.VISIBLE);
        mLayout_Rotate.setVisibility(View.GONE);
    }

    private void showRotateLoaing() {
        mButton_Register.setVisibility(View.GONE);
        mLayout_Rotate.setVisibility(View.VISIBLE);
    }

    @Override public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.button_register: {
                doRegister();
                break;
            }
            case R.id.watche_eye: {
                watchEye(v);
                break;
            }

            case R.id.button_code: {
                // Each tap restarts the button timer and asks for a new code; a failed reply
                // undoes the timer in doWithRegistercode.
                time.start();
                getCode();
                break;
            }

            case R.id.ylb_agreement:
                // Adds a slash only when the base URL lacks one, so a base with or without a
                // trailing slash gives exactly one before the path.
                Intent intent =
                        WebActivity.createIntent(this, Config.Online_URL
                                + (Config.Online_URL.endsWith("/") ? "" : "/") + "xieyi/xieyi02.htm",
                                "永利宝理财服务条款", "返回", false);
                startActivity(intent);
                break;
	            case R.id.tv_right:
		            Intent intents = LoginActivity.createIntent(this);
		            startActivity(intents,true);
		            break;
            default:
                break;
        }
    }

    private void watchEye(View v) {
        password = mEditText_Password.getText().toString();
        // With an empty password the tip is shown and the eye state is left unchanged.
        if (ConversionUtils.isNullOrEmpty(password)) {
            mTextView_Tips.setText("请填写密码");
        } else {
            // A true flag_eye means plain text with the open-eye icon; false masks the text with
            // the closed-eye icon.
            flag_eye = !flag_eye;
            ((ImageView) v).setImageResource(flag_eye ? R.drawable.ic_eye_on : R.drawable.ic_eye_off);
            mEditText_Password.setTransformationMethod(
                    !flag_eye ? PasswordTransformationMethod.getInstance()
                            : HideReturnsTransformationMethod.getInstance());
        }
    }

    // 注册
    private void doRegister() {
        // The checks run in order and stop at the first failure, each writing its own tip: empty
        // code, empty password, then the format test in checkPassword. Only input that passes all
        // three is sent.
        if (StringUtil.equalsNullOrEmpty(mEditText_Code.getText().toString().trim())) {
            mTextView_Tips.setText("请填写验证码");
        } else if (StringUtil.equalsNullOrEmpty(mEditText_Password.getText().toString().trim())) {
            mTextView_Tips.setText("请填写密码");
        } else if (!ConversionUtils.checkPassword(mEditText_Password.getText().toString().trim())) {
            mTextView_Tips.setText("密码需为6~16位数字和字母组合");
        } else {
            sendRegister();
            // The register button stays hidden behind the spinner until a reply or an error calls
            // showButton.
            showRotateLoaing();
        }
    }

    // 获取验证码
    private void getCode() {
        dataUtils.getRegisterCode(phoneNum, true, false, this);
    }

    // 注册
    private void sendRegister() {
        // Code and password are trimmed the same way doRegister checked them.
        dataUtils.registerUsr(mEditText_Code.getText().toString().trim(), phoneNum,
                mEditText_Password.getText().toString().trim(), inviterCode, false, false, this);
    }

    @Override public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        // Code, registration and login replies arrive as RegisterCode, TelAdd and Login; other
        // types are ignored here.
        if (baseBean instanceof RegisterCode) {
            RegisterCode response = (RegisterCode) baseBean;
            doWithRegistercode(response);
        } else if (baseBean instanceof TelAdd) {
            TelAdd telAdd = (TelAdd) baseBean;
            doRegisterResult(telAdd);
        } else if (baseBean instanceof Login) {
            Login login = (Login) baseBean;
            doLoginResult(login);
        }
    }

    @Override public void onErrorCodeUpdateUI(BaseBean baseBean) {
        super.onErrorCodeUpdateUI(baseBean);
        // Only registration and login errors restore the button; a failed code request is handled
        // in doWithRegistercode instead.
        if (baseBean instanceof TelAdd) {
            showButton();
        } else if (baseBean instanceof Login) {
            showButton();
        }
    }

    @Override public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Any network failure, including one on the code request, brings the register button back.
        showButton();
    }

    private void doWithRegistercode(RegisterCode response) {
        if (response.code != null) {
            // 1000 only confirms with a toast. Any other code shows the server message and resets
            // the button's text, colour and clickability so a new code can be requested. A reply
            // without a code object does nothing.
            if (response.code.code == 1000) {
                showToast("验证码发送成功");
            } else {
                showToast("" + response.code.msg);
                time.cancel();
                mButton_Code.setText("获取验证码");
                mButton_Code.setTextColor(getResources().getColor(R.color.color_c16));
                mButton_Code.setClickable(true);
            }
        }
    }

    // 注册
    private void doRegisterResult(TelAdd telAdd) {
        if (telAdd != null && telAdd.code != null) {
            // Two registrations within five seconds log the event once, because canRecord stays
            // false until downTime's timer finishes.
            if (canRecord) {
                canRecord = false;
                MobclickAgent.onEvent(this, "register_success");
                downTime();
            }
            // The reward values are kept for LockActivity after login, and login() then reuses the
            // entered password and phone number.
            rewardMoney = telAdd.userData.rewardMoney;
            couponsUrl = telAdd.userData.couponsUrl;
            showToast("注册成功");
            login();
        }
    }

    // 登录
    private void doLoginResult(Login login) {
        // Runs before the null check, so the spinner is gone even when no login object arrives.
        showButton();
        if (login != null) {
            userHelper.setUser(login.user);
            MainScreenActivity.toHome(this);
            showToast("登录成功");
            ConversionUtils.resumeToRefreshAll();
            BaseApplication.getInstance().closeAllForwordActivities();
            // LockActivity is configured before show: action 0, the reward amount and coupon link
            // as transmit values, and jump type 1.
            LockActivity.patternLock(this);
            LockActivity.setLockAction(0);
            LockActivity.setTransmitValue("reward_money", rewardMoney);
            LockActivity.setTransmitValue("compant_url", couponsUrl);
            LockActivity.setJumpType(1);
            LockActivity.show();
            finish();
        }
    }

    private void login() {
        dataUtils.login(mEditText_Password.getText().toString().trim(), phoneNum, false, false,
                this);
    }

    private void downTime() {
        // Only one timer runs at a time; a registration inside the window leaves the running one
        // alone.
        if (countTimer == null) {
            countTimer = new DownTimer(5 * 1000, 1000) {

                @Override public void onFinish() {
                    super.onFinish();
                    // After 5000 ms the flag reopens and the static is cleared, so the next
                    // registration can start a fresh window.
                    canRecord = true;
                    countTimer.cancel();
                    countTimer = null;
                }
            };
            countTimer.start();
        }
    }

}
