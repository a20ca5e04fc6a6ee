/*
 * Binds TransQua.Finish records into cards showing transfer and payback dates, transferred amount,
 * rate, original rate and progress. Times are in seconds; they are multiplied by 1000 for
 * DataUtil.timestampToString and cut to their first 10 characters.
 */
package com.zenvaro.android.adapter;

import android.content.Context;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.basetoolkit.measureutils.DataUtil;
import com.zenvaro.android.basetoolkit.measureutils.SpannableUtil;
import com.zenvaro.android.module.TransQua;
import com.zenvaro.android.utils.StringUtil;

import java.util.List;

public class TransListOverAdapter extends Adapter<TransQua.Finish>  {

    private Context mContext;
    public TransListOverAdapter(Context context, List<TransQua.Finish> beanList, int... layoutResIds) {
        super(context, beanList, layoutResIds);
        mContext = context;
    }

    @Override
    protected void convert(final AdapterHelper helper, final TransQua.Finish item) {
        initOverData(helper,item);
    }

    private void initOverData(final AdapterHelper helper, final TransQua.Finish item) {
        helper.setText(R.id.title,item.title);
        // The left-day row is visible only when leftDay is positive. Its leftDay text is then
        // replaced below by the transfer date, under the relabelled "transfer time" caption.
        if (item.leftDay > 0) {
            helper.setVisible(R.id.ll_left_day,true);
            helper.setVisible(R.id.leftDay,true);
            helper.setText(R.id.leftDay, item.leftDay + "");
        }else{
            helper.setVisible(R.id.ll_left_day,false);
        }

        helper.setText(R.id.left_time,"转让时间");
        helper.setText(R.id.leftDay,DataUtil.timestampToString(item.transferTime * 1000L).substring(0, 10));
        helper.setText(R.id.payback_time, DataUtil.timestampToString(item.payTime*1000L).substring(0,10));
        helper.setText(R.id.transfer_time, DataUtil.timestampToString(item.transferTime*1000L).substring(0,10));

        // transferedAmount is concatenated with "" so NumTotString receives text.
        helper.setText(R.id.transfer_money, StringUtil.NumTotString(item.transferedAmount + "") + "元");
        helper.setText(R.id.tv_invest,item.rate+"%");
        helper.setText(R.id.tv_progress,item.progress+"%");

        // The badge shows the title's first character.
        helper.setText(R.id.title_type, item.title.charAt(0) +"");
        // The bar takes progress cast to int, which drops any fraction; e.g. 87.6 fills the bar to
        // 87 while tv_progress reads "87.6%".
        helper.setProgress(R.id.pb_progress,(int)item.progress);

        // The rate is styled up to the "%" as in the allow list, then color_c17 is set on the
        // tv_rate view.
        String rateStr = item.rate + "%";
        helper.setText(R.id.tv_rate, SpannableUtil.buildTextString(mContext,rateStr, 0, rateStr.length() - 1, 26, "#38404B", false));
        helper.setTextColor(R.id.tv_rate, mContext.getResources().getColor(R.color.color_c17));
        helper.setText(R.id.tv_original_rate, item.original_rate+"%/ ");
    }

}
