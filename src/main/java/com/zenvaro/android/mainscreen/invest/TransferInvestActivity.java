/*
 * Lets the user list a held claim for transfer at a chosen annual rate, shows the resulting price
 * and net proceeds, and submits the listing after a confirmation popup. doInitBaseHttp fetches the
 * claim details, and onResponse stores the AddTrans reply in addTrans and fills the screen through
 * handlerTransUI. Price figures are recomputed from addTrans.trans and the text of
 * transferYearRate, either by the text watcher or by the subtract and add steppers, which clamp to
 * the allowed range with the isMax/isMin flags. The confirm button posts the transfer, and
 * onResponse handles the ConfirmTran result.
 */
package com.zenvaro.android.mainscreen.invest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.basetoolkit.measureutils.SpannableUtil;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.module.AddTrans;
import com.zenvaro.android.module.ConfirmTran;
import com.zenvaro.android.module.TipsBean;
import com.zenvaro.android.net.NetErrorTips;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.widget.ToastDialog;

import java.text.DecimalFormat;

/**
 * 债权转让
 */
public class TransferInvestActivity extends YLBBaseActivity {

    public static final String TYPE_INVEST_ID = "investId";
    private static final String BUY_ID = "buy_id";
    private static final String PRO_DETAIL_URL = "pro_detail_url";
    /**
     * Constant term of the price formula: price = transMoney × (rate × left + 36500) / (newRate ×
     * left + 36500). The price equals transMoney when the new rate equals the original and drops
     * as the new rate rises.
     */
    private static final int COMPUTEVALUE = 36500;


    @Bind(R.id.ll_invest)
    LinearLayout llInvest;
    @Bind(R.id.ll_bg)
    LinearLayout llBg;
    private AddTrans addTrans;
    @Bind(R.id.transfer_invest_layout)
    LinearLayout transferInvestLayout;
    @Bind(R.id.tv_invest_title)
    TextView tvTitle;
    @Bind(R.id.interest)
    TextView interest;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.limit)
    TextView limit;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.subtract)
    ImageView subtract;
    @Bind(R.id.transfer_year_rate)
    EditText transferYearRate;
    @Bind(R.id.add)
    ImageView add;
    @Bind(R.id.trasfer_price)
    TextView trasferPrice;
    @Bind(R.id.cal_way)
    TextView calWay;
    @Bind(R.id.text_shouyi)
    TextView textShouyi;
    @Bind(R.id.rush_transfer)
    Button rushTransfer;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    /**
     * maxRate and minRate bound the rate the user may pick. maxLimitRate and minLimitRate hold the
     * fractional gap between those bounds and the original rate, and that gap is used as the first
     * step away from a clamped bound.
     */
    private float maxRate = 0;
    private float minRate = 0;
    private float maxLimitRate = 0;
    private float minLimitRate = 0;
    private float num;
    /**
     * isMax and isMin mark that the field sits on a bound, so the next step away from it moves by
     * the fractional gap instead of 1.
     */
    private boolean isMax = false;
    private boolean isMin = false;
    /**
     * Gross transfer price from the latest calculation. getMoneyAfterSuccess subtracts the fee
     * from it, so it must be computed first.
     */
    private float getMoney;
    private String investId;
    private String buyId;
    private PopupWindow popWindow;
    private String formatStr;
    private String transDetails;
    private String transferMoneyFormatStr;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_transfer_layout);
          ButterKnife.bind(this);
    }

    /**
     * Reads the extras under the same keys that createIntent writes, then registers the rate
     * watcher, so transferYearRate must already be bound by then.
     */
    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        this.investId = getIntent().getStringExtra(TYPE_INVEST_ID);
        this.buyId = getIntent().getStringExtra(BUY_ID);
        this.transDetails = getIntent().getStringExtra(PRO_DETAIL_URL);
        showTransferMoneyByRate();
    }

    //监听填写转让利率
    private void showTransferMoneyByRate() {
        transferYearRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            // Ignores an empty field and any edit made before the claim details arrive, because
            // both calculations read addTrans.trans. The price is recomputed first because
            // getMoneyAfterSuccess uses the fresh getMoney.
            @Override
            public void afterTextChanged(final Editable editable) {
                String numStr = editable.toString().trim();
                if (ConversionBaseUtils.isNullOrEmpty(numStr) || addTrans == null || addTrans.trans == null) {
                    return;
                }
                trasferPrice(numStr);
                getMoneyAfterSuccess();
            }
        });
    }


    /**
     * Requests the details of the claim identified by buyId. This activity is passed as the
     * callback, so the reply arrives in onResponse.
     */
    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.transferDetails(getUserId_2(), buyId, true, false, this);
    }

    @Override
    public void onResponse(final Object response) {
        super.onResponse(response);

        // addTrans is stored before its code is checked, so the guards elsewhere see it whatever
        // the code was. The screen is only filled for code 1000.
        if (response instanceof AddTrans) {
            addTrans = (AddTrans) response;
            if (addTrans.trans != null && addTrans.code.code == 1000) {
                handlerTransUI(addTrans.trans);
            }
        } else if (response instanceof ConfirmTran) {
            ConfirmTran confirmTran = (ConfirmTran) response;
            // Code 1000 means the listing succeeded: the flag asks the transfer list to refresh,
            // and the popup is dismissed before finish. On other codes the popup stays open.
            if (confirmTran.code != null && confirmTran.code.code == 1000) {
                showToast("债权挂牌成功！");
                YLBConstant.refreshTransListActivity = true;
                dismissPop();
                finish();
            } else if (confirmTran.code != null) {
                // Codes not in transferErrorNotSkip open ResultErrorActivity with type 4. Listed
                // codes stay on this screen and show a toast, using the message from
                // withdrawErrorBeans when one exists and the server's msg otherwise.
                if (!NetErrorTips.transferErrorNotSkip.contains("" + confirmTran.code.code)) {
                    startActivity(ResultErrorActivity.createIntent(this, confirmTran.code.code, confirmTran.code.msg, 4));
                } else {
                    TipsBean transferError = NetErrorTips.withdrawErrorBeans.get(confirmTran.code.code);
                    if (transferError != null) {
                        showToast(transferError.getTransMsg());
                    } else {
                        showToast("" + confirmTran.code.msg);
                    }
                }

            }
        }
    }


    /**
     * maxLimitRate is the fractional part of maxRate − rate, and minLimitRate that of rate −
     * minRate. Example: rate 10 and maxRate 12.5 give 2.5 − 2 = 0.5, so stepping up goes 11, 12,
     * then clamps at 12.5, and the first step down from there is 0.5, back to 12. A rate already
     * on a bound sets the matching flag, and its gap is 0.
     */
    private void handlerTransUI(AddTrans.Tans tans) {
        if (tans.allow_rates != null) {
            maxRate = tans.allow_rates.max_rate;
            minRate = tans.allow_rates.min_rate;
            maxLimitRate = maxRate - tans.rate - (int) (maxRate - tans.rate);
            minLimitRate = tans.rate - minRate - (int) (tans.rate - minRate);
            if (tans.rate == maxRate) {
                isMax = true;
            } else if (tans.rate == minRate) {
                isMin = true;
            }
        }

        tvTitle.setText(tans.title);
        interest.setText(String.valueOf(tans.rate) + "%");
        tvDay.setText(tans.left + "天");
        limit.setText(ConversionBaseUtils.getStringByFloat(tans.transMoney, 2) + "元");
        tvFee.setText(ConversionBaseUtils.getStringByFloat(tans.fee, 2) + "元");
        // If the watcher is already registered, this setText runs it first. The next lines then
        // overwrite the price with the same figure.
        transferYearRate.setText(String.valueOf(tans.rate));
        // Uses the same formula as trasferPrice, parsing back the rate just written to the field,
        // so the result equals transMoney up to float rounding.
        getMoney = (addTrans.trans.transMoney * (addTrans.trans.rate * addTrans.trans.left + COMPUTEVALUE)) / ((Float.parseFloat(transferYearRate.getText().toString())) * addTrans.trans.left + COMPUTEVALUE);
        DecimalFormat formatMoney = new DecimalFormat("0.00");
        transferMoneyFormatStr = formatMoney.format(getMoney);
        trasferPrice.setText("转让价格：" + transferMoneyFormatStr + "元");
        getMoneyAfterSuccess();
    }

    //转让价格
    private void trasferPrice(String rateStr) {
        float rate;
        try {
            rate = Float.parseFloat(rateStr);
        } catch (NumberFormatException e) {
            return;
        }
        getMoney = (addTrans.trans.transMoney * (addTrans.trans.rate * addTrans.trans.left + COMPUTEVALUE)) / (rate * addTrans.trans.left + COMPUTEVALUE);
        DecimalFormat formatMoney = new DecimalFormat("0.00");
        transferMoneyFormatStr = formatMoney.format(getMoney);
        trasferPrice.setText("转让价格" + transferMoneyFormatStr + "元");
    }

    //转让成功后可得
    private void getMoneyAfterSuccess() {
        String rates = transferYearRate.getText().toString();
        float getMoneyAfterTransferSuccess = getMoney - addTrans.trans.fee;
        DecimalFormat format = new DecimalFormat("0.00");
        formatStr = format.format(getMoneyAfterTransferSuccess);
        String dataStr = "转让成功后可得：" + ConversionBaseUtils.getStringByFloat(getMoney, 2) + "-" + ConversionBaseUtils.getStringByFloat(addTrans.trans.fee, 2) + "≈" + formatStr + "元";
        SpannableString textStr = SpannableUtil.buildTextString(this, dataStr, dataStr.lastIndexOf("≈") + 1, dataStr.lastIndexOf("元"), "#FFB74D");
        textShouyi.setText(textStr);
    }


    @Override
    public void initWidget(final View... v) {
        super.initWidget(v);

        showRightTV("项目详情");
    }

    @Override
    @OnClick({R.id.cal_way, R.id.subtract, R.id.add, R.id.rush_transfer, R.id.tv_right})
    public void onViewClick(final View v) {
        // cal_way needs the details loaded because its URL comes from addTrans. tv_right opens the
        // detail URL taken from the intent.
        switch (v.getId()) {
            case R.id.cal_way:
                if (addTrans != null && addTrans.trans != null) {
                    startActivity(WebActivity.createIntent(TransferInvestActivity.this, addTrans.trans.intro_url, "计算方式", "返回", false));
                }
                break;
            case R.id.subtract:
                subtract();
                break;
            case R.id.add:
                add();
                break;
            case R.id.rush_transfer:
                showSureTransferDialog();
                break;
            case R.id.tv_right:
                startActivity(WebActivity.createIntent(this, transDetails, "项目详情", "债权转让", false));
                break;
        }
    }

    private void showSureTransferDialog() {
        String moneyStr = "";
        if (!ConversionBaseUtils.isNullOrEmpty(formatStr)) {
            moneyStr = StringUtil.NumToString(formatStr);
        }
        String dataStr = "全部转让后,您将获得" + moneyStr + "元";
        if (addTrans != null && addTrans.trans != null) {
            dataStr = addTrans.trans.tip_text.replaceAll("\\{back_money\\}", moneyStr);
        }
        // The highlight starts at index 10, the length of the default sentence's prefix, and
        // covers moneyStr's length. With the server's tip_text it lands on the amount only when
        // {back_money} also starts at index 10.
        SpannableString spanStr = SpannableUtil.buildTextString(this, dataStr, 10, moneyStr.length() + 10, "#FFB74D");
        // Each call builds a new popup and replaces popWindow. llBg is shown behind it as the
        // backdrop, and the window alpha is kept at 1.
        popWindow = ConversionBaseUtils.getPopupWindowByResId(TransferInvestActivity.this, R.layout.transfer_invest_dialog);
        popWindow.showAtLocation((View) findViewById(R.id.transfer_invest_layout), Gravity.CENTER, 0, 0);
        ((TextView) popWindow.getContentView().findViewById(R.id.text_desc)).setText(spanStr);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
        llBg.setVisibility(View.VISIBLE);
        popWindow.getContentView().findViewById(R.id.think_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismissPop();
            }
        });
        popWindow.getContentView().findViewById(R.id.sure_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (addTrans == null || addTrans.trans == null) {
                    return;
                }
                // Submits the whole transMoney at the rate currently typed, and the reply comes
                // back through onResponse.
                showLoading();
                String transfer_rate = transferYearRate.getText().toString();
                dataUtils.transferInvest(getUserId_2(), investId, addTrans.trans.transMoney + "", transfer_rate, true, false, TransferInvestActivity.this);
            }
        });
    }

    private void subtract() {
        setButtonColorChange();
        String numStringSubtract = transferYearRate.getText().toString();
        // An empty or lone "." field is reset to "0", which also runs the watcher before the step.
        if (ConversionBaseUtils.isNullOrEmpty(numStringSubtract) || ".".equals(numStringSubtract)) {
            numStringSubtract = "0";
            transferYearRate.setText(numStringSubtract);
        }
        // A zero gap means the bound is a whole number of steps from the original rate, so no
        // fractional step is taken.
        if (maxLimitRate == 0) {
            isMax = false;
        }
        if (isMax) {
            num = Float.valueOf(numStringSubtract) - maxLimitRate;
            isMax = false;
        } else {
            num = Float.valueOf(numStringSubtract) - 1;
        }
        // Below minRate the stepped value is not applied. The field is clamped to minRate, isMin
        // is set so the next add moves by minLimitRate, and subtract stays greyed out until
        // setButtonColorChange runs again.
        if (num < minRate) {
            isMin = true;
            num = Float.valueOf(numStringSubtract);
            subtract.setEnabled(false);
            subtract.setBackgroundColor(Color.parseColor("#E1E6EB"));
            showTipsDialog("亲~设置的\"转后预期年化\"不宜过低奥~");
            transferYearRate.setText(minRate + "");
        } else {
            add.setBackgroundColor(Color.parseColor("#00AAEF"));
            transferYearRate.setText(String.valueOf(num));
        }
        // A downward step always leaves room above, so add is re-enabled whichever branch ran.
        add.setEnabled(true);

    }


    private void add() {
        setButtonColorChange();
        String numStringAdd = transferYearRate.getText().toString();
        if (ConversionBaseUtils.isNullOrEmpty(numStringAdd) || ".".equals(numStringAdd)) {
            numStringAdd = "0";
        }
        if (minLimitRate == 0) {
            isMin = false;
        }
        if (isMin) {
            num = Float.valueOf(numStringAdd) + minLimitRate;
            isMin = false;
        } else {
            num = Float.valueOf(numStringAdd) + 1;
        }
        // Mirrors subtract: above maxRate the field is clamped to maxRate and isMax is set, so the
        // next subtract moves by maxLimitRate.
        if (num > maxRate) {
            isMax = true;
            num = Float.valueOf(numStringAdd);
            add.setEnabled(false);
            add.setBackgroundColor(Color.parseColor("#E1E6EB"));
            showTipsDialog("亲~设置的\"转后预期年化\"不宜过高奥~");
            transferYearRate.setText(maxRate + "");
        } else {
            subtract.setBackgroundColor(Color.parseColor("#00AAEF"));
            transferYearRate.setText(String.valueOf(num));
        }
        subtract.setEnabled(true);
    }

    private void showTipsDialog(final String tips) {
        ToastDialog dialog = new ToastDialog(this, null)
                .setTips(tips)
                .hideSureBtn()
                .setCancelText("我知道了");
        dialog.show();
    }

    /**
     * Runs before each step. It re-enables subtract, and re-enables add only while the current
     * rate is below the original rate plus 5. It reads addTrans.trans, so add is only re-enabled
     * once the response has arrived.
     */
    public void setButtonColorChange() {
        subtract.setBackgroundColor(Color.parseColor("#00AAEF"));
        subtract.setEnabled(true);
        String numString = transferYearRate.getText().toString();
        if (!ConversionBaseUtils.isNullOrEmpty(numString) && !".".equals(numString) && addTrans != null && addTrans.trans != null && Float.parseFloat(numString) < (addTrans.trans.rate + 5)) {
            add.setBackgroundColor(Color.parseColor("#00AAEF"));
            add.setEnabled(true);
        }
    }


    /**
     * Does nothing until showSureTransferDialog has created a popup; once one exists, it also
     * hides the llBg backdrop.
     */
    private void dismissPop() {
        if (popWindow != null) {
            popWindow.dismiss();
            WindowManager.LayoutParams params = TransferInvestActivity.this.getWindow().getAttributes();
            params.alpha = 1f;
            TransferInvestActivity.this.getWindow().setAttributes(params);
            llBg.setVisibility(View.GONE);
        }
    }

    /**
     * The keys must match those read in initIntentAndMemData. detailUrl becomes transDetails for
     * the tv_right page.
     */
    public static Intent createIntent(Context context, String investId, String buyId, String detailUrl) {
        Intent intent = new Intent(context, TransferInvestActivity.class);
        intent.putExtra("supperName", "返回");
        intent.putExtra(TYPE_INVEST_ID, investId);
        intent.putExtra(BUY_ID, buyId);
        intent.putExtra(PRO_DETAIL_URL, detailUrl);
        return intent;
    }
}
