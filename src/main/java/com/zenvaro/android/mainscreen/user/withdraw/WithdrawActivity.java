/*
 * Runs the withdraw screen: it loads the user's bank cards and balances, lets the user pick a
 * card, and submits an amount with a payment password. doInitBaseHttp requests the cards, and
 * onResponse routes each reply by type: a GetCards reply fills the balance, card and limit views,
 * and a BaseBean reply is a withdraw result. The cards field and the position index are shared
 * between the card picker, which sets position, and performWithdraw, which reads
 * cards.info.cards.get(position).id. Two text watchers track whether both inputs are non-empty and
 * recolor the button to match.
 */
package com.zenvaro.android.mainscreen.user.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.mainscreen.invest.ResultErrorActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.GetCards;
import com.zenvaro.android.module.TipsBean;
import com.zenvaro.android.net.NetErrorTips;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.widget.RotateImageView;
import com.zenvaro.android.widget.SelectDialog;

public class WithdrawActivity extends YLBBaseActivity {

    @Bind(R.id.bankIDTV)
    TextView bankIDTV;
    @Bind(R.id.accountTV)
    TextView accountTV;
    @Bind(R.id.activeAccountTV)
    TextView activeAccountTV;
    @Bind(R.id.withdrawET)
    EditText withdrawET;
    @Bind(R.id.payPwdET)
    EditText payPwdET;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.withdrawBtn)
    Button withdrawBtn;
    @Bind(R.id.rotate_image)
    RotateImageView rotateImage;
    @Bind(R.id.rotate_text)
    TextView rotateText;
    @Bind(R.id.rotate_layout)
    RelativeLayout rotateLayout;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    @Bind(R.id.un_login_panel)
    ScrollView unLoginPanel;
    @Bind(R.id.recharge_show_tip)
    TextView rechargeShowTip;
    @Bind(R.id.recharge_tip_close)
    ImageView rechargeTipClose;
    @Bind(R.id.id_tips_layout)
    LinearLayout idTipsLayout;
    @Bind(R.id.withdraw_limit_tip)
    TextView withdrawLimitTip;
    @Bind(R.id.withdraw_limit_layout)
    LinearLayout withdrawLimitLayout;

    /**
     * A new dialog is created each time the picker opens. The row click handler reads this field
     * to dismiss the dialog it belongs to.
     */
    private SelectDialog selectDialog;
    /**
     * Holds the latest GetCards reply, even one whose code is not 1000. It is null until the first
     * reply arrives, which is why the picker and the submit path check it before use.
     */
    GetCards cards;
    /**
     * Index into cards.info.cards of the card to withdraw to. It is reset to 0 on each cards reply
     * and changed only by the picker.
     */
    private int position = 0;

    private boolean has_notice = false;

    /**
     * Kept up to date by the text watchers. The button is white only when both flags are true.
     */
    private boolean withdrawETHasContent = false;
    private boolean payPwdETHasContent = false;

    /**
     * The button and the rotating loader occupy the same spot, so each of these two methods shows
     * one and hides the other.
     */
    private void showButton() {
        withdrawBtn.setVisibility(View.VISIBLE);
        rotateLayout.setVisibility(View.GONE);
    }

    private void showRotateLoaing() {
        withdrawBtn.setVisibility(View.GONE);
        rotateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up the required
     * views in the inflated layout and fails if they are absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        TongJi_Tag="withdraw";
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        showRightTV("提现记录");
        initEtWatcher();
    }

    /**
     * Both watchers react in onTextChanged, so the flags and the button color follow every edit,
     * including clearing a field to empty.
     */
    private void initEtWatcher() {
        payPwdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    payPwdETHasContent = true;
                } else {
                    payPwdETHasContent = false;
                }
                checkBtnColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        withdrawET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    withdrawETHasContent = true;
                } else {
                    withdrawETHasContent = false;
                }
                checkBtnColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the text color changes here, not the enabled state, so the button can still be tapped
     * with an empty field. performWithdraw catches empty input and shows an error instead.
     */
    private void checkBtnColor() {
        if (withdrawETHasContent && payPwdETHasContent) {
            withdrawBtn.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            withdrawBtn.setTextColor(getResources().getColor(R.color.color_text));
        }
    }

    /**
     * The cards reply comes back through onResponse, which then fills the screen.
     */
    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.getCards(getUserId_2(), true, true, this);
    }

    /**
     * The GetCards test comes first, so a GetCards reply never reaches the withdraw-result branch,
     * even if it is also a BaseBean.
     */
    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof GetCards) {//获取cards的结果
            cards = (GetCards) response;
            // The code object is null-checked here, and only code 1000 refreshes the views. Any
            // other reply is still stored in cards.
            if (cards.code != null && cards.code.code == 1000) {
                refreshInfo(cards);
            }
        } else if (response instanceof BaseBean) {//提现结果
            BaseBean bean = (BaseBean) response;
            // Code 1000 opens the success screen and finishes this activity, so the user cannot
            // return here with the old form.
            if (bean.code.code == 1000) {
                startActivity(WithdrawSucceedActivity.createIntent(this));
                finish();
            } else {
                // The code is matched as a string, so code 2001 is looked up as "2001". Codes
                // outside the list leave this screen for ResultErrorActivity, while listed codes
                // stay here and show text in tvError, taken from the TipsBean's getTransMsg when
                // one is mapped and otherwise from the server message.
                if (!NetErrorTips.withdrawErrorNotSkip.contains("" + bean.code.code)) {
                    startActivity(ResultErrorActivity.createIntent(this, bean.code.code, bean.code.msg, 3));
                } else {
                    TipsBean tipsBean = NetErrorTips.withdrawErrorBeans.get(bean.code.code);
                    if (tipsBean != null) {
                        tvError.setText(tipsBean.getTransMsg() + "");
                    } else {
                        tvError.setText(bean.code.msg + "");
                    }
                }
            }
        }
    }

    /**
     * Shows both balances with the yuan suffix and selects the first card again, because a new
     * card list may not contain the earlier index.
     */
    private void refreshInfo(GetCards cards) {
        accountTV.setText(StringUtil.NumTotString(cards.info.account) + "元");
        activeAccountTV.setText(StringUtil.NumTotString(cards.info.dayPlanMoney) + "元");
        position = 0;

        // When state is 1, the card text is filled in and then disabled.
        if (cards.info.state == 1) {
            bankIDTV.setText(StringUtil.hideBankCardNum(cards.info.cards.get(position).number));
            bankIDTV.setEnabled(false);
        }
        // With an empty list, only a toast appears, and the maintenance and limit checks in the
        // other refreshInfo are skipped.
        if (cards.info.cards.size() == 0) {
            showToast("请您先帮卡");

        } else {
            bankIDTV.setText(StringUtil.hideBankCardNum(cards.info.cards.get(position).number));
            refreshInfo();
        }

    }

    /**
     * Reads only card 0 for the maintenance state and the order limit, whichever card the picker
     * later selects.
     */
    private void refreshInfo() {
        // When the card is under maintenance, the withdraw button is disabled and darkened, and
        // the maintenance text is shown and given focus.
        if (cards.info.cards.get(0).is_maintain == 1) { //此卡是否正在维护中（0：正常，1：维护中）
            withdrawBtn.setEnabled(false);
            withdrawBtn.setBackgroundColor(getResources().getColor(R.color.dark));
            idTipsLayout.setVisibility(View.VISIBLE);
            rechargeShowTip.setText("" + cards.info.cards.get(0).maintain_content);
            rechargeShowTip.setFocusable(true);
            rechargeShowTip.requestFocus();
        } else {
            idTipsLayout.setVisibility(View.GONE);
        }
        accountTV.setText(StringUtil.NumTotString(cards.info.account) + "元");
        activeAccountTV.setText(StringUtil.NumTotString(cards.info.dayPlanMoney) + "元");

        String orderLimit = cards.info.cards.get(0).order_limit;
        // order_limit -1 表示不限额
        if ("-1".equals(orderLimit)) {
            withdrawLimitLayout.setVisibility(View.GONE);
        } else {  // 限额提示


            // An empty account is treated as "0". Float.parseFloat throws on text that is not
            // numeric. For example, account "5000" and limit "2000" gives 5000 > 2000, so the
            // notice appears. If the account is at or below the limit, the layout's visibility is
            // left as it was.
            String simpleAccount = !TextUtils.isEmpty(cards.info.account) ? cards.info.account : "0";
            float myAccount = Float.parseFloat(simpleAccount);
            if (!TextUtils.isEmpty(orderLimit) && myAccount > Float.parseFloat(orderLimit)) {
                withdrawLimitLayout.setVisibility(View.VISIBLE);
                withdrawLimitTip.setText("该卡本次最多可提现" + StringUtil.NumTotString(orderLimit) + "元");
            }


        }
    }

    /**
     * The base handler runs first, then the view ID picks the action: card picker, submit, records
     * screen, or hiding the maintenance tip.
     */
    @Override
    @OnClick({R.id.rl_bank, R.id.tv_right, R.id.withdrawBtn,R.id.recharge_tip_close})
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.rl_bank:
                showSelectCardDialog();
                break;
            case R.id.withdrawBtn:
                performWithdraw();
                break;
            case R.id.tv_right:
                startActivity(WithdrawRecordActivity.createIntent(this));
                break;
            case R.id.recharge_tip_close:
                idTipsLayout.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * 弹出银行卡选择的dialog
     */
    private void showSelectCardDialog() {
        // The picker opens only with more than one card. With a single card, tapping the bank row
        // does nothing and position stays 0.
        if (cards != null && cards.info != null && cards.info.cards != null && cards.info.cards.size() > 1) {
            selectDialog = new SelectDialog<GetCards.Card>(this);
            selectDialog.setAdapter(new Adapter<GetCards.Card>(this, cards.info.cards, new int[]{android.R.layout.simple_list_item_1}) {
                @Override
                protected void convert(final AdapterHelper helper, final GetCards.Card item) {
                    helper.setText(android.R.id.text1, StringUtil.hideBankCardNum(item.number));
                    ((TextView) helper.getView(android.R.id.text1)).setGravity(Gravity.CENTER);
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Saving the row position here is what makes performWithdraw send the
                            // chosen card's id.
                            bankIDTV.setText("" + StringUtil.hideBankCardNum(item.number));
                            // 保存当前选择的index
                            position = helper.getPosition();
                            selectDialog.dismiss();
                        }
                    });
                }
            });

            selectDialog.show();
        }
    }

    /**
     * 执行提现操作
     */
    private void performWithdraw() {
        // The previous error is cleared first, then the amount, the password and the card list are
        // checked in that order, and the first failure stops the method. The amount is sent as
        // trimmed text, with no numeric check here.
        tvError.setText("");
        String money = withdrawET.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            tvError.setText(R.string.toast_withdraw_money_empty);
            return;
        }
        String password = payPwdET.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            tvError.setText(R.string.toast_withdraw_password_empty);
            return;
        }

        if (cards == null || cards.info == null || cards.info.cards == null || cards.info.cards.isEmpty()) {
            showToast("请您先帮卡");
            return;
        }
        // The reply arrives in onResponse as a BaseBean and is handled by the withdraw-result
        // branch.
        dataUtils.performWithdraw(getUserId_2(),
                cards.info.cards.get(position).id, money, password, true, false, this);
    }

    /**
     * Packs the supperName string as an intent extra under the key "supperName".
     */
    public static Intent createIntent(Context context, String supperName) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("supperName", supperName);
        return intent;
    }

}
