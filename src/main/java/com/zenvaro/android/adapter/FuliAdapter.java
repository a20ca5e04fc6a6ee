/*
 * Binds OridinaryEarning.InvestList records into rows. The right-hand block is hidden, and the row
 * shows title, repayment status, invested amount, rate with a percent sign, profit and investment
 * time.
 */
package com.zenvaro.android.adapter;

import android.content.Context;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.OridinaryEarning;

import java.util.List;

public class FuliAdapter extends Adapter<OridinaryEarning.InvestList> {

    public FuliAdapter(Context context, List<OridinaryEarning.InvestList> beanList, int... layoutResIds) {
        super(context, beanList, layoutResIds);
    }

    @Override
    protected void convert(AdapterHelper helper, OridinaryEarning.InvestList item) {
        helper.setVisible(R.id.ll_right,false);
        helper.setText(R.id.tv_title,item.title);

        // State 1 shows "principal repaid". Any other state builds a countdown from date, e.g.
        // date 30 gives "30天后还本", meaning principal back in 30 days.
        if(item.state==1){
            helper.setText(R.id.tv_payday,"已还本");
        }else{
            helper.setText(R.id.tv_payday,item.date+"天后还本");
        }
        helper.setText(R.id.tv_investmoney,item.invest_money);
        helper.setText(R.id.tv_rate,item.rate+"%");
        helper.setText(R.id.tv_profit,item.profit);
        helper.setText(R.id.tv_investdate,item.invest_time);

    }
}
