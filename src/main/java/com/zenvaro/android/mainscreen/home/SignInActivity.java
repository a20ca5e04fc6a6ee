/*
 * Daily sign-in screen. For a logged-in user it fetches sign-in status, and fillData shows the
 * two-digit day count, the reward text and the button state. Tapping the button disables it and
 * sends a request. A SignInRequest response either keeps the button disabled and opens a success
 * dialog, or re-enables it. The dialog's confirm, back and dismiss paths re-request sign-in info
 * so the screen refreshes. The right title text opens RewardHistoryActivity.
 */
package com.zenvaro.android.mainscreen.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.SignInRequest;
import com.zenvaro.android.module.SignInfo;
import com.zenvaro.android.widget.SignSuccessDialog;

/**
 * 签到页
 *
 */
public class SignInActivity extends YLBBaseActivity {

    @Bind(R.id.sign_day_text1)
    TextView signDayText1;
    @Bind(R.id.sign_day_text2)
    TextView signDayText2;
    @Bind(R.id.sign_in_btn)
    Button signInBtn;
    @Bind(R.id.sign_in_explain)
    TextView signInExplain;
    /**
     * Copied from the server's isSigned in fillData; values other than 0 or 1 leave the button
     * untouched in both initIntentAndMemData and fillData.
     */
    private int isSignIn = 0;//1已签到0未签到
    /**
     * Set from signtip in fillData and reused on re-init so the signed label shows without a
     * request.
     */
    private String signedString = null;//已签到时按钮上的文字
    SignSuccessDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Binding must follow setContentView, because the ViewBinder looks up the @Bind ids in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        showRightTV(getString(R.string.sign_record));
        setTitleBarBg(R.color.color_fab32a);
        setStatusBarColor(R.color.color_fab32a);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Logged-out users get the register and login labels instead, and no status request is
        // sent.
        if (checkLogin()){
            // While still 0, status is fetched; once 1, the cached signedString is shown without a
            // new request.
            if (isSignIn == 0){
                signInBtn.setText("点击签到");
                signInBtn.setEnabled(true);
                dataUtils.signInInfo(getUserId_2(), true, false, this);
            }else if (isSignIn == 1){
                signInBtn.setTextColor(Color.WHITE);
                signInBtn.setText(signedString);
                signInBtn.setEnabled(false);
                signInBtn.setBackgroundResource(R.drawable.btn_unable_bg);
            }
            showRightTV("签到记录");
        }else{
            signInBtn.setText("注册");
            signInBtn.setEnabled(true);
            showRightTV("登录");
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof SignInfo){
            SignInfo tmpResontext = (SignInfo) response;
            if (tmpResontext.info != null && tmpResontext.code.code == 1000){
                fillData(tmpResontext.info);
            }
        }else if (response instanceof SignInRequest){
            SignInRequest tmpResontext = (SignInRequest) response;
            if (tmpResontext.info != null && tmpResontext.code.code == 1000){
                // On success the button stays disabled with the unable background; any other
                // result re-enables it so the user can retry.
                signInBtn.setEnabled(false);
                signInBtn.setBackgroundResource(R.drawable.btn_unable_bg);
                displaySignInDialog(tmpResontext.info);
            }else{
                signInBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Only re-enables while isSignIn is 0, so a screen already known to be signed keeps its
        // button disabled after an error.
        if (isSignIn == 0) {
            signInBtn.setEnabled(true);
        }
    }

    /**
     * 填充数据
     */
    private void fillData(SignInfo.Info info) {
        if (info != null) {
            // The count is split across two text views: "7" shows as 0 and 7, "15" shows as 1 and
            // 5, and an empty or three-plus-character value shows 0 and 0.
            switch (info.days.trim().length()){
                case 1:
                    signDayText1.setText("0");
                    signDayText2.setText(info.days.trim());
                    break;
                case 2:
                    signDayText1.setText(info.days.trim().substring(0, 1));
                    signDayText2.setText(info.days.trim().substring(1, 2));
                    break;
                default:
                    signDayText1.setText("0");
                    signDayText2.setText("0");
                    break;
            }
            // Formats integral and packMoney into the string resource and renders the result as
            // HTML.
            signInExplain.setText(Html.fromHtml(String.format(getString(R.string.sign_tip_text3), info.integral, info.packMoney)));
            isSignIn = info.isSigned;
            signedString = info.signtip;
            // 1 shows signtip on a disabled button, 0 restores the enabled sign-in label, and
            // other values change nothing.
            if (info.isSigned == 1){
                signInBtn.setTextColor(Color.WHITE);
                signInBtn.setText(info.signtip);
                signInBtn.setEnabled(false);
                signInBtn.setBackgroundResource(R.drawable.btn_unable_bg);
            }else if (info.isSigned == 0){
                signInBtn.setText("点击签到");
                signInBtn.setEnabled(true);
            }
        }
    }

    /**
     * 显示签到成功对话框
     */
    private void displaySignInDialog(SignInRequest.Info info) {


        // Dismisses any success dialog that is still showing, so only one is ever open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new SignSuccessDialog(this, new SignSuccessDialog.OnSignDialogListener() {
            @Override
            public void onConfirmClick() {
                dataUtils.signInInfo(getUserId_2(), true, false, SignInActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onBackClick() {
                dataUtils.signInInfo(getUserId_2(), true, false, SignInActivity.this);
                dialog.dismiss();
            }
        });
        // Closing the dialog any way also requests status, so the screen reflects the new sign-in.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dataUtils.signInInfo(getUserId_2(), true, false, SignInActivity.this);
                dialog.dismiss();
            }
        });
        // packMoney is parsed as a float: "0" or "0.00" picks the integral-only text, and any
        // non-zero value picks the text with both amounts. A parse failure, such as null or
        // non-numeric input, falls back to the integral-only text.
        try{
            if (Float.parseFloat(info.packMoney) == 0){
               dialog.setMessage(Html.fromHtml(String.format(getString(R.string.sign_success_text1), info.integral)));
            }else{
                dialog.setMessage(Html.fromHtml(String.format(getString(R.string.sign_success_text2), info.integral, info.packMoney)));
            }
        }catch (Exception ex){
            dialog.setMessage(Html.fromHtml(String.format(getString(R.string.sign_success_text1), info.integral)));
        }
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.sign_in_btn:

                // isLoginOtherSkip gates both actions. The button is disabled before the request
                // to block repeat taps until a response or error re-enables it.
                if (isLoginOtherSkip()) {
                    signInBtn.setEnabled(false);
                    dataUtils.signInHistory(getUserId_2(), true, false, SignInActivity.this);
                }
                break;
            case R.id.tv_right:
                if (isLoginOtherSkip()){
                    startActivity(RewardHistoryActivity.createIntent(this));
                }
                break;

        }
    }
}
