/*
 * Binds each ActiveEarning.InvestList record into a list row, filling title, invested amount,
 * profit and date, then sets up the redeem button from the record's type and state. Records of
 * type 1 go through updateFuLiItem and every other type through updateHuoLiItem. Both show an
 * inert "redeemable tomorrow" button for state 0 and an active "redeem" button for state 1 that
 * opens RedeemSure for that record. The stored context builds and starts that activity.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.mainscreen.setting.RedeemSure;
import com.zenvaro.android.module.ActiveEarning;

import java.util.List;

public class ActiveListAdapter extends Adapter<ActiveEarning.InvestList> {
    /**
     * Kept so the click listeners can build and start the RedeemSure intent for the row's record.
     */
    private Context context;
    public ActiveListAdapter(Context context,
                             List<ActiveEarning.InvestList> beanList, int... layoutResIds) {
        super(context, beanList, layoutResIds);
        this.context = context;
    }

    @Override
    protected void convert(final AdapterHelper helper, final ActiveEarning.InvestList item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_investmoney, item.invest_money);
        helper.setText(R.id.tv_profit, item.profit);
        helper.setText(R.id.tv_day, item.date);



        // Only type 1 takes the first path; any other value, including 0 or a negative number,
        // goes to updateHuoLiItem.
        if (item.type == 1) {
            updateFuLiItem(helper, item);
        } else {
            updateHuoLiItem(helper, item);
        }

    }

    /**
     * State 0 shows the "redeemable tomorrow" text on the shuhui_bukedian drawable; state 1 shows
     * "redeem" on the yanzheng drawable and opens RedeemSure on tap; any other state changes
     * nothing on the button.
     */
    private void updateHuoLiItem(final AdapterHelper helper, final ActiveEarning.InvestList item) {
        switch (item.state) {
            case 0:
                helper.setText(R.id.btn_redeem_active, "明日可赎回");
                helper.setBackgroundRes(R.id.btn_redeem_active, R.drawable.shuhui_bukedian);
                // The do-nothing listener takes the place of any redeem listener set on this
                // button before, so a tap in state 0 starts nothing.
                helper.setOnClickListener(R.id.btn_redeem_active, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 1:
                helper.setText(R.id.btn_redeem_active, "赎回");

                helper.setBackgroundRes(R.id.btn_redeem_active, R.drawable.yanzheng);
                helper.setOnClickListener(R.id.btn_redeem_active, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent redeemsure = RedeemSure.createIntent(context, item);
                        // Only this path adds the "supperName" extra, with the text meaning
                        // "back"; the type-1 path starts RedeemSure without it.
                        redeemsure.putExtra("supperName","返回");
                        context.startActivity(redeemsure);
                    }
                });
                break;
            default:
                break;

        }
    }

    private void updateFuLiItem(final AdapterHelper helper, final ActiveEarning.InvestList item) {
        switch (item.state) {
            case 0:
                helper.setText(R.id.btn_redeem_active, "明日可赎回");
                helper.setBackgroundRes(R.id.btn_redeem_active, R.drawable.shuhui_bukedian);
                // Padding values are pixels, and this is the only branch that sets them.
                helper.getView(R.id.btn_redeem_active).setPadding(8, 16, 8, 16);
                helper.setOnClickListener(R.id.btn_redeem_active, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 1:
                helper.setText(R.id.btn_redeem_active, "赎回");
                helper.setBackgroundRes(R.id.btn_redeem_active, R.drawable.yanzheng);
                helper.setOnClickListener(R.id.btn_redeem_active, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent redeemsure = RedeemSure.createIntent(context, item);
                        context.startActivity(redeemsure);
                    }
                });
                break;
            default:
                break;

        }
    }
}
