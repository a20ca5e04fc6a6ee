/*
 * Runs the first registration step. It reads a phone number and an optional invite code, checks
 * them locally, and sends a phone check through dataUtils while a spinner replaces the next
 * button. Replies come back through the base-class callbacks bindData, onErrorCodeUpdateUI and
 * onErrorResponse. Each of these puts the button back, and only bindData moves on to
 * RegisterCodeActivity. A static reference to the live screen lets createIntent finish an open
 * copy before it returns a new intent.
 */
package com.zenvaro.android.mainscreen.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.android.widget.RotateImageView;

/**
 * 首次注册---获取手机号
 *
 */
public class RegisterPhoneActivity extends YLBBaseActivity {

    // 手机号
    @Bind(R.id.edit_phone)
    MyCleanEditText mEditText_Phone;
    // 邀请码
    @Bind(R.id.edit_inviter)
    MyCleanEditText mEditText_Inviter;
    // 下一步
    @Bind(R.id.next_button)
    Button mButton_Next;

    // 提示
    @Bind(R.id.tv_tips)
    TextView mTextView_Tips;
    @Bind(R.id.rotate_image)
    RotateImageView rotateImage;
    @Bind(R.id.rotate_text)
    TextView rotateText;
    @Bind(R.id.rotate_layout)
    RelativeLayout mLayout_Rotate;

    @Bind(R.id.un_login_panel)
    LinearLayout unLoginPanel;

    /**
     * Set in onCreate and cleared in onDestroy. createIntent uses it to finish a screen that is
     * still open.
     */
    private static RegisterPhoneActivity instance;

    // Phone and invite code as they were when the check request was sent.
    private String mCheckedPhone;
    /**
     * Both fields are written in registerPhone just before the request and read back in bindData.
     * mCheckedInviter may be empty, because checkInvisteCode accepts an empty code.
     */
    private String mCheckedInviter;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_register_phone);
        TongJi_Tag="register";
        // Binding must come after setContentView, or the required view lookups would not find the
        // ids.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        avoidDouleClick(getRightTV());
        setToolbarTitle("");
        // Shows the login label as the right toolbar action. The tv_right case in onViewClick
        // opens the login screen.
        showRightTV(getString(R.string.lable_login));
        setAllBackDrawable(R.drawable.login_bg);
        // The screen starts with the next button visible and the spinner layout hidden.
        showButton();
    }


    @Override
    @OnClick(R.id.next_button)
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.next_button:
                // Clearing the tip first keeps an old message from staying on screen after the
                // input is fixed.
                mTextView_Tips.setText("");
                // The checks run in order and only the first failure is shown: an empty phone,
                // then a malformed phone, then the invite code rule. The request is sent only when
                // all three pass, using the trimmed phone.
                if (StringUtil.equalsNullOrEmpty(mEditText_Phone.getText().toString().trim()))
                    mTextView_Tips.setText("请输入手机号码");
                else if (!StringUtil.isRegularPhoneNum(mEditText_Phone.getText().toString().trim()))
                    mTextView_Tips.setText("手机号码格式不正确");
                else if (!checkInvisteCode(mEditText_Inviter.getText().toString().trim()))
                    mTextView_Tips.setText("邀请码或手机号码格式不正确");
                else
                    registerPhone(mEditText_Phone.getText().toString().trim());
                break;

            case R.id.tv_right:
                Intent intents = LoginActivity.createIntent(this);
                startActivity(intents, true);
                break;
            default:
                break;
        }
    }

    // 检查推荐码
    private boolean checkInvisteCode(String invisteCode) {
        // An empty code passes because the invite code is optional. A code that matches the phone
        // number format also passes. Any other code passes only if it is longer than 3 characters
        // and starts with "800". For example, "8001234" passes, while "800" fails the length test
        // and "7001234" fails the prefix test.
        if (StringUtil.equalsNullOrEmpty(invisteCode))
            return true;
        else if (StringUtil.isRegularPhoneNum(invisteCode))
            return true;
        else if (invisteCode.length() > 3) {
            if (invisteCode.substring(0, 3).equals("800"))
                return true;
        }
        return false;
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
    }


    // 注册手机号码
    private void registerPhone(String phoneNum) {
        // Hiding the next button while the request is out blocks a second submission. Every reply
        // callback calls showButton to undo this.
        showRotateLoaing();
        mCheckedPhone = phoneNum;
        mCheckedInviter = mEditText_Inviter.getText().toString().trim();
        // BaseBean is given as the reply type. The result arrives in bindData, or in the error
        // callbacks if it fails.
        dataUtils.checkPhone(phoneNum,false, false, this, BaseBean.class);
    }

    @Override
    public void onErrorCodeUpdateUI(BaseBean response) {
        super.onErrorCodeUpdateUI(response);
        // Shows the message carried in the reply's code object, then brings the button back so the
        // user can try again.
        mTextView_Tips.setText(response.code.msg);
        showButton();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // A network failure only restores the button and sets no tip text.
        showButton();
    }

    @Override
    public void bindData(BaseBean response) {
        super.bindData(response);
        // 下一步
        Intent intent = new Intent(this, RegisterCodeActivity.class);
        // Phone and invite code are the values that were checked, not read from the fields again.
        intent.putExtra("phoneNum", mCheckedPhone);
        intent.putExtra("inviterCode", mCheckedInviter);
        intent.putExtra("supperName", "返回");
        startActivity(intent, true);
        // The button is restored here too, so it is visible if the user comes back to this screen.
        showButton();
    }

    private void showButton() {
        mButton_Next.setVisibility(View.VISIBLE);
        mLayout_Rotate.setVisibility(View.GONE);
    }

    private void showRotateLoaing() {
        mButton_Next.setVisibility(View.GONE);
        mLayout_Rotate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance=null;
    }

    /**
     * Finishes any open copy of this screen before it returns a fresh intent, so that only one
     * copy stays on the back stack.
     */
    public static Intent createIntent(Context context){
        if(instance!=null)
            instance.finish();
        Intent intent = new Intent(context, RegisterPhoneActivity.class);
        intent.putExtra("supperName", "返回");
        return intent;
    }
}
