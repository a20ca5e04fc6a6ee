/*
 * Binds TransQua.Allow records into cards showing title, days left, payback date, transferable
 * amount and a styled rate, plus the title's first character as a badge. Tapping the transfer
 * button or the card opens TransferInvestActivity with the record's buyId and detail_url.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.view.View;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.basetoolkit.measureutils.DataUtil;
import com.zenvaro.android.basetoolkit.measureutils.SpannableUtil;
import com.zenvaro.android.mainscreen.invest.TransferInvestActivity;
import com.zenvaro.android.module.TransQua;
import com.zenvaro.android.utils.StringUtil;

import java.util.List;

public class TransListAllowAdapter extends Adapter<TransQua.Allow> {

    private Context mContext;
    public TransListAllowAdapter(Context context, List<TransQua.Allow> beanList, int... layoutResIds) {
        super(context, beanList, layoutResIds);
        mContext = context;
    }

    @Override
    protected void convert(final AdapterHelper helper, final TransQua.Allow item) {
        initAllowItemData(helper,item);
    }

    private void initAllowItemData(final AdapterHelper helper, final TransQua.Allow item) {
        helper.setText(R.id.title,""+item.title);
        helper.setText(R.id.leftDay,""+item.leftDay);
        // payTime is in seconds, so it is multiplied by 1000 for DataUtil, and only the first 10
        // characters of the formatted text are kept.
        helper.setText(R.id.payback_time, DataUtil.timestampToString(item.payTime*1000L).substring(0,10));
        helper.setText(R.id.transfer_money, StringUtil.NumTotString(item.can_transfer_money)+"元");
        helper.setText(R.id.buy_rate, item.original_rate+"%/ ");
        // The badge is skipped for a null or empty title.
        if(item.title!=null&&item.title.length()>0){
            helper.setText(R.id.title_type, ""+item.title.charAt(0));
        }

        helper.setOnClickListener(R.id.btn_trans, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button forwards to the card's click, so both routes run the single listener
                // below.
                helper.getView(R.id.cardview_parent).performClick();
            }
        });
        helper.setOnClickListener(R.id.cardview_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buyId is passed as text for both string arguments.
                mContext.startActivity(TransferInvestActivity.createIntent(mContext, ""+item.buyId, ""+item.buyId, item.detail_url));

            }
        });

        // The span runs from index 0 to just before the trailing "%", e.g. rate "9.6" gives "9.6%"
        // with the span on 0..3, size 26, color #38404B. The result replaces the plain buy_rate
        // text set above and also fills tv_original_rate.
        String rateStr = item.original_rate + "%";
        helper.setText(R.id.buy_rate, SpannableUtil.buildTextString(mContext,rateStr, 0, rateStr.length()-1,26,"#38404B",false));
        helper.setText(R.id.tv_original_rate, SpannableUtil.buildTextString(mContext,rateStr, 0, rateStr.length()-1,26,"#38404B",false));
    }


}
