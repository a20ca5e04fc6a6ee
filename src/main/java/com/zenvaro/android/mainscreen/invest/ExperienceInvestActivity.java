/*
 * Shows one experience project and lets a logged-in user invest in it with a chosen experience
 * coupon. The project id arrives as an intent extra, and doInitBaseHttp requests the project.
 * onResponse fills the screen from the reply and stores it in project, which the click handlers
 * and the income estimate read later. Picking a coupon opens ExperienceListActivity for a result;
 * the returned coupon id is kept in experianceCouponId and its amount is written into
 * useableExperianceMoney, whose text watcher recomputes the estimated income. The invest button
 * sends the project id and coupon id, swapping the button for a spinner until the reply.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;
import com.zenvaro.android.module.ExperienceInvestBean;
import com.zenvaro.android.module.ExperienceProject;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.ToastDialog;

import java.text.DecimalFormat;

/**
 * 体验标投资页面
 *
 */
public class ExperienceInvestActivity extends YLBBaseActivity {
    /**
     * Project id read from the PID extra in initIntentAndMemData and sent with the project request
     * in doInitBaseHttp.
     */
    private String projectId;
    @Bind(R.id.tv_invest_title)
    TextView tvInvestTitle;
    @Bind(R.id.interest)
    TextView interest;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.limit)
    TextView limit;
    @Bind(R.id.useable_experiance_money)
    TextView useableExperianceMoney;
    @Bind(R.id.experience_text_shouyi)
    TextView experienceTextShouyi;
    @Bind(R.id.experiance_InvestBtn)
    Button experianceInvestBtn;
    @Bind(R.id.experiance_tip)
    View experianceTip;//体验金的提示
    @Bind(R.id.invest_login)
    Button investLogin;
    @Bind(R.id.invest_register)
    Button investRegister;
    @Bind(R.id.experiance_login_layout)
    LinearLayout experiance_login_layout;
    @Bind(R.id.experiance_tip_text)
    TextView experianceTipText;//提示有多少体验金未领取
    /**
     * Last project reply. It stays null until the first ExperienceProject response, so each
     * handler that uses it checks for null first.
     */
    private ExperienceProject project;
    @Bind(R.id.ll_experiance_list)
    LinearLayout llExperianceList;//体验金地址，点击进入可选体验金界面
    private static final String PROJECTID = "PID";
    private String experianceCouponId;//选中的体验金的id
    public static final String EXPERIANCE_COUPON = "experiance_coupon";
    public static final String EXPERIANCE_MONEY = "experiance_money";//选中的体验金金额
    private ToastDialog dialog;
    @Bind(R.id.rotate_layout)
    RelativeLayout rotateLayout;

    /**
     * Request code for the coupon picker. onActivityResult accepts a result only when this code
     * comes back with RESULT_EXPERIANCE_ID, a custom value distinct from the platform's RESULT_OK
     * (-1) and RESULT_CANCELED (0).
     */
    public static final int REQUEST_EXPERIANCE_ID = 10083;
    public static final int RESULT_EXPERIANCE_ID = -2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiance_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        setToolbarTitle("定期理财");
        showRightTV("项目详情");
        // The watcher reacts to every setText on this view, including the hint messages from
        // showUIInfo and the amount returned by the picker. It colors the button text white only
        // when the text contains a digit.
        useableExperianceMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable content) {
                regularAfterTextChanged(content);
                experianceInvestBtn.setTextColor(getResources().getColor(StringUtil.isHasDigit(content.toString()) ? R.color.color_white : R.color.color_text));
            }
        });
        projectId = getIntent().getStringExtra(PROJECTID);
    }

    public void initUI() {
        // A logged-out user sees the login and register buttons instead of the invest button, and
        // no coupon tip.
        if (!checkLogin()) {
            experianceInvestBtn.setVisibility(View.GONE);
            experiance_login_layout.setVisibility(View.VISIBLE);
            experianceTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.getExperianceProject(getUserId_2(), projectId, true, false, this);
    }

    @Override
    @OnClick({R.id.tv_right, R.id.ll_experiance_list, R.id.invest_login, R.id.invest_register, R.id.experiance_InvestBtn})
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_experiance_list:
                // Clicking before the project reply has arrived does nothing.
                if (project != null && project.projectInfo != null) {
                    // With no coupons, the two-button dialog is shown; its confirm button closes
                    // this screen and switches the main screen to tab 2.
                    if (project.projectInfo.experienceCouponNum == 0) {
                        showTipsDialog(R.string.experiance_invest_tip_two, true);
                        return;
                    }
                    //check 是否今天  已经投资过了  为 "1" 就是投资过了
                    final String tody_invested = "1";
                    // hasInvestedToday equal to "1" means the project was already invested in
                    // today, so only a one-button notice is shown and the picker is not opened.
                    if (tody_invested.equals(project.projectInfo.hasInvestedToday)) {
                        showTipsDialog(R.string.experiance_invest_tip_one, false);
                        return;
                    }
                    // The picker returns its choice through onActivityResult under
                    // REQUEST_EXPERIANCE_ID.
                    startActivityForResult(ExperienceListActivity.creatIntent(this, project.projectInfo.id), REQUEST_EXPERIANCE_ID);
                }
                break;
            case R.id.invest_login://登录
                startActivityForResult(LoginActivity.createIntent(this), 12345);
                break;
            case R.id.invest_register://注册
                startActivity(RegisterPhoneActivity.createIntent(this));
                break;
            case R.id.experiance_InvestBtn://投资
                if (project==null||project.projectInfo==null){
                    return;
                }
                // No request is sent until a coupon has been chosen through the picker. The
                // spinner replaces the button until onResponse restores it on failure or leaves
                // the screen on success.
                if (!TextUtils.isEmpty(experianceCouponId)) {
                    showRotateLoaing();
                    dataUtils.experienceInvest(getUserId_2(), project.projectInfo.id, experianceCouponId, true, false, this);
                } else {
                    showToast("请选择可使用的体验金券");
                }
                break;
            case R.id.tv_right:
                if (project != null && project.projectInfo != null) {
                    startActivity(WebActivity.createIntent(this, project.projectInfo.projectInfoUrl, "项目详情", "返回", false));
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof ExperienceProject) {
            project = (ExperienceProject) response;
            // A code of 1000 is treated as success. Any other code, or a missing projectInfo, only
            // shows the server's message and leaves the screen fields unchanged.
            if (project.code.code == 1000 && project.projectInfo != null) {
                showUIInfo(project.projectInfo);
            } else {
                showToast(project.code.msg);
            }
        } else if (response instanceof ExperienceInvestBean) {
            ExperienceInvestBean experienceInvestBean = (ExperienceInvestBean) response;
            if (experienceInvestBean.code.code == 1000) {
                if (experienceInvestBean.data != null) {
                    // On success the success screen opens and this one finishes, so the spinner
                    // shown by showRotateLoaing is never hidden here.
                    startActivity(InvestSuccessActivity.createIntent(this, experienceInvestBean.data.affirm_money, experienceInvestBean.data.invest_at, experienceInvestBean.data.start_payout, experienceInvestBean.data.payout_at, experienceInvestBean.data.payout_at, true), true);
                    finish();
                }
            } else {
                // On failure the message is shown and showButton brings the invest button back
                // from behind the spinner so the user can retry.
                showToast("" + experienceInvestBean.code.msg);
                showButton();
            }

        }
    }

    /**
     * Fills the header fields from the project, then picks the hint shown in
     * useableExperianceMoney. That hint is a login prompt when logged out, a "no coupon" message
     * with a disabled button when the count is 0, and otherwise a prompt to choose a coupon. The
     * already-invested check runs last, so its message replaces either logged-in hint.
     */
    private void showUIInfo(ExperienceProject.ExerProject project) {
        //体验金
        if (project.getExperienceMoney <= 0) {
            experianceTip.setVisibility(View.GONE);
        } else {
            experianceTipText.setText("您还有" + project.getExperienceMoney + "元体验金未领取");
            experianceTip.setVisibility(View.VISIBLE);
        }

        tvInvestTitle.setText(project.title);
        interest.setText(project.rate + "%");
        tvDay.setText(project.day + "天");
        limit.setText(StringUtil.NumTotString(project.availableMoney) + "元");

        if (checkLogin()) {
            if (project.experienceCouponNum == 0) {
                useableExperianceMoney.setText("没有可使用的体验金券");
                ConversionUtils.addDrawableToTextView(this, useableExperianceMoney, R.drawable.frozen_tip, 3);
                // setBtnDisabled runs after setText, so its white text color is not overwritten by
                // the text watcher that setText has just triggered.
                setBtnDisabled();
            } else {
                useableExperianceMoney.setText("请选择可使用的体验金券");
            }
            final String tody_invested = "1";

            if (tody_invested.equals(project.hasInvestedToday)) {
                useableExperianceMoney.setText("体验标每天只能投资一次");
                setBtnDisabled();
            }
        } else {
            useableExperianceMoney.setText("请登录后再投资");
        }
    }

    /**
     * Disabling changes the background and text color as well as the enabled state; nothing in
     * this class enables the button again.
     */
    private void setBtnDisabled() {
        experianceInvestBtn.setBackgroundResource(R.drawable.rectangle_invest_bg);
        experianceInvestBtn.setTextColor(getResources().getColor(R.color.color_white));
        experianceInvestBtn.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon id is taken as returned, even if empty. The amount text is replaced only when
        // non-empty, and that replacement also triggers the income estimate through the text
        // watcher.
        if (requestCode == REQUEST_EXPERIANCE_ID && resultCode == RESULT_EXPERIANCE_ID&&data!=null) {//选择使用哪个体验金
            experianceCouponId = data.getStringExtra(EXPERIANCE_COUPON);
            if (!TextUtils.isEmpty(data.getStringExtra(EXPERIANCE_MONEY))) {
                useableExperianceMoney.setText("" + data.getStringExtra(EXPERIANCE_MONEY));
            }
        }
    }

    /**
     * Stores the project id under the PID key that initIntentAndMemData reads back.
     */
    public static Intent createIntent(Context context, String pid) {
        Intent intent = new Intent(context, ExperienceInvestActivity.class);
        intent.putExtra(PROJECTID, pid);
        return intent;
    }

    /**
     * Reverses showRotateLoaing, putting the invest button back in place of the spinner.
     */
    private void showButton() {
        experianceInvestBtn.setVisibility(View.VISIBLE);
        rotateLayout.setVisibility(View.GONE);
    }

    /**
     * 显示旋转进度条
     */
    private void showRotateLoaing() {
        experianceInvestBtn.setVisibility(View.GONE);
        rotateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 某种原因下 不能使用 体验金
     * @param resid  提示
     * @param isHasTwoBtn 是否有两个按钮
     */
    private void showTipsDialog(int resid, final boolean isHasTwoBtn) {
        // The dialog and its listener are created once and reused; later calls only change its
        // title, text and buttons.
        if (dialog == null) {
            dialog = new ToastDialog(this, new ToastDialog.OnBtnClickListener() {
                @Override
                public void sure() {
                    if (isHasTwoBtn) {
                        finish();
                        // Closes this screen, then asks the main screen to switch to tab 2.
                        MainScreenActivity.skipToNumTab(2);
                    }
                }

                @Override
                public void delete() {

                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
        }
        dialog.tv_tips.setLayoutParams(ConversionUtils.getLayout(Gravity.CENTER));
        dialog.setTitle("温馨提示");
        // In the one-button case the sure button is hidden, leaving only the cancel button, which
        // dismisses the dialog.
        if (isHasTwoBtn) {
            dialog.setTips(getString(resid)).setSureAndCancelText("去兑换", "确定");
        } else {
            dialog.findViewById(R.id.btn_sure).setVisibility(View.GONE);
            dialog.setTips(getString(resid)).setCancelText("我知道了");
        }
        dialog.show();
    }

    /**
     * 体验标的 预估收益
     *
     * @param content
     */
    private void regularAfterTextChanged(Editable content) {
        // Returns early when the text has no digit or the project's day or rate is missing,
        // leaving the previous estimate on screen.
        if (StringUtil.isHasDigit(content.toString())) {
            double money_number = Double.parseDouble(content.toString().trim());
            if (project == null || ConversionUtils.isNullOrEmpty(project.projectInfo.day) || ConversionUtils.isNullOrEmpty(project.projectInfo.rate)) {
                return;
            }
            double day = Double.parseDouble(project.projectInfo.day); // 期目
            double rate = Double.parseDouble(project.projectInfo.rate);
            // Simple interest at an annual percentage rate: amount × rate × days / (365 × 100).
            // For 1000 at rate 10 over 30 days, 1000 × 10 × 30 = 300000, and dividing by 36500
            // gives about 8.219, shown as 8.22.
            float shouyi = (float) (money_number * rate * day) / 36500.0F;//收益
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            String showStr = "预估收益" + decimalFormat.format(shouyi) + "元";
            SpannableString spanStr = new SpannableString(showStr);
            // The first four characters are the fixed label and get the profit_title color. The
            // second span starts at index 4 and covers only the formatted number, so for "8.22" it
            // spans indices 4 to 8 and the trailing currency character keeps the default color.
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profit_title)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_red)), 4, ("" + decimalFormat.format(shouyi)).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            experienceTextShouyi.setText(spanStr);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // showButton runs after the default back handling, restoring the invest button if a
        // request left the spinner showing.
        showButton();
    }
}
