/*
 * Shows the result screen after a withdrawal succeeds. onCreate inflates the layout and binds the
 * views. initIntentAndMemData then stamps the current time and, when the launching intent carries
 * has_notice set to true, shows a next-working-day arrival note. The confirm button closes the
 * screen. initIntentAndMemData writes to moneyTime and tvNotice, so it relies on ButterKnife.bind
 * having already run.
 */
package com.zenvaro.android.mainscreen.user.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basetoolkit.measureutils.DataUtil;

/**
 * 描述： 提现成功
 */
public class WithdrawSucceedActivity extends YLBBaseActivity {
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.money_time)
    TextView moneyTime;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.sureBtn)
    Button sureBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawdetail_layout);
        TongJi_Tag = "withdraw_success";
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; before it, the required lookups would fail.
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // Only the first 16 characters of the formatted timestamp are kept, so a formatter result
        // shorter than 16 characters would make substring throw.
        moneyTime.setText(DataUtil.timestampToString(System.currentTimeMillis()).substring(0, 16));
        // A missing extra defaults to false, so tvNotice keeps whatever text the layout gives it.
        boolean has_notice = getIntent().getBooleanExtra("has_notice", false);
        if (has_notice) {
            tvNotice.setText("预计下一工作日到账");
        }
    }

    @OnClick(R.id.sureBtn)
    public void OnViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.sureBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The returned intent carries no has_notice extra; a caller that wants the note must add it.
     */
    public static Intent createIntent(Context mContext) {
        Intent intent = new Intent(mContext, WithdrawSucceedActivity.class);
        return intent;
    }
}
