/*
 * Screen where the user sets or resets the login or payment password. It checks that two password
 * entries match, asks the server for a verification code, then sends the new password together
 * with that code. The launching intent picks the mode: createIntent passes a numeric type, and
 * createPayIntent passes a flag and a title. setTitleTextByType turns these into the toolbar title
 * and the type field. Taps reach onClick, which routes them to getVcode or submit, and onResponse
 * tells the two replies apart by their class.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.ResetPassword;
import com.zenvaro.android.module.ResetVcode;
import com.zenvaro.android.net.NetDataUtils;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.SharedPrefencesHelper;
import com.zenvaro.android.utils.Utils;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.RotateImageView;

/**
 * 重置登录、支付密码
 */

public class ResetPasswordActivity extends YLBBaseActivity{
    @Bind(R.id.input_pwd)
    EditText inputPwd;
    @Bind(R.id.mine_confirm_pwd)
    EditText mineConfirmPwd;
    @Bind(R.id.contact_address)
    LinearLayout contactAddress;
    @Bind(R.id.mine_vcode)
    EditText mineVcode;
    @Bind(R.id.reset_line)
    View resetLine;
    @Bind(R.id.mine_getVcodeBtn)
    Button mineGetVcodeBtn;
    @Bind(R.id.error_tip)
    TextView errorTip;
    @Bind(R.id.reset_button)
    Button resetButton;
    @Bind(R.id.rotate_image)
    RotateImageView rotateImage;
    @Bind(R.id.rotate_text)
    TextView rotateText;
    @Bind(R.id.rotate_layout)
    RelativeLayout rotateLayout;

    private NetDataUtils dataUtils = new NetDataUtils(this);
    private static final String PHONE ="phone";
    private static final String FLAG ="flag";
    private static final String PAY_FLAG ="pay_flag";
    private static final String PWD_TPYE ="pwe_type";//登陆密码和支付密码的标识符

    private String phone;
    private int type;
    private String flag;
    private static final String PAY_TITLE = "pay_title";
    private String payTitle;
    /**
     * Holds the latest verification-code reply. submit checks that it is non-null, so a code must
     * have been requested and answered first.
     */
    private ResetVcode code;
    /**
     * Countdown tied to the get-code button, running 120000 ms in steps of 1000 ms. It is started
     * on a successful code reply and cancelled in onDestroy.
     */
    private Utils.TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_reset_password);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Cancel the countdown so it does not keep running after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // mineGetVcodeBtn must already be bound here, so this step depends on ButterKnife.bind
        // having run in onCreate.
        time = new Utils.TimeCount(mineGetVcodeBtn, 1000*120, 1000);
        // The phone number is read from the cache under a key built from the current user id.
        phone = cacheManager.getString("data_phoneNumber_" + getUserId_2());

        payTitle = getIntent().getStringExtra(PAY_TITLE);
        flag = getIntent().getStringExtra(FLAG);
        setTitleTextByType();
    }

    /**
     * Flag "0" titles the screen as setting a payment password and leaves type at 0. Otherwise
     * type is read from the extra, defaulting to 0. Type 1 titles the screen as resetting the
     * login password. Type 2 uses a title saved in shared preferences to choose between setting
     * and resetting the payment password. Any other value sets no title.
     */
    private void setTitleTextByType() {
        if ("0".equals(flag)) {
            setToolbarTitle("设置支付密码");
        } else {
            type = getIntent().getIntExtra(PWD_TPYE, 0);
            if (type == 1) {
                setToolbarTitle("重置登录密码");
            } else if (type == 2) {
                String title = SharedPrefencesHelper.read(this, "title_content");
                if ("设置支付密码".equals(title)) {
                    setToolbarTitle("设置支付密码");
                } else {
                    setToolbarTitle("重置支付密码");
                }
            }
        }
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
    }

    @OnClick({R.id.mine_getVcodeBtn, R.id.reset_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_getVcodeBtn:
                getVcode();
                break;
            case R.id.reset_button:
                submit();
                break;
        }
    }

    /**
     * Checks the fields before asking for a code, in this order: both password fields must be
     * non-empty; in login mode (type 1) the password must pass checkPassword; the two entries must
     * match. The first failed check writes its message to errorTip and stops.
     */
    private void getVcode() {
        errorTip.setText("");
        String new_pwd = inputPwd.getText().toString();
        String confirm_pwd = mineConfirmPwd.getText().toString();
        if (ConversionUtils.isNullOrEmpty(new_pwd) || ConversionUtils.isNullOrEmpty(confirm_pwd)) {
            errorTip.setText("请输入新密码!");
        } else {
            if (type == 1 && !checkPassword(new_pwd)) {
                errorTip.setText("密码需为6~16位数字和字母组合");
            } else if (!new_pwd.equals(confirm_pwd)) {
                errorTip.setText("两次输入的新密码不一致!");
            } else {
                // When the pay title equals the set-pay-password string, type 2 is sent whatever
                // type holds. For example, a createPayIntent launch with flag "0" leaves type at 0
                // but still requests with 2 when its title matches.
                if (getResources().getString(R.string.set_pay_password).equals(payTitle) && payTitle != null) {
                    dataUtils.getVcodeForSettingPage(phone, 2, true, false, this);
                } else {
                    dataUtils.getVcodeForSettingPage(phone, type, true, false, this);
                }
            }
        }
    }

    /**
     * Runs the same kind of checks as getVcode and adds the code field, in this order: empty
     * password, login-mode format, empty confirmation, mismatch, empty code, no code reply yet.
     * The reset request is sent only when every check passes.
     */
    public void submit() {
        errorTip.setText("");
        String new_pwd = inputPwd.getText().toString();
        String confirm_pwd = mineConfirmPwd.getText().toString();
        String vcodeStr = mineVcode.getText().toString();
        if (TextUtils.isEmpty(new_pwd)) {
            errorTip.setText(R.string.toast_password_empty);
        } else {
            if (type == 1 && !checkPassword(new_pwd)) {
                errorTip.setText("密码需为6~16位数字和字母组合");
            } else if (TextUtils.isEmpty(confirm_pwd)) {
                errorTip.setText(R.string.toast_confirm_password_empty);
            } else if (!new_pwd.equals(confirm_pwd)) {
                errorTip.setText(R.string.toast_confirm_password_error);
            } else if (TextUtils.isEmpty(vcodeStr)) {
                errorTip.setText(R.string.toast_vcode_empty);
            } else if (code == null) {
                errorTip.setText("请获取验证码！");
            } else {
                // Follows getVcode: the type is sent as the string "2" for the set-pay-password
                // title, and otherwise as type written as text.
                if (getResources().getString(R.string.set_pay_password).equals(payTitle) && payTitle != null) {
                    dataUtils.resetPassword(phone, new_pwd, vcodeStr, "2", true, false, this);
                } else {
                    dataUtils.resetPassword(phone, new_pwd, vcodeStr, String.valueOf(type), true, false, this);
                }
            }
        }
    }

    /**
     * For both reply kinds, a status of 1000 is the only success case. Any other status shows the
     * server's message.
     */
    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof ResetVcode) {

            // code is stored whatever the status, so after any code reply, submit's null check
            // passes.
            code = (ResetVcode) response;
            if (code != null && code.code.code == 1000) {
                showToast("验证码发送成功！");
                // The countdown starts only after the server reports that the code was sent.
                time.start();
            } else {
                showToast(code.code.msg);
            }
        } else if (response instanceof ResetPassword) {

            ResetPassword password = (ResetPassword) response;
            if (password != null && password.code.code == 1000) {
                showToast("密码修改成功");
                YLBConstant.refreshUserFragment = true;
                finish();
            } else {
                showToast(password.code.msg);
            }
        }
    }

    /**
     * Accepts 6 to 16 characters, counted after trimming, that include at least one digit and one
     * letter anywhere. For example, "abc123" passes, "123456" fails for lack of a letter, and
     * "ab1" fails on length. Character.isLetter also counts non-Latin letters.
     */
    public boolean checkPassword(String passwordStr) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        int length = passwordStr.trim().length();
        if (length < 6 || length>16) {
            return false;
        }
        for (int i = 0; i < passwordStr.length(); i++) { //循环遍历字符串
            if (Character.isDigit(passwordStr.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(passwordStr.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        return isDigit && isLetter;
    }

    /**
     * Starts the login or payment reset mode. setTitleTextByType reads type back, and it decides
     * both the title and the request type.
     */
    public static Intent createIntent(Context packageContext, String phoneNumber, int type) {
        Intent intent = new Intent(packageContext, ResetPasswordActivity.class);
        intent.putExtra(PHONE, phoneNumber);
        intent.putExtra(PWD_TPYE, type);
        return intent;
    }

    /**
     * Starts the payment mode. Flag "0" forces the set-payment title, and a matching payTitle
     * forces request type 2.
     */
    public static Intent createPayIntent(Context packageContext, String flag, String payTitle) {
        Intent intent = new Intent(packageContext, ResetPasswordActivity.class);
        intent.putExtra(FLAG, flag);
        intent.putExtra(PAY_TITLE, payTitle);
        return intent;
    }
}
