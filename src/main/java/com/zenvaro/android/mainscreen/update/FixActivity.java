/*
 * Shows a notice screen built from a StartBean that arrives in the launching intent. createIntent
 * packs the bean under START_BEAN, and onCreate sets the layout and binds the views.
 * initIntentAndMemData then reads the bean, loads a background image from its URL and, when the
 * bean marks support as active, reveals the fix layout with a tinted status bar, a coloured time
 * range, a phone number and a WeChat id. Pressing back closes the forward activities and ends the
 * whole process.
 */
package com.zenvaro.android.mainscreen.update;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.base.YLBBaseApplication;
import com.zenvaro.android.basetoolkit.viewutils.StringColorUtils;
import com.zenvaro.android.module.StartBean;
import com.zenvaro.android.utils.ConversionUtils;

public class FixActivity extends YLBBaseActivity {

    /**
     * Public static flag that is set to true once this screen reads its intent; no code in this
     * class sets it back to false.
     */
    public static boolean inToFixActivity = false;
    public static final String START_BEAN = "startBean";

    private StartBean startBean;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.iv_logo_index)
    ImageView ivLogoIndex;
    @Bind(R.id.ll_tips)
    LinearLayout llTips;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_wechat)
    TextView tvWechat;
    @Bind(R.id.fix_layout)
    RelativeLayout fixLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_fix_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        inToFixActivity = true;
        // A missing extra gives null, and then every view update below is skipped, so the layout
        // stays as inflated.
        startBean = (StartBean) getIntent().getSerializableExtra(START_BEAN);
        if (startBean != null && startBean.data != null) {
            if (!ConversionUtils.isNullOrEmpty(startBean.data.url)) {
                setBitmapToImageView(imageView1, startBean.data.url, R.drawable.index_bg);
            }
            // Only the value 1 reveals the fix layout; any other value leaves the layout's
            // visibility as the XML defines it.
            if (startBean.data.is_in_support == 1) {
                fixLayout.setVisibility(View.VISIBLE);
                setStatusBarColorValue(Color.parseColor("#1161a0"));
                // The string resource is filled with the minimum and maximum fix times.
                // StringColorUtils then colours the text using the {} separator, with white as the
                // outer colour and #ffe236 as the inner colour.
                tvTips.setText(StringColorUtils.from(String.format(getString(R.string.setup_fix_tips), startBean.data.fix_time_min, startBean.data.fix_time_max)).withSeparator("{}").outerColor(Color.WHITE).innerColor(Color.parseColor("#ffe236")).format());
                // Appending an empty string turns a null tel_400 into the text "null" instead of
                // throwing; the same applies to weixin on the next line.
                tvPhone.setText(startBean.data.tel_400 + "");
                tvWechat.setText(startBean.data.weixin + "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, the app closes its forward activities and kills its own
        // process, so leaving this screen exits the app.
        super.onBackPressed();
        YLBBaseApplication.getInstance().closeAllForwordActivities();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void initWidget(View... views) {
        super.initWidget(views);
        hideTitleBar(false);
    }

    /**
     * Pairs with initIntentAndMemData, which reads the bean back with getSerializableExtra under
     * the same START_BEAN key.
     */
    public static Intent createIntent(Context context, StartBean startBean) {
        Intent intent = new Intent(context, FixActivity.class);
        intent.putExtra(START_BEAN, startBean);
        return intent;
    }
}
