/*
 * Shows the details of one purchase. The purchase id and display name come in as Intent extras,
 * and the name is shown at once. The rest is fetched by getInvestDetails, both when doHttp runs
 * and on each pull-to-refresh. The fetch posts message 4011 to the handler, which casts the result
 * to InvestDetailsBean and fills the text views. initData writes to views that initWidget looks
 * up, so the widget lookup must run first.
 */
package com.zenvaro.android.activity.investmentrecord;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class InvestmentRecordDetailsActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {

    private TextView mProjrctNameText;// 项目名称

    private TextView mGetMoneyText;// 回款本息
    private TextView mGetTimeText;// 回款时间

    private TextView mBuyMoneyText;// 购买金额
    private TextView mBuyTimeText;// 购买时间
    private TextView mBuyTermText;// 购买期限
    private TextView mRateText;// 年利率
    private TextView mProfitText;// 盈利

    /**
     * Stays 0 when the "buyId" extra is missing, and getInvestDetails then skips the request.
     */
    private int buyId = 0;
    private String typeName = "";

    private RefreshLayout mRefreshLayout;

    private InvestDetailsBean investDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investdetails);
        init();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        setPageSwitchAnim(4, true);
    }

    @Override
    public void initData() {
        super.initData();
        buyId = getIntent().getIntExtra("buyId", 0);
        typeName = getIntent().getStringExtra("typeName");
        mProjrctNameText.setText(typeName);
        mRefreshLayout.setOnRefreshListener(this);
        // onLoadMore has an empty body, so only onRefresh triggers a new request here.
        mRefreshLayout.isForbidPullUp(true);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mRefreshLayout = (RefreshLayout) findViewById(R.id.parent_layout);
        mProjrctNameText = (TextView) findViewById(R.id.text_projectname);
        mGetMoneyText = (TextView) findViewById(R.id.text_pay);
        mGetTimeText = (TextView) findViewById(R.id.text_time);
        mBuyMoneyText = (TextView) findViewById(R.id.text_buymoney);
        mBuyTimeText = (TextView) findViewById(R.id.text_buytime);
        mBuyTermText = (TextView) findViewById(R.id.text_buyterm);
        mRateText = (TextView) findViewById(R.id.text_rate);
        mProfitText = (TextView) findViewById(R.id.text_profit);
    }

    @Override
    public void initSDK() {
        super.initSDK();
    }

    @Override
    public void doHttp() {
        super.doHttp();
        getInvestDetails();

    }

    @Override
    public void onRefresh(RefreshLayout pullToRefreshLayout) {
        getInvestDetails();
    }

    private void getInvestDetails() {
        // With no positive id, no request is sent and both refresh indicators are closed with 1,
        // the same value the 10003 branch uses.
        if (buyId > 0) {
            showLoading();
            ArrayList<String> loadUrl = YLBAllURLNameUtils.getInvestDetails(getAccountID(), buyId);
            // The result comes back to the handler field as message 4011.
            getDataFromCacheThen2Url(loadUrl, handler, 4011, true, "investDetails");
        } else {
            mRefreshLayout.refreshFinish(1);
            mRefreshLayout.loadmoreFinish(1);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout pullToRefreshLayout) {

    }

    /**
     * Built in a field initializer without a Looper argument, so it handles messages on the thread
     * that constructed the activity.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4011:
                    cancelLoading();
                    // Both indicators are closed with 0 for every 4011 message, even when obj is
                    // null and no field is updated.
                    mRefreshLayout.refreshFinish(0);
                    mRefreshLayout.loadmoreFinish(0);
                    if (msg.obj != null) {
                        investDetails = (InvestDetailsBean) msg.obj;
                        if (investDetails != null && investDetails.data != null) {
                            // The parentheses make affirmMoney and earnings combine before 元 is
                            // appended, rather than each being appended as text.
                            mGetMoneyText.setText((investDetails.data.affirmMoney + investDetails.data.earnings) + "元");

                            try {
                                // refundEnd is taken as seconds and turned into milliseconds; the
                                // 1000L makes the product a long, so a value like 1700000000 does
                                // not overflow. A value of 0 or less leaves the old text in place.
                                if (investDetails.data.refundEnd > 0) {
                                    Date date = new Date(investDetails.data.refundEnd * 1000L);
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    mGetTimeText.setText(simpleDateFormat.format(date));
                                }
                            } catch (Exception e) {
                                // Placeholder shown only when building or formatting the date
                                // throws.
                                mGetTimeText.setText("0000-00-00");
                            }

                            mBuyMoneyText.setText(investDetails.data.affirmMoney + "元");

                            try {
                                if (investDetails.data.buyTime > 0) {
                                    Date date = new Date(investDetails.data.buyTime * 1000L);
                                    // The purchase date uses a different pattern from the
                                    // repayment date set above.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd");
                                    mBuyTimeText.setText(simpleDateFormat.format(date));
                                }
                            } catch (Exception e) {
                                mBuyTimeText.setText("0000-00-00");
                            }

                            mBuyTermText.setText(investDetails.data.investDays + "天");
                            mRateText.setText(investDetails.data.annualRate + "%");
                            mProfitText.setText(investDetails.data.earnings + "元");
                        }
                    }
                    break;
                // Handled like the no-id case: loading is hidden, both indicators get 1, and the
                // shown fields keep their previous values.
                case 10003:
                    cancelLoading();
                    mRefreshLayout.refreshFinish(1);
                    mRefreshLayout.loadmoreFinish(1);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
