/*
 * Calculates simple interest from an amount, an annual rate in percent and a number of days, and
 * shows it with two decimals. Input comes from the three EditTexts when the calculate button is
 * tapped; the right-hand title text clears them, and tapping the ll_calculate area hides the
 * keyboard. bindData only reacts to a CalculateProject response, showing its message as a toast
 * when the code isn't 1000.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basetoolkit.measureutils.DensityUtil;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.CalculateProject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculateActivity extends YLBBaseActivity {
    //计算收益
    @Bind(R.id.tv_profit)
    TextView tvProfit;
    @Bind(R.id.et_money1)
    EditText etMoney1;
    @Bind(R.id.et_money2)
    EditText etMoney2;
    @Bind(R.id.et_money3)
    EditText etMoney3;
    @Bind(R.id.btn_calculate)
    Button btnCalculate;
    @Bind(R.id.null_layout)
    LinearLayout nullLayout;
    @Bind(R.id.blank_layout)
    LinearLayout blankLayout;
    @Bind(R.id.ll_calculate)
    LinearLayout llCalculate;

    /**
     * Set in initIntentAndMemData; the ll_calculate tap uses it and needs that call to have run
     * first.
     */
    private InputMethodManager imm;
    private CalculateProject info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate_layout_update);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        showRightTV(getString(R.string.text_reset));
    }

    @OnClick({R.id.ll_calculate, R.id.btn_calculate})
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_calculate:
                imm.hideSoftInputFromWindow(etMoney1.getWindowToken(), 0);
                break;
            case R.id.btn_calculate:
                calculateProfit();
                break;
            case R.id.tv_right:
                resetInput();
                break;
        }
    }

    /**
     * Restores the empty state: all inputs blank and the result at "0.00".
     */
    private void resetInput() {
        etMoney1.setText("");
        etMoney2.setText("");
        etMoney3.setText("");
        tvProfit.setText("0.00");
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        if (baseBean instanceof CalculateProject) {
            info = (CalculateProject) baseBean;
            // A CalculateProject without info makes the blank area invisible and recolors it; with
            // info present, a code other than 1000 is reported as a toast.
            if (info != null && info.info != null) {
                if (info.code.code != 1000) {
                    showToast(info.code.msg);
                }
            } else {
                blankLayout.setVisibility(View.INVISIBLE);
                blankLayout.setBackgroundColor(Color.parseColor("#039be5"));
            }
        }
    }

    /**
     * All three fields must be non-empty; a rate of only "." or an amount of only "." is rejected
     * with a toast before any parsing happens.
     */
    private boolean calculateProfit() {
        String money1 = etMoney1.getText().toString().trim();
        String money2 = etMoney2.getText().toString().trim();
        String money3 = etMoney3.getText().toString().trim();
        if (!TextUtils.isEmpty(money1) && !TextUtils.isEmpty(money2) && !TextUtils.isEmpty(money3)) {
            if (money2.contains(".") && money2.length() == 1) {
                showToast("收益率必须填数字");
                return true;
            }
            if (".".equals(money1)) {
                showToast(getString(R.string.label_toast_info));
                return false;
            }
            BigDecimal bd_money1 = new BigDecimal(money1);
            BigDecimal bd_money2 = new BigDecimal(money2);
            BigDecimal bd_money3 = new BigDecimal(money3);
            BigDecimal bd = new BigDecimal("100");
            BigDecimal bd_year = new BigDecimal("365");
            // Example: amount 10000, rate 5, days 30 gives 5/100 = 0.05, times 10000 = 500.00,
            // divided by 365 at five places half-up = 1.36986, times 30 = 41.09580, rounded to
            // 41.10. Dividing by 100 always terminates, so the unscaled divide cannot throw; the
            // division by 365 needs the explicit scale.
            BigDecimal sum = bd_money2.divide(bd).multiply(bd_money1).divide(bd_year, 5, RoundingMode.HALF_UP).multiply(bd_money3).setScale(2, BigDecimal.ROUND_HALF_UP);
            String sum1 = sum.toString();
            // Longer results get a smaller text size (30px for over 21 characters, 40px for over
            // 10), converted to sp; shorter ones keep the current size.
            if (sum1.length() > 21) {
                float textSize = DensityUtil.px2sp(this, 30);
                tvProfit.setTextSize(textSize);
            } else if (sum1.length() > 10) {
                float textSize = DensityUtil.px2sp(this, 40);
                tvProfit.setTextSize(textSize);
            }
            tvProfit.setText(sum + "");
        } else {
            showToast(getString(R.string.label_toast_info));

        }
        return false;
    }

    /**
     * Carries no extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CalculateActivity.class);
        return intent;
    }
}
