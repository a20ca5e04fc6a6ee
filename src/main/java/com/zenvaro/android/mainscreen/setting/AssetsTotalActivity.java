/*
 * Shows the user's asset summary (total, balance, two invested amounts and frozen money) and
 * offers recharge, withdraw, a deposit-account web page and a frozen-money explanation.
 * initIntentAndMemData asks dataUtils for the asset data with this activity as the receiver, and
 * bindData fills the views and keeps the result in asset. Every tap goes through onViewClick,
 * which either builds an intent that gets the shared supperName extra or hands off to withdraw and
 * showTipsDialog. Taps that need asset do nothing until bindData has run.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.withdraw.WithdrawActivity;
import com.zenvaro.android.module.AssetsTotal;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.widget.ToastDialog;

public class AssetsTotalActivity extends YLBBaseActivity {

    @Bind(R.id.layout_recharge)
    RelativeLayout layout_recharge;
    @Bind(R.id.image_recharge)
    ImageView imageRecharge;
    @Bind(R.id.layout_withdraw)
    RelativeLayout layout_withdraw;
    @Bind(R.id.image_withdraw)
    ImageView imageWithdraw;
    @Bind(R.id.asset_total_account)
    TextView tv_total_account;
    @Bind(R.id.account_balance)
    TextView tv_balance;
    @Bind(R.id.huo_invest)
    TextView tv_huo_invest;
    @Bind(R.id.ding_invest)
    TextView tv_ding_invest;
    @Bind(R.id.show_money_tip)
    TextView showMoneyTip;
    @Bind(R.id.fronze_money)
    TextView frozenMoney;
    @Bind(R.id.huo_asset_layout)
    RelativeLayout huo_asset_layout;
    @Bind(R.id.huo_line)
    View huo_line;
    /**
     * Latest asset response; null until bindData receives an AssetsTotal, which is why withdraw
     * and the deposit-account link check it.
     */
    private AssetsTotal asset;

    /**
     * Created on first use in showTipsDialog and reused for later taps.
     */
    private ToastDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_total);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        showRightTV(getString(R.string.text_detail));
        // Sets the underline flag on the deposit-account label's paint so it reads as a link.
        showMoneyTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        requestAssetTotalData();
    }

    private void requestAssetTotalData() {
        // This activity is passed as the receiver; the response comes back through bindData.
        dataUtils.getAssetTotalUrl(getUserId_2(), true, true, this);
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        // Other bean types pass through to the base class only.
        if (baseBean instanceof AssetsTotal) {
            asset = (AssetsTotal) baseBean;
            tv_total_account.setText(StringUtil.NumToString(asset.info.user_taotal_money));
            tv_balance.setText(StringUtil.NumToString(asset.info.user_money));
            // The row and its divider show only for a nonzero amount, and only the exact strings
            // "0" and "0.0" count as zero here, so a value such as "0.00" still shows the row.
            if (!"0".equals(asset.info.activity_money) && !"0.0".equals(asset.info.activity_money)) {
                huo_asset_layout.setVisibility(View.VISIBLE);
                huo_line.setVisibility(View.VISIBLE);
                tv_huo_invest.setText(StringUtil.NumToString(asset.info.activity_money));

            } else {
                huo_asset_layout.setVisibility(View.GONE);
                huo_line.setVisibility(View.GONE);
            }
            tv_ding_invest.setText(StringUtil.NumToString(asset.info.oridinary_money));
            frozenMoney.setText(StringUtil.NumToString(asset.info.frozen_money));
            //asset总额，活期，定期
        }
    }

    @OnClick({R.id.layout_recharge, R.id.layout_withdraw, R.id.frozen_money_tip, R.id.show_money_tip})
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Stays null for cases that start their own screen or open a dialog, so the shared extra
        // and start at the end are skipped for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_recharge:
                // Users who are not logged in go to login instead of recharge; either intent gets
                // supperName below.
                if (userHelper.isLogin()) {
                    intent = RechargeActivity.createIntent(this);
                } else {
                    intent = LoginActivity.createIntent(this);
                }
                break;
            case R.id.layout_withdraw:
                withdraw();
                break;
            case R.id.frozen_money_tip:
                showTipsDialog();
                break;
            case R.id.show_money_tip:
                // asset data arrives asynchronously; ignore taps before it is loaded
                if (asset != null && asset.info != null) {
                    startActivity(WebActivity.createIntent(this, asset.info.deposit_account, "查看存管账户", getString(R.string.label_return), false));
                }
                break;
            // tv_right is the right-hand title text set by showRightTV in initWidget; it is not in
            // the @OnClick list and opens the money record screen.
            case R.id.tv_right:
                intent = MoneyRecordActivity.createIntent(this);
                break;
        }
        if (intent != null) {
            intent.putExtra("supperName", getString(R.string.label_return));
            startActivity(intent);
        }
    }

    /**
     * Does nothing until asset is loaded, or when setPayWd is "0". Without a card on file the user
     * is sent to recharge instead, otherwise to the withdraw screen, both with the supperName
     * extra.
     */
    private void withdraw() {
        if (asset == null || asset.info == null || "0".equals(asset.info.setPayWd)) {
            return;
        }
        if (ConversionUtils.isNullOrEmpty(asset.info.card)) {
            Intent intent = RechargeActivity.createIntent(this);
            intent.putExtra("supperName", getString(R.string.label_return));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WithdrawActivity.class);
            intent.putExtra("supperName", getString(R.string.label_return));
            startActivity(intent);
        }
    }

    /**
     * superName is stored under the supperName key, the same key this activity puts on the screens
     * it opens.
     */
    public static Intent createIntent(Context context, String superName) {
        Intent intent = new Intent(context, AssetsTotalActivity.class);
        intent.putExtra("supperName", superName);
        return intent;
    }

    /**
     * The dialog and its listener are built once, while the text, title and tip layout are
     * reapplied on every show. Confirm only dismisses; the cancel button closes this screen and
     * switches the main screen to tab index 1.
     */
    private void showTipsDialog() {
        if (dialog == null) {
            dialog = new ToastDialog(this, new ToastDialog.OnBtnClickListener() {
                @Override
                public void sure() {
                    dialog.dismiss();
                }

                @Override
                public void delete() {

                }

                @Override
                public void cancel() {
                    finish();
                    MainScreenActivity.skipToNumTab(1);
                }
            });

        }
        dialog.tv_tips.setLayoutParams(ConversionUtils.getLayout(Gravity.CENTER));
        dialog.setTitle("温馨提示");
        dialog.setTips(getString(R.string.asset_frozen_tip)).setSureText("确定").setCancelText("去投资");
        dialog.show();
    }
}
