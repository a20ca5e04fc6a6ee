/*
 * Shows a user's cumulative earnings split into separate amounts. onCreate sets the layout and
 * binds the annotated view fields, doInitBaseHttp asks dataUtils for the user's profit figures
 * with this activity as the callback, and bindData writes a CumulativeProfitInfo into the four
 * text views through StringUtil.NumTotString. The row in huoAccountLayout and its divider line are
 * hidden when active_earn reads as zero.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.CumulativeProfitInfo;
import com.zenvaro.android.utils.StringUtil;

public class CumulativeProfitActivity extends YLBBaseActivity {

    @Bind(R.id.text_cumulativeprofit)
    TextView textCumulativeprofit;
    @Bind(R.id.text_dingqi)
    TextView textDingqi;
    @Bind(R.id.text_huoqi)
    TextView textHuoqi;
    @Bind(R.id.text_other)
    TextView textOther;
    @Bind(R.id.huo_account_layout)
    RelativeLayout huoAccountLayout;
    @Bind(R.id.huo_account_line)
    View huoAccountLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cumulativeprofit);
        // Binding has to follow setContentView, because the views are looked up in the content
        // view just set; in the other order the first required view would not be found.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget(View... views) {
        super.initWidget(views);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.getCumulativeProfit(getUserId_2(), true, true, this);
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        // Beans of any other type are ignored here, and a null info leaves every view unchanged.
        if (baseBean instanceof CumulativeProfitInfo) {
            CumulativeProfitInfo cumulativeProfitInfo = (CumulativeProfitInfo) baseBean;
            if (cumulativeProfitInfo.info != null) {
                textCumulativeprofit.setText(StringUtil.NumTotString(cumulativeProfitInfo.info.total_earning + ""));
                textDingqi.setText(StringUtil.NumTotString(cumulativeProfitInfo.info.oridinary_earn + ""));
                // Only the exact strings "0" and "0.0" hide the row and its line, so a value such
                // as "0.00" still shows it; the else branch sets both back to VISIBLE so a later
                // bind can restore a row hidden earlier.
                if ("0".equals(cumulativeProfitInfo.info.active_earn) || "0.0".equals(cumulativeProfitInfo.info.active_earn)) {
                    huoAccountLayout.setVisibility(View.GONE);
                    huoAccountLine.setVisibility(View.GONE);
                } else {
                    huoAccountLayout.setVisibility(View.VISIBLE);
                    huoAccountLine.setVisibility(View.VISIBLE);
                    textHuoqi.setText(StringUtil.NumTotString(cumulativeProfitInfo.info.active_earn + ""));
                }
                textOther.setText(StringUtil.NumTotString(cumulativeProfitInfo.info.other_earning + ""));
            }
        }
    }

    /**
     * Builds the launch intent, storing supperName as an extra under the key "supperName".
     */
    public static Intent createIntent(Context context, String supperName) {
        Intent intent = new Intent(context, CumulativeProfitActivity.class);
        intent.putExtra("supperName", supperName);
        return intent;
    }
}
