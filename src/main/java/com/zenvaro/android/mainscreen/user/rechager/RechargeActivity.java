/*
 * Runs the recharge screen. The user enters a bank card, a name and an ID card, requests a
 * verification code for an amount, and then confirms the payment. The work is shared with
 * RechagerHelper: this activity registers as its callback and asks it for the pay route in
 * doInitBaseHttp. The helper answers through the callback methods, which switch the layout between
 * step one (card and identity form) and step two (amount, code and pay button). Values collected
 * here are pushed into the helper through its setters, and surePay reads them back to start
 * RechargingActivity.
 */
package com.zenvaro.android.mainscreen.user.rechager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.mainscreen.setting.ServiceActivity;
import com.zenvaro.android.module.PayLoading;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.widget.MyCleanEditText;
import com.zenvaro.android.widget.RotateImageView;

public class RechargeActivity extends YLBBaseActivity implements RechagerHelper.RechagerCallBack {

    /**
     * This intent extra key is written by createIntent(context, int) and read by
     * initIntentAndMemData with a default of 0. Only the value 1 changes the layout, by showing
     * llFirst instead of llObligatePhone.
     */
    public static final String IS_FIRST_WITHDRAW = "is_first_withdraw";
    @Bind(R.id.ll_first)
    LinearLayout llFirst;
    @Bind(R.id.tv_encrypt)
    TextView encryptBanckCode;
    @Bind(R.id.btnCallPhone)
    Button btnCallPhone;
    @Bind(R.id.ll_obligatePhone)
    LinearLayout llObligatePhone;
    @Bind(R.id.et_cardNum)
    MyCleanEditText etCardNum;
    @Bind(R.id.ll_bank)
    LinearLayout llBank;
    @Bind(R.id.et_money)
    MyCleanEditText etMoney;
    @Bind(R.id.ll_rechargeMoney)
    LinearLayout llRechargeMoney;
    @Bind(R.id.et_rechargedVcode)
    MyCleanEditText etRechargedVcode;
    @Bind(R.id.btn_sendVcode)
    Button btnSendVcode;
    @Bind(R.id.ll_rechargedVcode)
    LinearLayout llRechargedVcode;
    @Bind(R.id.et_name)
    MyCleanEditText etName;
    @Bind(R.id.ll_name)
    LinearLayout llName;
    @Bind(R.id.et_idCard)
    MyCleanEditText etIdCard;
    @Bind(R.id.ll_idCard)
    LinearLayout llIdCard;
    @Bind(R.id.tv_firstTips)
    TextView tvFirstTips;
    @Bind(R.id.btn_nextStep)
    Button btnNextStep;
    @Bind(R.id.ll_firstStep)
    LinearLayout llFirstStep;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.btn_sure_pay)
    Button btnSurePay;
    @Bind(R.id.rotate_image)
    RotateImageView rotateImage;
    @Bind(R.id.rotate_text)
    TextView rotateText;
    @Bind(R.id.rotate_layout)
    RelativeLayout rotateLayout;
    @Bind(R.id.btnSpecial)
    Button btnSpecial; // 特殊证件

    private RechagerHelper rechagerUtils;

    /**
     * Copy of the IS_FIRST_WITHDRAW extra; it stays 0 when the caller used the one-argument
     * createIntent.
     */
    private int isFirstWithdraw = 0;
    private ConversionUtils.TimeCount timeCount;
    /**
     * Set only after sendVCode passes validation and asks the helper for a code, and surePay will
     * not continue while it is false. Nothing in this class sets it back to false.
     */
    private boolean hasSendVcode = false;
    private PopupWindow popWindow;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    /**
     * Page address taken from payInfo.is_show_other_card in unCertification and opened by
     * btnSpecial.
     */
    private String specialUrl;
    @Bind(R.id.layoutRecharge)
    RelativeLayout layoutRecharge;
    @Bind(R.id.recharge_show_tip)
    TextView rechargeShowTip;
    @Bind(R.id.recharge_tip_close)
    ImageView rechargeTipClose;
    @Bind(R.id.recharge_limit_tip)
    TextView rechargeLimitTip;
    @Bind(R.id.layout_limit_tip)
    LinearLayout layoutLimitTip;
    @Bind(R.id.id_tips_layout)
    LinearLayout idTipsLayout;
    @Bind(R.id.balance_tips)
    TextView balanceTips;
    private String online_phone;
    /**
     * Limit-description page stored by showTopTips and opened by the tv_right case of onViewClick.
     */
    private String xianeAbout;
    private int count;
    private int pageVisitCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding searches the inflated
        // layout for every id and fails on a missing one.
        setContentView(R.layout.activity_recharge);
        TongJi_Tag = "recharge";
        ButterKnife.bind(this);

    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        isFirstWithdraw = getIntent().getIntExtra(IS_FIRST_WITHDRAW, 0);
        // The countdown runs on btnSendVcode for 60000 ms with 1000 ms ticks, so btnSendVcode must
        // already be bound. sendCode starts the countdown and cancelTime ends it early.
        timeCount = new ConversionUtils.TimeCount(btnSendVcode, 60000L, 1000L);
        // The helper is obtained through getInstance, and onDestroy disposes it through the same
        // call. Registering this activity as its callback is what delivers the helper's results to
        // the methods below.
        rechagerUtils = RechagerHelper.getInstance(this);
        rechagerUtils.setRechagerCallBack(this);
        online_phone = cacheManager.getString("data_online_phone");
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // Starts the flow: the helper looks up the pay route for this user and replies through one
        // of the RechagerCallBack methods implemented here.
        rechagerUtils.requestPayRoute(getUserId_2());
    }

    @Override
    public void isFirstRecharge() {
        // Goes straight to step two, with the card-number input editable.
        updateUI(true);
    }

    @Override
    public void unCertification(final PayLoading.Info payInfo) {
        // Shows step one: the card-number input and the next-step block, with the code, amount and
        // pay controls hidden.
        encryptBanckCode.setVisibility(View.GONE);
        etCardNum.setVisibility(View.VISIBLE);
        llFirstStep.setVisibility(View.VISIBLE);
        llRechargedVcode.setVisibility(View.GONE);
        llRechargeMoney.setVisibility(View.GONE);

        // Only isFirstWithdraw == 1 replaces the reserved-phone row with llFirst. Any other value,
        // including the default 0, shows llObligatePhone.
        if (isFirstWithdraw == 1) {
            llObligatePhone.setVisibility(View.GONE);
            llFirst.setVisibility(View.VISIBLE);
        } else {
            llFirst.setVisibility(View.GONE);
            llObligatePhone.setVisibility(View.VISIBLE);
        }
        balanceTips.setVisibility(View.GONE);
        btnSurePay.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        // 如果特殊证件也需要资料
        if (!TextUtils.isEmpty(payInfo.is_show_other_card)) {
            btnSpecial.setVisibility(View.VISIBLE);
            specialUrl = payInfo.is_show_other_card;
        } else {
            btnSpecial.setVisibility(View.GONE);
        }
        // The back view gets a new listener on every call. After doNextStep has set goBackUI, back
        // clears the flag and runs this method again with the same payInfo. Otherwise back closes
        // the screen. Example: step one, then next step, then back returns to step one, and a
        // second back finishes the activity.
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rechagerUtils.isGoBackUI()) {
                    rechagerUtils.setGoBackUI(false);
                    unCertification(payInfo);
                } else {
                    finish();
                }
            }
        });
        // The label shows the helper's kf_phone, and a tap on btnCallPhone dials the number shown.
        if(rechagerUtils.payRounteInfo != null) {
            btnCallPhone.setText("" + rechagerUtils.payRounteInfo.kf_phone);
        }
    }

    @Override
    public void failed4Times(String errorMsg) {
        // The countdown is stopped before the lock popup shows errorMsg.
        cancelTime();
        showLockPop(errorMsg);
    }

    private void cancelTime() {
        // cancel stops the ticks. onFinish is then called directly, so the end-of-countdown
        // handling runs now instead of after the full 60000 ms.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
        }
    }

    @Override
    public void failed(String errorMsg) {
        // Step-two errors go to tvTips, and the countdown is ended early. tips() writes step-one
        // messages to tvFirstTips and leaves the countdown running.
        tvTips.setText(errorMsg);
        cancelTime();
    }

    @Override
    public void tips(String errorMsg) {
        tvFirstTips.setText(errorMsg);
    }

    /**
     * Shows step two. With isFirstRecharge true, the card number stays editable and either the
     * phone row or the first-withdraw row is shown. With false, the card input is hidden and
     * encryptBanckCode shows the card text set by isNotFirstRecharge.
     */
    private void updateUI(boolean isFirstRecharge) {
        llFirstStep.setVisibility(View.GONE);
        llRechargedVcode.setVisibility(View.VISIBLE);
        llRechargeMoney.setVisibility(View.VISIBLE);
        btnSurePay.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);

        if (isFirstRecharge) {
            encryptBanckCode.setVisibility(View.GONE);
            etCardNum.setVisibility(View.VISIBLE);
            llObligatePhone.setVisibility(View.VISIBLE);
            // llObligatePhone, made visible just above, is hidden again when isFirstWithdraw is 1.
            // This gives the same choice as in unCertification.
            if (isFirstWithdraw == 1) {
                llObligatePhone.setVisibility(View.GONE);
                llFirst.setVisibility(View.VISIBLE);
            } else {
                llFirst.setVisibility(View.GONE);
            }

        } else {
            llObligatePhone.setVisibility(View.GONE);
            encryptBanckCode.setVisibility(View.VISIBLE);
            etCardNum.setVisibility(View.GONE);
        }
        // When payRounteInfo is null, the call button keeps its current text, and a tap dials
        // whatever that text is.
        if (rechagerUtils.payRounteInfo != null){
            btnCallPhone.setText("" + rechagerUtils.payRounteInfo.kf_phone);

        }

    }

    @Override
    public void sendCode() {
        // Called by the helper once a code has been requested; it starts the countdown on
        // btnSendVcode.
        timeCount.start();
    }

    @Override
    public void isNotFirstRecharge(String cardNum) {
        // updateUI(false) makes encryptBanckCode visible first, and then its text is set. Because
        // of the string concatenation, a null cardNum appears as the text null.
        updateUI(false);
        encryptBanckCode.setText("" + cardNum);
    }

    @Override
    public void jumToAuth() {
        // finish removes this screen, so pressing back from AuthActivity does not return here.
        startActivity(AuthActivity.createIntent(this));
        finish();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        return intent;
    }

    public static Intent createIntent(Context context, int isFirstWithdraw) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra(IS_FIRST_WITHDRAW, isFirstWithdraw);
        return intent;
    }

    @Override
    @OnClick({R.id.btnCallPhone, R.id.btn_sendVcode, R.id.btn_nextStep, R.id.btn_sure_pay, R.id.btnSpecial})
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btnCallPhone:
                // ACTION_CALL places the call directly instead of opening the dialler, and on
                // Android this requires the CALL_PHONE permission. The number is whatever text the
                // button shows.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + btnCallPhone.getText().toString())));
                break;
            case R.id.btn_sendVcode:
                sendVCode();
                break;

            case R.id.btn_nextStep:
                doNextStep();
                break;

            case R.id.btn_sure_pay:
                surePay();
                break;
            case R.id.btnSpecial:
                // Nothing opens while specialUrl is empty, which is the case until unCertification
                // finds is_show_other_card.
                if (!TextUtils.isEmpty(specialUrl)) {
                    startActivity(WebActivity.createIntent(this, specialUrl, "特殊证件验证", getString(R.string.activity_recharg), false));
                }
                break;
            case R.id.tv_right:
                // If showTopTips stored no limit URL, the helper's payInfo.bank_limit_url is
                // opened; otherwise the stored xianeAbout page is opened.
                if (ConversionUtils.isNullOrEmpty(xianeAbout)) {
                    if (rechagerUtils.getType() == RechagerHelper.RechargeType.YEEPAY) {
                        startActivity(WebActivity.createIntent(RechargeActivity.this, rechagerUtils.payInfo.bank_limit_url, "限额说明", "充值", false));
                    } else {
                        startActivity(WebActivity.createIntent(RechargeActivity.this, rechagerUtils.payInfo.bank_limit_url, "限额说明", "充值", false));
                    }
                } else {
                    startActivity(WebActivity.createIntent(RechargeActivity.this, xianeAbout, "限额说明", "充值", false));
                }
                break;
        }
    }

    // 发送验证码
    private void sendVCode() {
        // Validation depends on two helper flags. A first recharge without auth needs the ID card
        // and the name; a first recharge with auth needs the card number; every case needs an
        // amount. When the first block is skipped, idCard and realName stay empty strings and are
        // sent to the helper that way.
        String money = etMoney.getText().toString();

        String idCard = "";
        String realName = "";
        if (rechagerUtils.isFristRecharge() && !rechagerUtils.isHasAuth()) {

            // The ID card is checked first, and an isNull result returns before the name is looked
            // at, so only one problem is reported per tap.
            CheckResult idCardReslt = checkEt(etIdCard, getString(R.string.tips_idcard_error));
            if (idCardReslt.isNull) {
                return;
            }

            // The name is checked before idCard is copied, but a failed name check returns anyway,
            // so neither value reaches the helper.
            CheckResult realNameReslt = checkEt(etName, getString(R.string.tips_realName_error));

            idCard = idCardReslt.content;
            if (realNameReslt.isNull) {
                return;
            }
            realName = realNameReslt.content;
        }
        // Both blocks test isFristRecharge, and isHasAuth decides which of them runs, so at most
        // one applies per call.
        if (rechagerUtils.isFristRecharge() && rechagerUtils.isHasAuth()) {
            // 银行卡的数据
            CheckResult cardNumReslt = checkEt(etCardNum, getString(R.string.toast_bank_empty));
            if (cardNumReslt.isNull) {
                return;
            }
            rechagerUtils.setCardNum(cardNumReslt.content);
        }
        // An empty amount shows a toast and sends no request, and hasSendVcode is set only when a
        // request goes out. The amount is passed exactly as typed, without being parsed as a
        // number.
        if (!TextUtils.isEmpty(money)) {
            hasSendVcode = true;
            rechagerUtils.sendVCode(money, idCard, realName);
        } else {
            showToast(getString(R.string.tips_recharge_money));
        }

    }

    private void surePay() {
        // There are three outcomes. If no code has been requested, a tip is shown. The LianLian
        // route pays through the helper without checking the code. Any other route needs a
        // non-empty code and then opens RechargingActivity.
        String vCode = etRechargedVcode.getText().toString();
        if (!hasSendVcode) {
            tvTips.setText(R.string.toast_getvcode_first);
        }
        else {
            if (rechagerUtils.getType() == RechagerHelper.RechargeType.LianLian) {
                rechagerUtils.rechargeLL();
            } else {
                if (TextUtils.isEmpty(vCode)) {
                    tvTips.setText(R.string.toast_vcode_empty);
                } else {
                    // The code goes into exactly one of the last two arguments. When isBindSms is
                    // true it is the fifth argument and the fourth is empty; otherwise the fourth
                    // carries it and the fifth is empty. Money, card number and order number are
                    // read back from the helper.
                    startActivity(RechargingActivity.createIntent(this, rechagerUtils.getMoney(), rechagerUtils.getCardNum(), rechagerUtils.getOrderNum(), rechagerUtils.isBindSms() ? "" : vCode, rechagerUtils.isBindSms() ? vCode : ""), true);
                }
            }
        }
    }

    private void doNextStep() {
        // Step one is checked in the order card, name, ID card, stopping at the first failure and
        // writing its message to tvFirstTips. Each value is stored in the helper as soon as it
        // passes, so a later failure leaves the earlier values set there. Example: a 15-digit card
        // number fails the under-16 check, while a 16-digit one passes and the name is checked
        // next.
        String cardNum = etCardNum.getText().toString();
        if (TextUtils.isEmpty(cardNum)) {
            tvFirstTips.setText(R.string.toast_bank_empty);
        } else if (cardNum.length() < 16) {
            tvFirstTips.setText(R.string.toast_bank_not_16);
        } else {
            rechagerUtils.setCardNum(cardNum);
            String realName = etName.getText().toString();
            if (TextUtils.isEmpty(realName)) {
                tvFirstTips.setText("姓名不能为空");
            } else {
                rechagerUtils.setRealName(realName);
                // The ID number goes through StringUtil.exChange before the length test, so the
                // 15-character minimum applies to the converted text.
                String idCardNum = StringUtil.exChange(etIdCard.getText().toString());
                if (TextUtils.isEmpty(idCardNum)) {
                    tvFirstTips.setText(R.string.toast_idcard_empty);
                } else if (idCardNum.length() < 15) {
                    tvFirstTips.setText(R.string.toast_idcard_not_15);
                } else {
                    // goBackUI is set before the step changes, so the back listener from
                    // unCertification returns to step one instead of closing the screen.
                    rechagerUtils.setGoBackUI(true);
                    rechagerUtils.setIdCardNum(idCardNum);
                    updateUI(true);
                }
            }
        }
    }

    /**
     * 输入密码错误４次
     */
    private void showLockPop(String msg) {

        // The popup is built from show_lock_popwindow and centred over layoutRecharge. llBg is
        // shown behind it and hidden again by dismissPopW, which both buttons and the dismiss
        // listener call.
        popWindow = ConversionUtils.getPopupWindowByResId(this, R.layout.show_lock_popwindow);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        getWindow().setAttributes(params);

        popWindow.showAtLocation((View) findViewById(R.id.layoutRecharge), Gravity.CENTER, 0, 0);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopW();
            }
        });
        llBg.setVisibility(View.VISIBLE);

        TextView t = (TextView) popWindow.getContentView().findViewById(R.id.tvLockBlack);
        t.setText("账户被锁定");

        TextView tvLockBlue = (TextView) popWindow.getContentView().findViewById(R.id.tvLockBlue);
        tvLockBlue.setText("" + msg);

        popWindow.getContentView().findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopW();
                    }
                });
        popWindow.getContentView().findViewById(R.id.sure)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes before ServiceActivity starts, and the supperName extra
                        // carries the back-label text.
                        dismissPopW();
                        Intent intent = ServiceActivity.createIntent(RechargeActivity.this);
                        intent.putExtra("supperName", "返回");
                        startActivity(intent);
                    }
                });


    }

    /**
     * 限额提示
     */
    @Override
    public void showTopTips(PayLoading.Info payInfo) {
        // The right-hand title action appears only for a non-empty limit URL, but xianeAbout is
        // stored either way. An empty value makes the tv_right case fall back to the helper's
        // payInfo.
        if (!ConversionUtils.isNullOrEmpty(payInfo.bank_limit_url)) {
            showRightTV("限额说明");
        }
        xianeAbout = payInfo.bank_limit_url;

        // A limit of "-1" hides the limit row. Any other limit shows the row only when both cardno
        // and bank_order_limit are non-empty; otherwise the row's visibility is left unchanged.
        if ("-1".equals(payInfo.bank_order_limit)) {
            layoutLimitTip.setVisibility(View.GONE);
        } else {
            if (!ConversionUtils.isNullOrEmpty(payInfo.cardno) && !ConversionUtils.isNullOrEmpty(payInfo.bank_order_limit)) {
                layoutLimitTip.setVisibility(View.VISIBLE);
                rechargeLimitTip.setText("该卡本次最多可转入" + StringUtil.NumToString(payInfo.bank_order_limit) + "元");
            }
        }
        // A maintenance flag of 1 disables the pay button, sets its background to R.color.dark,
        // shows the maintenance text and requests focus on it. Any other value only hides the tip
        // block.
        if (payInfo.bank_is_maintain == 1) {
            btnSurePay.setEnabled(false);
            btnSurePay.setBackgroundColor(getResources().getColor(R.color.dark));
            idTipsLayout.setVisibility(View.VISIBLE);
            if (payInfo.bank != null) {
                rechargeShowTip.setText("" + payInfo.bank.maintain_content);
            }
            rechargeShowTip.setFocusable(true);
            rechargeShowTip.requestFocus();
        } else {
            idTipsLayout.setVisibility(View.GONE);
        }

        // The stored count limits how often the balance tip appears. Stored 0 becomes 1, which is
        // saved and the tip shows; stored 1 becomes 2, saved and shown; stored 2 becomes 3, which
        // fails the < 3 test, so nothing is saved or shown. The value then stays at 2 on every
        // later visit.
        pageVisitCount = cacheManager.getInteger("data_click_out");
        if (pageVisitCount <= 3) {
            pageVisitCount++;
            if (pageVisitCount < 3) {
                LogUtil.i("---zha--", "" + pageVisitCount);
                cacheManager.insertInteger("data_click_out", pageVisitCount);
                balanceTips.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.recharge_tip_close, R.id.recharge_show_tip})
    public void onClick(View view) {
        // The close icon hides the maintenance tip block. A tap on the tip text itself is bound
        // but does nothing.
        switch (view.getId()) {
            case R.id.recharge_tip_close:
                idTipsLayout.setVisibility(View.GONE);
                break;
            case R.id.recharge_show_tip:
                break;
        }
    }

    private void dismissPopW() {
        // A button press and the dismiss listener can both call this method for one closing. The
        // second call finds the popup already closed and only hides llBg again.
        if (popWindow != null)
            popWindow.dismiss();
        llBg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the helper obtained through getInstance, the same call used in
        // initIntentAndMemData.
        RechagerHelper.getInstance(this).dispose();
    }
}
