/*
 * Binds AccountLog.Info entries into account-log rows with a description and a time, then signs
 * and colors the amount by state.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.graphics.Color;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.AccountLog;

import java.util.List;

public class RecordAdapter extends Adapter<AccountLog.Info> {


    public RecordAdapter(Context context, List<AccountLog.Info> beanList, int... layoutResIds) {
        super(context, beanList, layoutResIds);
    }

    @Override
    protected void convert(AdapterHelper helper, AccountLog.Info item) {
        helper.setText(R.id.label_describe,item.word);
        helper.setText(R.id.label_time,item.time);
        // State -1 shows the amount in red with a leading minus, e.g. money "50" becomes "-50".
        // State 1 shows it in blue with a plus. Any other state leaves the amount view's text and
        // color unchanged.
        switch (item.state){
            case -1:
                helper.setTextColor(R.id.label_money, Color.parseColor("#ff5252"));
                helper.setText(R.id.label_money,"-"+item.money);
                break;
            case  1:
                helper.setTextColor(R.id.label_money,Color.parseColor("#00aaef"));
                helper.setText(R.id.label_money,"+"+item.money);
                break;
        }
    }
}
