/*
 * Shows a replaceable list of SureMoreData rows, binding each row's title, account and profit text
 * into a recycled item view. setDatas swaps the whole list and notifies the view, and getView
 * reuses the holders stored in view tags.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.model.SureMoreData;

import java.util.ArrayList;
import java.util.List;

public class RedeemSureMoreAdapter extends BaseAdapter {

  private List<SureMoreData> list = new ArrayList<SureMoreData>();
  private Context context;

  public RedeemSureMoreAdapter(Context context) {
    this.context = context;
  }

  /**
   * A null result keeps the current rows but still notifies; otherwise the list is fully replaced.
   */
  public void setDatas(List<SureMoreData> result) {
    if (result != null) {
      list.clear();
      list.addAll(result);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(context).inflate(R.layout.vm_redeem_sure_more_item, null);
      holder = new ViewHolder();
      // A Java assert, which takes effect only when assertions are enabled.
      assert convertView != null;
      holder.tv_title = (TextView) convertView.findViewById(R.id.sure_more_title);
      holder.tv_account = (TextView) convertView.findViewById(R.id.sure_more_account);
      holder.tv_profit = (TextView) convertView.findViewById(R.id.sure_more_profit);
      // The holder kept in the tag lets recycled views skip the findViewById lookups.
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // The position must lie between 0 and getCount() - 1, or list.get throws.
    SureMoreData item = list.get(position);
    holder.tv_title.setText(item.getTitle());
    holder.tv_account.setText(item.getAccount());
    holder.tv_profit.setText(item.getProfit());
    return convertView;
  }

  public static class ViewHolder {
    public TextView tv_title;
    public TextView tv_account;
    public TextView tv_profit;
  }

}
