/*
 * Binds YesterdayIncome.SevenDay entries into income-record rows. The date and the text from
 * getIncome() go into the same two view ids that BalanceIncomeRecordAdapter fills.
 */
package com.zenvaro.android.adapter;

import android.content.Context;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.YesterdayIncome;

import java.util.List;

public class IncomeRecordAdapter extends Adapter<YesterdayIncome.SevenDay> {
    public IncomeRecordAdapter(Context context, List<YesterdayIncome.SevenDay> beanList, int... layoutResIds) {
        super(context, beanList, layoutResIds);
    }

    /**
     * getIncome() supplies the displayed amount as text, so no formatting happens here.
     */
    @Override
    protected void convert(AdapterHelper helper, YesterdayIncome.SevenDay item) {
        helper.setText(R.id.income_record_date, item.date);
        helper.setText(R.id.income_record_up, item.getIncome());
    }
}
