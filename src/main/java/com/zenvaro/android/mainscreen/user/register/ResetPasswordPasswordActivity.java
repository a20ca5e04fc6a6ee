/*
 * Runs the second step of a password reset for the phone number passed in the intent. It requests
 * a verification code right away and starts a 60-second countdown on the code button. Confirming
 * checks the code and the new password locally, then sends resetPassword. bindData dispatches each
 * reply by its type, which chains the steps: a ResetVcode reply shows a toast, a ResetPassword
 * reply triggers a login with the new password, and a Login reply stores the user and opens the
 * home screen. If sending the code fails, the countdown is cancelled and the button is restored.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.module.ResetPassword;
import com.zenvaro.android.module.ResetVcode;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.widget.MyCleanEditText;

/**
 * 重置密码---重置界面
 *
 */
public class ResetPasswordPasswordActivity extends YLBBaseActivity {

    /**
     * Intent key for the phone number. ResetPasswordPhoneActivity puts the number under this key.
     */
    public static final String PHONEID = "phoneNum";
    /**
     * Created only once a phone number is present, in initIntentAndMemData. It stays null if the
     * screen leaves early.
     */
    private Utils.TimeCount time;
    // 验证码
    @Bind(R.id.edit_code)
    MyCleanEditText mEditText_Code;
    // 按钮-验证码
    @Bind(R.id.button_code)
    Button mButton_Code;
    // 密码
    @Bind(R.id.edit_password)
    MyCleanEditText mEditText_Password;
    // 再次填写密码
    @Bind(R.id.edit_repassword)
    MyCleanEditText mEditText_Repassword;

    // 提示
    @Bind(R.id.tv_tips)
    TextView mTextView_Tips;
    @Bind(R.id.button_sure)
    Button buttonSure;
    private String phoneNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword_password);
        ButterKnife.bind(this);
    }


    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        setAllBackDrawable(R.drawable.login_bg);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // If the phone number is missing or empty, the screen backs out before the timer exists
        // and before any code request is sent.
        phoneNum = getIntent().getStringExtra(PHONEID);
        if (StringUtil.equalsNullOrEmpty(phoneNum)) {
            onBackPressed();
            return;
        }
        // Counts down 60000 ms in 1000 ms steps, which is 60 ticks, attached to the code button.
        time = new Utils.TimeCount(mButton_Code, 60000, 1000);
        time.start();
        getCode();
    }

    private void getCode() {
        // The type argument 3 matches the "3" that resetPassword sends.
        dataUtils.getVcodeForSettingPage(phoneNum, 3, true, false, this);
    }


    private void resetPwd() {
        dataUtils.resetPassword(phoneNum, mEditText_Password.getText().toString().trim(), mEditText_Code.getText().toString().trim(), "3", true, false, this);
    }

    private void doLogin() {
        // The arguments go in the order password, then phone. Both the password and the stored
        // phone number are reused from the reset.
        dataUtils.login(mEditText_Password.getText().toString().trim(), phoneNum, true, false, this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {

            case R.id.button_code:
                // Restarts the countdown each time the code is requested again.
                time.start();
                getCode();
                break;

            case R.id.button_sure:
                // checkEditText returns true when it found an error, so the reset is sent only
                // when it returns false.
                if (!checkEditText())
                    resetPwd();
                break;

            default:
                break;
        }
    }

    private boolean checkEditText() {
        mTextView_Tips.setText("");
        // The checks run in order and only the first failure is shown: empty code, empty password,
        // password rule, empty repeat, then a repeat that does not match.
        if (StringUtil.equalsNullOrEmpty(mEditText_Code.getText().toString().trim()))
            mTextView_Tips.setText("请输入验证码");
        else if (StringUtil.equalsNullOrEmpty(mEditText_Password.getText().toString().trim()))
            mTextView_Tips.setText("请输入新密码");
        else if (!checkPassword(mEditText_Password.getText().toString().trim()))
            mTextView_Tips.setText("密码需为6~16位数字和字母组合");
        else if (StringUtil.equalsNullOrEmpty(mEditText_Repassword.getText().toString().trim()))
            mTextView_Tips.setText("请重复输入密码");
        else if (!mEditText_Password.getText().toString().trim().equals(mEditText_Repassword.getText().toString().trim()))
            mTextView_Tips.setText("您输入的两次密码不一样");
        else
            return false;
        return true;
    }

    /**
     * The trimmed length must be between 6 and 16, and the text must contain at least one digit
     * and one letter. For example, "abc123" passes, "abcdef" fails because it has no digit, and
     * "a1" fails the length check. Character.isLetter also counts non-Latin letters as letters.
     */
    public boolean checkPassword(String passwordStr) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        int length = passwordStr.trim().length();
        if (length < 6 || length > 16)
            return false;
        for (int i = 0; i < passwordStr.length(); i++) {
            if (Character.isDigit(passwordStr.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(passwordStr.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        return isDigit && isLetter;
    }

    private void handlerLogin(Login response) {
        if (response != null) {
            // A non-null Login reply stores its user, opens the home screen and refreshes the UI.
            // It then closes the activities opened ahead of this one and finishes this screen. A
            // null reply does nothing.
            userHelper.setUser(response.user);
            MainScreenActivity.toHome(this);
            refreshUI(0);
            BaseApplication.getInstance().closeAllForwordActivities();
            finish();
        }
    }

    private void handlerResetAllPwd(ResetPassword response) {
        // Here a non-null code counts as a successful reset, which starts the automatic login.
        if (response.code != null) {
            showToast("密码重置完成");
            doLogin();
        }
    }

    private void handlerResetPwd(ResetVcode response) {
        if (response.code != null) {
            showToast("验证码发送成功");
        }
    }

    @Override
    public void onErrorCodeUpdateUI(BaseBean response) {
        super.onErrorCodeUpdateUI(response);
        // Only a failed code request resets the code button. The countdown is cancelled and the
        // label, colour and clickability are restored so the user can ask again. Other error
        // replies are left to the base class.
        if (response instanceof ResetVcode) {
            time.cancel();
            mButton_Code.setText("获取验证码");
            mButton_Code.setTextColor(getResources().getColor(R.color.color_c16));
            mButton_Code.setClickable(true);
        }
    }

    @Override
    public void bindData(BaseBean response) {
        super.bindData(response);
        // Each reply type leads to the next step: ResetVcode, then ResetPassword, then Login.
        // Replies of any other type are ignored.
        if (response != null) {
            if (response instanceof Login) {
                handlerLogin((Login) response);
            } else if (response instanceof ResetPassword) {
                handlerResetAllPwd((ResetPassword) response);
            } else if (response instanceof ResetVcode) {
                handlerResetPwd((ResetVcode) response);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling, so leaving this way always ends the screen.
        finish();
    }
}
