/*
 * Shows the user's asset totals. doHttp requests them as message 4008, and the handler stores the
 * AssetsTotal reply in asset and fills four amounts through StringUtil.NumTotString, or toasts the
 * server message when data.code is not 1000. All clicks go through onClick. Recharge and withdraw
 * both require checkLogin, and withdraw also depends on asset having loaded, so a tap on withdraw
 * does nothing until a reply with info has arrived.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.activity.user.NewRechargeActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.AssetsTotal;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

/**
 * 资产统计
 */
public class AssetsTotalActivity extends YLBBaseActivity implements View.OnClickListener {

    private Button btn_back;
    private TextView tv_total_account, tv_balance, tv_huo_invest, tv_ding_invest;
    private RelativeLayout layout_recharge, layout_withdraw;
    /**
     * 明细
     */
    private TextView tv_money_detail;
    /**
     * Assigned after init() in onCreate and read only in the withdraw branch of onClick.
     */
    private AccountManager accountManager;
    /**
     * Null until the first 4008 reply; the withdraw branch reads setPayWd and card from it.
     */
    private AssetsTotal asset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_total);
        setTitle("资产统计");

        init();
        accountManager = AccountManager.getInstance(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        btn_back = (Button) findViewById(R.id.asset_img_back);
        tv_total_account = (TextView) findViewById(R.id.asset_total_account);
        layout_recharge = (RelativeLayout) findViewById(R.id.layout_recharge);
        layout_withdraw = (RelativeLayout) findViewById(R.id.layout_withdraw);
        tv_balance = (TextView) findViewById(R.id.account_balance);
        tv_huo_invest = (TextView) findViewById(R.id.huo_invest);
        tv_ding_invest = (TextView) findViewById(R.id.ding_invest);
        tv_money_detail = (TextView) findViewById(R.id.money_detail);
        // The activity itself handles clicks for all four views, dispatched by id in onClick.
        layout_recharge.setOnClickListener(this);
        layout_withdraw.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_money_detail.setOnClickListener(this);
    }


    @Override
    public void doHttp() {
        super.doHttp();
        showLoading();
        ArrayList<String> urls = YLBAllURLNameUtils.getAssetTotalUrl(getAccountID());
        Log.i("---8888", getAccountID() + "");
        // The reply comes back to the handler field as message 4008.
        getDataFromCacheThen2Url(urls, handler, 4008, true, "assetTotalUrl");
    }
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4008:
                    cancelLoading();
                    if (msg.obj != null) {
                        asset = (AssetsTotal) msg.obj;
                        // The amounts are written only when info is present and data.code is 1000.
                        if (asset != null && asset.info != null) {
                            if (asset.data.code == 1000) {
                                tv_total_account.setText(StringUtil.NumTotString(asset.info.user_taotal_money));
                                tv_balance.setText(StringUtil.NumTotString(asset.info.user_money));
                                tv_huo_invest.setText(StringUtil.NumTotString(asset.info.activity_money));
                                tv_ding_invest.setText(StringUtil.NumTotString(asset.info.oridinary_money));
                            } else {
                                showToast(asset.data.msg);
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AssetsTotalActivity.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.asset_img_back:
                this.onBackPressed();
                break;
            case R.id.money_detail:
                // Opens the money record list without any login check, unlike recharge and
                // withdraw.
                this.startActivity(new Intent(this, MoneyRecordActivity.class));
                break;
            case R.id.layout_recharge:
                if (YLBConversionUtils.checkLogin(this)) {
                    // Starts NewRechargeActivity with false and a superName extra holding the back
                    // label.
                    Intent intent = NewRechargeActivity.createIntent(this, false);
                    intent.putExtra("superName", getResources().getString(R.string.back_my));
                    this.startActivity(intent);
                    setPageSwitchAnim(3, true);
                }
                break;
            case R.id.layout_withdraw:
                if (YLBConversionUtils.checkLogin(this)) {
                    // Proceeds only if asset has loaded, setPayWd is not "0", and the account
                    // manager reports a login; otherwise the tap does nothing and shows no
                    // message.
                    if (null != asset && asset.info != null && !"0".equals(asset.info.setPayWd) && accountManager.isLogin()) {
                        // With no card on record, the user is sent to NewRechargeActivity with
                        // true instead of WithdrawActivity.
                        if (YLBConversionUtils.isNullOrEmpter(asset.info.card)) {
                            startActivity(NewRechargeActivity.createIntent(this, true));
                            setPageSwitchAnim(3, true);
                        } else {
                            Intent intent = new Intent(this, WithdrawActivity.class);
                            this.startActivity(intent);
                            setPageSwitchAnim(3, true);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The page-switch animation is set after finish(), as on the other screens.
        setPageSwitchAnim(4, true);
    }

}
