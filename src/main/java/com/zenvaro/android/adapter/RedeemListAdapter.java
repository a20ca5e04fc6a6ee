/*
 * Lists investment rows for the redeem screen, binding each row's title, amount and profit and
 * tracking checkbox state per row in a map keyed by list position. Rows with state 0 show a button
 * that does nothing and an unchecked box. Rows with state 1 show a redeem button that opens
 * RedeemSure and take their check from the map. Callers change checks through setIsChecked or
 * setIsAll and then re-render. setDatas leaves the map untouched, so its keys refer to positions
 * in whatever list is current.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.setting.RedeemSure;
import com.zenvaro.android.model.ActiveEarning;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赎回页面:list adapter
 */
public class RedeemListAdapter extends BaseAdapter {


    private Context context;
    private List<ActiveEarning.InvestList> list = new ArrayList<ActiveEarning.InvestList>();
  /**
   * Keyed by adapter position, not by item; a missing key reads as unchecked.
   */
  private HashMap<Integer, Boolean> isCheckedMap = new HashMap<Integer,Boolean>();

    public RedeemListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 初始化数据
     * @param result
     * @param isClear
     */
    public void setDatas(List<ActiveEarning.InvestList> result, boolean isClear) {
        // A null result keeps the current rows even when isClear is set, but still notifies;
        // otherwise rows are appended, after clearing when isClear is true.
        if (result != null) {
            if (isClear) {
                list.clear();
            }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.redeem_list_layout, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.redeem_list_title);
            holder.account = (TextView) convertView.findViewById(R.id.redeem_list_account);
            holder.profit = (TextView) convertView.findViewById(R.id.redeem_list_profit);
            holder.btn = (Button) convertView.findViewById(R.id.btn_redeem);
            holder.cb_redeem_active = (CheckBox) convertView.findViewById(R.id.cb_redeem_active);
            // The holder kept in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final ActiveEarning.InvestList item = list.get(position);
        holder.title.setText(item.title);
        holder.account.setText(item.invest_money);
        holder.profit.setText(item.profit);
        // States other than 0 and 1 keep whatever button text, background, listener and check the
        // recycled view already had.
        if(item.state==0){
          holder.btn.setText("明日赎回");//赎回
        holder.btn.setBackgroundResource(R.drawable.shuhui_bukedian);
          // The empty listener replaces any redeem listener left on a recycled state-1 row.
          holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          });
          // Forced off regardless of the map.
          holder.cb_redeem_active.setChecked(false);
        }else if(item.state==1){
          holder.btn.setText("赎回");//赎回
        holder.btn.setBackgroundResource(R.drawable.yanzheng);
        // Only state-1 rows open RedeemSure, passing the item bound to this position (copied through
        // JSON into the module.ActiveEarning row RedeemSure takes; both carry the same keys).
        holder.btn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent redeemsure = RedeemSure.createIntent(context,
                new Gson().fromJson(new Gson().toJson(item), com.zenvaro.android.module.ActiveEarning.InvestList.class));
            context.startActivity(redeemsure);
          }
        });
            // Boolean.TRUE.equals treats a missing key (null) as unchecked.
            if(Boolean.TRUE.equals(isCheckedMap.get(position))){
                holder.cb_redeem_active.setChecked(true);
            }else{
                holder.cb_redeem_active.setChecked(false);
            }
        }

        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows show the new check only after the list
     * re-renders.
     */
    public void setIsChecked(int position,boolean isChecked){
       isCheckedMap.put(position,isChecked);
    }

    public boolean getIsChecked(int position){
        return Boolean.TRUE.equals(isCheckedMap.get(position));
    }

    /**
     * Returns the live map, so callers' edits change what getView shows.
     */
    public HashMap<Integer,Boolean> getIsCheckedMap(){
        return isCheckedMap;
    }

    /**
     * Checking all marks only state-1 rows and leaves other entries as they were; unchecking sets
     * every position to false. For example, states [0,1,1] checked all gives {1:true, 2:true}.
     */
    public void setIsAll(boolean isCheckAll){
        if(isCheckAll){
            for(int i=0;i<list.size();i++){
                  if(list.get(i).state==1){
                      isCheckedMap.put(i,true);
                   }

            }
        }else{
            for(int i=0;i<list.size();i++){
                isCheckedMap.put(i,false);
            }
        }
    }

    public static class ViewHolder {
        public TextView title;
        public TextView account;
        public TextView profit;
        public Button btn;
        public CheckBox cb_redeem_active;
    }
}
