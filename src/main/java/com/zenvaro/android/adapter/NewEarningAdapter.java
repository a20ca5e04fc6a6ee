/*
 * A plain BaseAdapter that shows one of two lists, chosen by type. Type 0 lists EListBean items as
 * date and money in yuan, and type 1 lists RateListBean items as time and annual rate in percent.
 * setData replaces type and both beans together and then refreshes, so getCount and getView read
 * the same source.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.module.EListBean;
import com.zenvaro.android.module.RateListBean;

public class NewEarningAdapter extends BaseAdapter {
    private int type;
    private Context context;
    private LayoutInflater layoutInflater;
    private EListBean eListBean;
    private RateListBean rateListBean;

    public NewEarningAdapter(int type, Context context, EListBean eListBean, RateListBean rateListBean) {
        this.type = type;
        this.context = context;
        this.eListBean = eListBean;
        this.rateListBean = rateListBean;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Any null link in the bean chain, or a type other than 0 or 1, gives zero rows, so
        // getView is never asked for a missing item.
        int cout = 0;
        switch (type) {
            case 0:
                if (eListBean != null && eListBean.data != null && eListBean.data.items != null)
                    cout = eListBean.data.items.size();
                break;
            case 1:
                if (rateListBean != null && rateListBean.data != null && rateListBean.data.items != null)
                    cout = rateListBean.data.items.size();
                break;
        }
        return cout;
    }

    /**
     * Returns the position itself, not a bean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is ignored.
        View view = layoutInflater.inflate(R.layout.new_earnings_item, null);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // getView relies on getCount having already checked the same bean chain for this type.
        switch (type) {
            case 0:
                EListBean.Item item = eListBean.data.items.get(position);
                tv_date.setText(item.date + "");
                tv_money.setText(item.money + "元");
                break;
            case 1:
                RateListBean.Item rateItem = rateListBean.data.items.get(position);
                tv_date.setText(rateItem.time + "");
                tv_money.setText(rateItem.nianhua + "%");
                break;
        }
        return view;

    }

    /**
     * Both beans are stored whatever the type, so switching type later only needs another call
     * with the same beans.
     */
    public void setData(int type, EListBean eListBean, RateListBean rateListBean) {
        this.type = type;
        this.eListBean = eListBean;
        this.rateListBean = rateListBean;
        notifyDataSetChanged();
    }
}
