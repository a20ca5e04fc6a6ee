/*
 * Adapter for the category list of the points mall. Each row shows a category name and logo above
 * a grid of that category's goods, and the grid is filled by its own IntegralChildAdapter. setData
 * copies the given groups into the adapter's list, and the caller refreshes the view.
 */
package com.zenvaro.android.activity.integral;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.android.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class IntegralGroupAdapter extends BaseAdapter {

	private BaseFragment mContext;
	private LayoutInflater mLayoutInflater;
	public List<IntegralHomeBean.Goods> goodsList = new ArrayList<IntegralHomeBean.Goods>();

    public IntegralGroupAdapter(BaseFragment context) {
    	this.mContext=context;
    	mLayoutInflater = LayoutInflater.from(mContext.getActivity());
    }
    
    /**
     * Copies into the adapter's own list; null just empties it. The caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<IntegralHomeBean.Goods> list){
    	goodsList.clear();
    	if(list!=null){
    		goodsList.addAll(list);
    	}
    }

    @Override
    public int getCount() {
    	return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	ViewHolder mViewHolder=null;
    	// Inflates only when no recycled row exists; each holder keeps one child adapter, which is
    	// reused when that row shows another category.
    	if(convertView==null){
    		convertView=mLayoutInflater.inflate(R.layout.adapter_integral_group, null);
    		mViewHolder=new ViewHolder();
    		mViewHolder.mLogoImage=(ImageView)convertView.findViewById(R.id.group_image_logo);
			mViewHolder.mNameText=(TextView)convertView.findViewById(R.id.group_text_name);
			mViewHolder.mGridView=(MyGridView)convertView.findViewById(R.id.gridview_child);
			mViewHolder.mAdapter=new IntegralChildAdapter(mContext);
			convertView.setTag(mViewHolder);
    	}else {
			mViewHolder=(ViewHolder)convertView.getTag();
		}
    	
		final IntegralHomeBean.Goods goods = goodsList.get(position);
    	if(goods!=null){
    		// A null or empty type sets "", so a recycled row doesn't keep the previous category's
    		// name; a missing logo falls back to the loading drawable the same way.
    		if(goods.goodsType!=null && !"".equals(goods.goodsType)){
    			mViewHolder.mNameText.setText(goods.goodsType);
    		}else {
    			mViewHolder.mNameText.setText("");
    		}
    		if(goods!=null && goods.goodsImageUrl!=null && !"".equals(goods.goodsImageUrl)){
    			mContext.setBitmapToImageView(mViewHolder.mLogoImage, goods.goodsImageUrl, R.drawable.loading);
    		}else {
    			mViewHolder.mLogoImage.setImageResource(R.drawable.loading);
    		}
    	}
    		
    	// The child adapter is refilled and set on the grid on every bind, so the grid shows this
    	// row's goods and not those of the row it was recycled from.
    	mViewHolder.mAdapter.setData(goods.goodList);
    	mViewHolder.mGridView.setAdapter(mViewHolder.mAdapter);
    	
    	return convertView;
    }
    
    class ViewHolder{
    	ImageView mLogoImage;
    	TextView mNameText;
    	MyGridView mGridView;
    	IntegralChildAdapter mAdapter;
    }
}
