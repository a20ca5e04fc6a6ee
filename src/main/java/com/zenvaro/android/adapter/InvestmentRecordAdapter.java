/*
 * Binds OridinaryEarning.InvestList investment records into card rows. convert skips null items,
 * initItemData fills texts and visibility, updateItemUI recolors the card by state, and a tap
 * opens the record's url in WebActivity. The obligatory and old-rate labels are hidden and the
 * rate caption reset on every bind, before the conditional code shows them again, so each bind
 * starts from the same defaults. The invested amount appears without its fractional part through
 * getIntegral.
 */
package com.zenvaro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.basetoolkit.measureutils.StringUtil;
import com.zenvaro.android.module.OridinaryEarning;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class InvestmentRecordAdapter extends Adapter<OridinaryEarning.InvestList> {

    /**
     * Used for dimension and color lookups and for starting WebActivity from the card's click
     * listener.
     */
    private Context mContext;


    public InvestmentRecordAdapter(Context mContext, List<OridinaryEarning.InvestList> beanList, int... layoutResIds) {
        super(mContext, beanList, layoutResIds);
        this.mContext=mContext;
    }

    @Override
    protected void convert(AdapterHelper helper, final OridinaryEarning.InvestList item) {
        // A null item leaves every view of the row as it was.
        if (item!=null) {
            initItemData(helper, item);
        }
    }
    private void initItemData(AdapterHelper helper,final OridinaryEarning.InvestList itemBean) {

        // The title is trimmed before display; a null or empty title leaves the previous text in
        // place.
        if (!StringUtil.equalsNullOrEmpty(itemBean.title)) {
            helper.setText(R.id.text_projectname, itemBean.title.trim());
        }
        // The transferred-amount label is visible only when transferred_amount is a non-empty
        // string.
        if(TextUtils.isEmpty(itemBean.transferred_amount)){
            helper.setVisible(R.id.trans_counted,false);
        }else{
            helper.setVisible(R.id.trans_counted,true);
            helper.setText(R.id.trans_counted, itemBean.transferred_amount);
        }

        // invest_money is turned into text, formatted by NumToString, then cut at the first dot,
        // e.g. formatted "1000.50" shows as "1000".
        helper.setText(R.id.text_money, getIntegral(StringUtil.NumToString(itemBean.invest_money + "")));
        String buyRate=itemBean.rate;
        helper.setVisible(R.id.text_obligatory, false);
        helper.setVisible(R.id.text_oldrate, false);
        helper.setText(R.id.text2, "年化收益");

        // Only a positive transferMoney reveals both labels, with the old-rate label reading the
        // purchase price buy_money in yuan.
        if(itemBean.transferMoney>0){
            helper.setVisible(R.id.text_obligatory, true);
            helper.setVisible(R.id.text_oldrate, true);
            helper.setText(R.id.text_oldrate, "购买价格：" + StringUtil.NumToString(itemBean.buy_money + "") + "元");
        }

        // Only the trailing percent sign is shrunk to 60% of big_textsize, because the span runs
        // from buyRate.length() to one past it; e.g. "8.5" becomes "8.5%" with the span on index
        // 3. A null or empty rate leaves text_rate unchanged.
        if(!StringUtil.equalsNullOrEmpty(buyRate)){
            SpannableString spanStr = new SpannableString(buyRate + "%");
            spanStr.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimensionPixelSize(R.dimen.big_textsize)*0.6)), (buyRate + "").length(),
                    (buyRate + "").length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.text_rate, spanStr);


        }

        helper.setText(R.id.text_cycle, "投资期限：" + itemBean.date + "天");

        // Type -1 labels the date as the interest-payment date, and any other type as the
        // repayment date; an exception while setting the text is caught and ignored.
        try {
            if(itemBean.type==-1){
                helper.setText(R.id.text_backtime, "返息日期：" + itemBean.payTime);
            } else{
                helper.setText(R.id.text_backtime, "回款日期：" + itemBean.payTime);
            }
        } catch (Exception e) {

        }
        updateItemUI(helper, itemBean);

        // The card opens WebActivity with the titles "project details" and "investment record"
        // only when url is non-empty; otherwise the tap does nothing.
        helper.getView(R.id.cardview_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(!StringUtil.equalsNullOrEmpty(itemBean.url)){

                        mContext.startActivity(WebActivity.createIntent(mContext, itemBean.url, "项目详情", "投资记录", false));

                    }
            }
        });
    }

    /**
     * State 0 uses the dark color for the texts and title_bg_42 for the rate, and hides
     * image_center. State 1 turns every text the light color and shows image_center. Other states
     * change no colors or visibility.
     */
    private void updateItemUI(AdapterHelper helper, OridinaryEarning.InvestList itemBean) {
        switch (itemBean.state) {
            case 0:
                helper.setTextColor(R.id.text_projectname, mContext.getResources().getColor(R.color.investmentrecord_hei));
                helper.setTextColor(R.id.text_money, mContext.getResources().getColor(R.color.investmentrecord_hei));
                helper.setTextColor(R.id.text_cycle, mContext.getResources().getColor(R.color.investmentrecord_hei));
                helper.setTextColor(R.id.text_backtime, mContext.getResources().getColor(R.color.investmentrecord_hei));
                helper.setTextColor(R.id.text_rate, mContext.getResources().getColor(R.color.title_bg_42));
                helper.setBackgroundRes(R.id.text_obligatory, R.drawable.obligatorying_rect);
                helper.setVisible(R.id.image_center, false);
                break;
            case 1:
                helper.setTextColor(R.id.text_projectname, mContext.getResources().getColor(R.color.investmentrecord_danhei));
                helper.setTextColor(R.id.text_money, mContext.getResources().getColor(R.color.investmentrecord_danhei));
                helper.setTextColor(R.id.text_cycle, mContext.getResources().getColor(R.color.investmentrecord_danhei));
                helper.setTextColor(R.id.text_backtime, mContext.getResources().getColor(R.color.investmentrecord_danhei));
                helper.setTextColor(R.id.text_rate, mContext.getResources().getColor(R.color.investmentrecord_danhei));
                helper.setBackgroundRes(R.id.text_obligatory, R.drawable.obligatoryed_rect);
                helper.setVisible(R.id.image_center, true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the text before the first dot, the whole string when there is no dot, and "" for
     * null or empty input; e.g. "1200.00" gives "1200" and "1200" stays "1200".
     */
    private String getIntegral(String str) {
        String money="";
        if(!StringUtil.equalsNullOrEmpty(str)){
            String[] arr=str.split("\\.");
            if(arr.length>1){
                money=arr[0];
            }else{
                money=str;
            }

        }
        return money;
    }

}
