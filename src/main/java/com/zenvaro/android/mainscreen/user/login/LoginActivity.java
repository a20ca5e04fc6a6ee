/*
 * Checks the account and password fields locally, sends them through dataUtils.login, and reacts
 * to the reply. While a request is out, the login button is swapped for a rotating loader. Each of
 * the three reply callbacks (response, network error, error code) swaps it back. A successful
 * reply stores the user, opens the home screen, requests a refresh of user data and finishes the
 * screen. A static instance field points at the live screen so that createIntent can finish it
 * before a new one opens.
 */
package com.zenvaro.android.mainscreen.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;
import com.zenvaro.android.mainscreen.user.register.ResetPasswordPhoneActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.android.widget.RotateImageView;

public class LoginActivity extends YLBBaseActivity {

    @Bind(R.id.account)
    MyCleanEditText account;
    @Bind(R.id.password)
    MyCleanEditText password;
    @Bind(R.id.watche_eye)
    ImageView watcheEye;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.login_button)
    Button loginButton;
    @Bind(R.id.rotate_image)
    RotateImageView rotateImage;
    @Bind(R.id.rotate_text)
    TextView rotateText;
    @Bind(R.id.rotate_layout)
    RelativeLayout rotateLayout;
    @Bind(R.id.forget_pwd)
    Button forgetPwd;
    @Bind(R.id.un_login_panel)
    LinearLayout unLoginPanel;
    /**
     * When flag_eye is true, the password is shown as plain text. It starts false, the masked
     * state.
     */
    private boolean flag_eye = false;
    private String phoneNum;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is set before the layout is bound. onDestroy clears it only when it still
        // points at this object.
        instance = this;
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        // The left label loses its drawable and shows 关闭 text. The right label shows the
        // registration string, and onViewClick's tv_right branch opens RegisterPhoneActivity.
        avoidDouleClick(getRightTV());
        setToolbarTitle("");
        getLeftTV().setCompoundDrawables(null, null, null, null);
        showLeftTV("关闭");
        showRightTV(getString(R.string.lable_registerphone));
        setAllBackDrawable(R.drawable.login_bg);
    }


    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // The button is restored before the type check, so the loader stops even for replies that
        // are not a Login. A null code leaves the screen as it is.
        showButton();
        if (response instanceof Login) {
            Login login = (Login) response;
            if (login.code != null) {
                if (login.code.code == 1000) {
                    userHelper.setUser(login.user);
                    MainScreenActivity.toHome(this);
                    showToast(getString(R.string.login_success));
                    YLBConstant.refreshUserFragment=true;
                    ConversionUtils.resumeToRefreshAll();
                    // The second setResult replaces the first, so the caller receives 54321 rather
                    // than RESULT_OK.
                    setResult(RESULT_OK);
                    setResult(54321);
                    BaseApplication.getInstance().closeAllForwordActivities();
                    finish();
                } else {
                    // Concatenating "" turns a null msg into the text "null" instead of throwing.
                    tips(login.code.msg + "");
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Restoring the button here lets the user try again after a failed request.
        showButton();
    }

    @Override
    public void onErrorCodeUpdateUI(BaseBean baseBean) {
        super.onErrorCodeUpdateUI(baseBean);
        showButton();
    }

    @Override
    @OnClick({R.id.watche_eye, R.id.login_button, R.id.forget_pwd})
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.watche_eye:
                watchePwd((ImageView) v);
                break;
            case R.id.login_button:
                login();
                break;
            case R.id.forget_pwd:

                // Opens password reset with the same supperName extra that createIntent adds.
                Intent intents = new Intent(LoginActivity.this, ResetPasswordPhoneActivity.class);
                intents.putExtra("supperName", "返回");
                startActivity(intents,true);
                break;
            case R.id.tv_right:
                Intent intent = RegisterPhoneActivity.createIntent(this);
                startActivity(intent, true);
                break;
            default:
                break;
        }
    }

    private void login() {
        phoneNum = account.getText().toString();
        pwd = password.getText().toString();
        // There are four cases. If both fields are empty, the combined tip is shown. If only the
        // password or only the account is empty, the matching prompt is shown. Only when both are
        // filled is the loader shown and the request sent, with the password passed before the
        // account.
        if (ConversionUtils.isNullOrEmpty(phoneNum) && ConversionUtils.isNullOrEmpty(pwd)) {
            tips(getResources().getString(R.string.tips_has_no_phone_and_pwd));
        } else if (!ConversionUtils.isNullOrEmpty(phoneNum) && ConversionUtils.isNullOrEmpty(pwd)) {
            tips("请输入密码");
        } else if (ConversionUtils.isNullOrEmpty(phoneNum) && !ConversionUtils.isNullOrEmpty(pwd)) {
            tips("请输入账号");
        } else {
            showRotateLoading();
            dataUtils.login(pwd, phoneNum, false, false, this);
        }
    }

    private void watchePwd(ImageView v) {
        pwd = password.getText().toString();
        // An empty password shows the same combined tip that login uses and leaves the toggle
        // unchanged. Otherwise each tap flips flag_eye, so two taps return the field to masked.
        if (ConversionUtils.isNullOrEmpty(pwd)) {
            tips(getString(R.string.tips_has_no_phone_and_pwd));
        } else {
            flag_eye = !flag_eye;
            v.setImageResource(flag_eye ? R.drawable.ic_eye_on : R.drawable.ic_eye_off);
            password.setTransformationMethod(!flag_eye ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
        }
    }

    private void tips(String msg) {
        tvTips.setText(msg + "");
    }

    /**
     * showButton and showRotateLoading are opposites: after either call, exactly one of the button
     * and the loader is visible.
     */
    private void showButton() {
        loginButton.setVisibility(View.VISIBLE);
        rotateLayout.setVisibility(View.GONE);
    }

    private void showRotateLoading() {
        loginButton.setVisibility(View.GONE);
        rotateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps an older screen, destroyed after a newer one has opened, from clearing
        // the newer screen's reference.
        if (instance == this) {
            instance = null;
        }
    }

    public static LoginActivity instance;

    public static Intent createIntent(Context context) {
        // Finishes any login screen still recorded in instance before building the intent. The
        // returned intent carries supperName set to 返回.
        if (instance != null) {
            instance.finish();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("supperName", "返回");
        return intent;
    }
}
