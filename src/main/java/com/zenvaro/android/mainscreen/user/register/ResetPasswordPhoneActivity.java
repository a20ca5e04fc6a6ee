/*
 * Runs the first step of a password reset. It checks the phone number format locally and asks the
 * server about it through checkPhone, with CheckPhone as the reply type. Moving on to
 * ResetPasswordPasswordActivity happens in onErrorCodeUpdateUI. bindData only writes one of two
 * tips, depending on whether the reply's code is null. Back navigation also finishes the screen.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.CheckPhone;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.MyCleanEditText;

/**
 * 重置密码---获取手机号
 *
 */
public class ResetPasswordPhoneActivity extends YLBBaseActivity {

    // 手机号
    @Bind(R.id.edit_phone)
    MyCleanEditText mEditText;

    // 提示
    @Bind(R.id.tv_tips)
    TextView mTextView_Tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword_phone);
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        setAllBackDrawable(R.drawable.login_bg);
    }

    @Override
    public void bindData(BaseBean response) {
        super.bindData(response);
        // A null code shows the failure tip, and a non-null code shows the tip saying the number
        // does not exist.
        if (response.code == null) {
            mTextView_Tips.setText("验证失败");
        } else {
            mTextView_Tips.setText("手机号码不存在");
        }

    }

    @Override
    public void onErrorCodeUpdateUI(BaseBean response) {
        super.onErrorCodeUpdateUI(response);
        Intent intent = new Intent(this, ResetPasswordPasswordActivity.class);
        // The phone number is read from the field again at this point, so the next screen gets
        // whatever the field holds now.
        intent.putExtra(ResetPasswordPasswordActivity.PHONEID, mEditText.getText().toString().trim());
        intent.putExtra("supperName","返回");
        startActivity(intent, true);
    }

    @Override
    @OnClick({R.id.next_button})
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.next_button:
                mTextView_Tips.setText("");
                // An empty phone and a malformed phone each show their own tip. Only a well-formed
                // number sends the request.
                if (StringUtil.equalsNullOrEmpty(mEditText.getText().toString().trim())) {
                    mTextView_Tips.setText("手机号码不能为空");
                } else if (StringUtil.isRegularPhoneNum(mEditText.getText().toString().trim())) {
                    requestNext();
                } else {
                    mTextView_Tips.setText("手机号码格式不正确");
                }
                break;
            default:
                break;
        }
    }


    private void requestNext() {
        // The trimmed phone number is sent with CheckPhone as the reply class. The reply is
        // handled in bindData or onErrorCodeUpdateUI.
        dataUtils.checkPhone(mEditText.getText().toString().trim(), true, false, this, CheckPhone.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes the screen after the default back handling.
        finish();
    }
}
