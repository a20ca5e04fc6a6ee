/*
 * Binds each YesterdayBalanceIncome.SevenDay entry into an income-record row. The row shows the
 * entry's date string and the text returned by getEarning().
 */
package com.zenvaro.android.adapter;

import android.content.Context;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.YesterdayBalanceIncome;

import java.util.List;

public class BalanceIncomeRecordAdapter extends Adapter<YesterdayBalanceIncome.SevenDay> {


    public BalanceIncomeRecordAdapter(Context context, List<YesterdayBalanceIncome.SevenDay>beanList, int... layoutResIds) {
        super(context, beanList, layoutResIds);
    }

    /**
     * The date is used as stored; getEarning() supplies the already formatted amount.
     */
    @Override
    protected void convert(AdapterHelper helper, YesterdayBalanceIncome.SevenDay item) {
        helper.setText(R.id.income_record_date,item.date);
        helper.setText(R.id.income_record_up,item.getEarning());
    }


}
