/*
 * The login password is checked by sending a normal login request and reading the reply in
 * onResponse. The confirm button stays disabled while a request is pending, and either response
 * callback enables it again. On success, the user from the reply is stored and the pattern lock is
 * cleared before the activity returns RESULT_OK.
 */
package com.zenvaro.android.mainscreen.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.widget.MyCleanEditText;

/**
 * 忘记手势密码：输入登录密码，以当前用户的手机号向服务器登录(User/login)校验。
 * 通过后清除手势密码，以 RESULT_OK 返回，LockActivity 随之关闭。
 */
public class CheckPwdActivity extends YLBBaseActivity {

    private MyCleanEditText etPassword;
    private TextView tvTips;
    private Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pwd);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        setToolbarTitle(R.string.label_forget_pattern);
        etPassword = (MyCleanEditText) findViewById(R.id.et_password);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPwd();
            }
        });
    }

    private void checkPwd() {
        String pwd = etPassword.getText().toString();
        // An empty field shows a prompt in the tips line and sends nothing.
        if (ConversionUtils.isNullOrEmpty(pwd)) {
            tips("请输入登录密码");
        } else {
            // Clears any earlier message before the new attempt.
            tips("");
            // Prevents duplicate login requests while one is pending.
            btnSure.setEnabled(false);
            // The password is passed first and the account second, as in LoginActivity.
            dataUtils.login(pwd, getUserPhone(), true, false, this);
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        btnSure.setEnabled(true);
        // Responses of other types only re-enable the button.
        if (response instanceof Login) {
            Login login = (Login) response;
            // Only code 1000 counts as a correct password.
            if (login.code != null && login.code.code == 1000) {
                // The login answer carries the user with a new token.
                userHelper.setUser(login.user);
                lockPatternHelper.clearLock();
                showToast(getString(R.string.label_pwd_correct));
                setResult(RESULT_OK);
                finish();
            } else if (login.code != null) {
                // Shows the server's message for any other code; a null message appears as the
                // text "null".
                tips(login.code.msg + "");
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // A network failure leaves the tips line unchanged and only allows another attempt.
        btnSure.setEnabled(true);
    }

    private void tips(String msg) {
        tvTips.setText(msg);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CheckPwdActivity.class);
        intent.putExtra("supperName", "返回");
        return intent;
    }
}
