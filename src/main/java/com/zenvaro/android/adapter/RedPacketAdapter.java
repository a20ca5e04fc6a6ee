/*
 * Lists DingProjectInfo.RedPacket entries through a BaseAdapter with a ViewHolder, showing each
 * title in blue. A type-5 packet turns grey when moneyNum is below its threshold. setData appends
 * to the list and stores the amount used in that comparison.
 */
package com.zenvaro.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.module.DingProjectInfo;

import java.util.ArrayList;
import java.util.List;

public class RedPacketAdapter extends BaseAdapter{

	//定义字段
	public Context context;
	public LayoutInflater inflater;
	/**
	 * The amount compared with each type-5 packet; it changes only when setData gets a non-null
	 * list.
	 */
	double  moneyNum=0.00;
	private List<DingProjectInfo.RedPacket> list=new ArrayList<DingProjectInfo.RedPacket>();
	//构造函数
	public RedPacketAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	/**
	 * 添加数据
	 * @param result
	 */
	public void setData(List<DingProjectInfo.RedPacket> result,double money){
		// A null result keeps both the list and the amount but still refreshes. Repeated calls add
		// entries to the end, duplicates included.
		if(result!=null){
			list.addAll(result);
			moneyNum=money;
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
		ViewHolder holder=null;
		// A new row inflates the layout and looks up the TextView once, storing the holder in the
		// tag; a reused row reads the holder back.
		if(convertView==null){
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.red_item, null);
			holder.redPacket_tv=(TextView) convertView.findViewById(R.id.redPacket_tv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final DingProjectInfo.RedPacket item=list.get(position);
		holder.redPacket_tv.setText(item.redPacketShowTitle);
		holder.redPacket_tv.setTextColor(Color.parseColor("#ff3598db"));
		// Only type 5 can turn grey, when moneyNum is below money × 100; e.g. money 5 and moneyNum
		// 300 gives 300 < 500, so grey. Otherwise the title stays blue like every other type.
		if(item!=null&&item.redPacketType==5){
			if(moneyNum<(item.money * 100.0)){
				holder.redPacket_tv.setTextColor(Color.parseColor("#ff858A8F"));
			}else{
				holder.redPacket_tv.setTextColor(Color.parseColor("#ff3598db"));
			}
		}

		return convertView;
	}

	/*
	 * 封装组件
	 */
	class ViewHolder{

		public TextView redPacket_tv;

	}
}
