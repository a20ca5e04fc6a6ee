/*
 * Shows the outcome screen after a successful investment, filled entirely from Intent extras that
 * the three static createIntent overloads build under the shared key constants. onCreate inflates
 * the layout and binds the views; initIntentAndMemData then reads the extras, formats the amount
 * and time fields, and may open a reward dialog through showDialog. Times travel as seconds and
 * are multiplied by 1000 before formatting. Tapping the record button leaves for
 * InvestRecordActivity and closes this screen.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basetoolkit.measureutils.DataUtil;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.widget.RegisterDialog;

public class InvestSuccessActivity extends YLBBaseActivity {


    @Bind(R.id.money)
    TextView tvMoney;// 显示投资金额
    @Bind(R.id.money_time)
    TextView tvMoneyTime;// 显示实际购买的时间
    @Bind(R.id.begin_time)
    TextView tvBeginTime;// 显示计息的时间
    @Bind(R.id.profit_time)
    TextView tvProfitTime;// 显示兑付时间
    @Bind(R.id.payback_time)
    TextView tvPaybackTime;// 显示还本时间
    @Bind(R.id.investRecordBtn)
    Button investRecordBtn;// 查看投资记录按钮
    @Bind(R.id.tv_fanben)
    TextView tvFanben; // 返本时间或者返息时间

    /**
     * Extra keys shared by the createIntent overloads and initIntentAndMemData; a key changed on
     * one side only makes the reader fall back to its default.
     */
    private static final String INPUT_MONEY = "money";
    private static final String INPUT_BEGIN = "beginTime";
    private static final String INPUT_PROFIT = "profitTime";
    private static final String INPUT_PAYBACK = "payBackTime";
    private static final String EXPERIANCEINVEST = "experiance_invest";
    private static final String REWARDMONEY = "rewardMoney";
    private static final String COUPONSURL = "couponsUrl";
    private static final String INVEST_TIME = "investTime";

    /**
     * Reset by initIntentAndMemData to whatever the intent holds, which is null when the first or
     * second overload built it.
     */
    private String rewardMoney = "";
    private String couponsUrl = "";

    private boolean isExperianceInvest;

    private  RegisterDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_success);
        TongJi_Tag = "invest_success";
        // Binding has to follow setContentView, because the generated binder finds each field's
        // view inside the content that was just set.
        ButterKnife.bind(this);

    }

    /**
     * 给各个控件赋值。注意所有的数据必须是从getIntent()中获取的
     */
    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();

        Intent intent = getIntent();
        String moneyString = intent.getStringExtra(INPUT_MONEY);
        // A missing begin, profit or payback extra reads as -1; only beginString is tested against
        // it below.
        long beginString = intent.getLongExtra(INPUT_BEGIN,-1);
        long profitString = intent.getLongExtra(INPUT_PROFIT,-1);
        long payBackString = intent.getLongExtra(INPUT_PAYBACK,-1);
        rewardMoney = intent.getStringExtra(REWARDMONEY);
        couponsUrl = intent.getStringExtra(COUPONSURL);
        isExperianceInvest = intent.getBooleanExtra(EXPERIANCEINVEST,false);
        // A missing money extra is concatenated as the text null.
        tvMoney.setText("成功投资" + moneyString + "元");
        // Only the second and third createIntent overloads put INVEST_TIME. Without it, the
        // current time in seconds is shown.
        long time = intent.getLongExtra(INVEST_TIME, System.currentTimeMillis() / 1000);
        // The seconds value is scaled to milliseconds (90 becomes 90000), and only the first 16
        // characters of the formatted text are kept.
        tvMoneyTime.setText("" + DataUtil.timestampToString(time * 1000).substring(0, 16));
        // 未传计息时间时以当前时间计息，随时提现还本
        if (beginString != -1) {
            tvBeginTime.setText(DataUtil.timestampToString(beginString * 1000).substring(0, 16));
            tvProfitTime.setText(DataUtil.timestampToString(profitString * 1000).substring(0, 16));
            tvPaybackTime.setText(DataUtil.timestampToString(payBackString * 1000).substring(0, 16));
        } else {
            // 当前时间
            tvBeginTime.setText(DataUtil.timestampToString(System.currentTimeMillis()).substring(0, 16));
            // profitString is still formatted in this branch, even when it is also -1.
            tvProfitTime.setText(DataUtil.timestampToString(profitString * 1000).substring(0, 16));

            tvPaybackTime.setText("随时提现还本");
        }
        // The experience flag only changes this label; the other fields are filled the same way
        // for both kinds.
        tvFanben.setText(isExperianceInvest ? "返息时间" : "返本时间");

        // Called last, so the dialog appears over fields that are already filled.
        showDialog();
    }
    private void showDialog() {
        // The dialog opens only for a positive whole-number reward: "20" shows it, "0" does not,
        // and a value Integer.parseInt cannot read, such as "5.5", throws NumberFormatException.
        if (!StringUtil.equalsNullOrEmpty(rewardMoney)&&Integer.parseInt(rewardMoney)>0) {
            dialog = new RegisterDialog(InvestSuccessActivity.this);
            dialog.setStepType(2);
            dialog.setMoney(rewardMoney);
            dialog.setDialogButtonClickListener(new RegisterDialog.DialogButtonClickListener() {
                        @Override
                        public void onRewardButtonClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onContinueButtonClick(int step) {
                            dialog.dismiss();
                            if (!StringUtil.equalsNullOrEmpty(couponsUrl)) {
                                startActivity(WebActivity.createIntent(InvestSuccessActivity.this, couponsUrl, getString(R.string.activity_myconpon), "返回", false));
                            }else
                                showToast("我的宝券正在维护中");
                        }

                        @Override
                        public void onCancleButtonClick() {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.investRecordBtn:
                Intent intent = new Intent(this, InvestRecordActivity.class);
                startActivity(intent);
                finish();
                // The new activity is started before finish and closeAllForwordActivities run,
                // then refreshUI(0) and resumeToRefreshAll run on the way out.
                BaseApplication.getInstance().closeAllForwordActivities();
                refreshUI(0);
                ConversionUtils.resumeToRefreshAll();
                break;
        }
    }

    /**
     * 生产项目
     */
    public static Intent createIntent(Context context, String money,
                                      long beginTime, long profitTime,
                                      long payBackTime) {
        // Carries no INVEST_TIME, reward or experience flag, so the screen shows the current time,
        // no dialog and the 返本时间 label.
        Intent it = new Intent(context, InvestSuccessActivity.class);
        it.putExtra(INPUT_MONEY, money);
        it.putExtra(INPUT_BEGIN, beginTime);
        it.putExtra(INPUT_PROFIT, profitTime);
        it.putExtra(INPUT_PAYBACK, payBackTime);
        return it;
    }

    /**
     * 体验标项目
     */
    public static Intent createIntent(Context context, String money,
                                      long time, long beginTime, long profitTime,
                                      long payBackTime,boolean isExperianceInvest) {
        // Sets the experience flag; rewardMoney stays absent, so showDialog shows nothing.
        Intent it = new Intent(context, InvestSuccessActivity.class);
        it.putExtra(INPUT_MONEY, money);
        it.putExtra(INVEST_TIME, time);
        it.putExtra(INPUT_BEGIN, beginTime);
        it.putExtra(INPUT_PROFIT, profitTime);
        it.putExtra(INPUT_PAYBACK, payBackTime);
        it.putExtra(EXPERIANCEINVEST,isExperianceInvest);
        return it;
    }
    /**
     * 生产项目
     */
    public static Intent createIntent(Context context, String money,
                                      long time, long beginTime, long profitTime,
                                      long payBackTime,String rewardMoney,String couponsUrl) {
        // The only overload that supplies rewardMoney and couponsUrl, which drive showDialog and
        // its continue button.
        Intent it = new Intent(context, InvestSuccessActivity.class);
        it.putExtra(INPUT_MONEY, money);
        it.putExtra(INPUT_BEGIN, beginTime);
        it.putExtra(INPUT_PROFIT, profitTime);
        it.putExtra(INPUT_PAYBACK, payBackTime);
        it.putExtra(REWARDMONEY,rewardMoney);
        it.putExtra(COUPONSURL,couponsUrl);
        it.putExtra(COUPONSURL,couponsUrl);
        it.putExtra(INVEST_TIME,time);
        return it;
    }





}
