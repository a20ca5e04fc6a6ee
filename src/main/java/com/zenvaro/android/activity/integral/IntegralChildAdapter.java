/*
 * A BaseAdapter backs a grid of single goods. setData replaces the items, and the two addData
 * methods append. getView inflates a fresh cell on every call and fills the title, image, points
 * and discount, and sets a click that opens a WebActivity. Images are looked up first in the
 * shared BaseFragment.allBitmaps map, then in the fragment's file cache, and otherwise downloaded
 * through IntegralImageLoading, which writes the result back to both caches.
 */
package com.zenvaro.android.activity.integral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.android.module.IntegralHomeBean.Good;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分首页grid适配器
 */
@SuppressLint("ViewHolder") 
public class IntegralChildAdapter extends BaseAdapter
{
	/**
	 * Backing list that getCount and getItem read directly; callers must call notifyDataSetChanged
	 * after changing it.
	 */
	public List<Good> goodList = new ArrayList<IntegralHomeBean.Good>();
	private LayoutInflater mLayoutInflater;
	private BaseFragment mContext;
	
	public IntegralChildAdapter(BaseFragment context)
	{
		mContext=context;
		mLayoutInflater=LayoutInflater.from(mContext.getActivity());
	}
	
	/**
	 * A null list clears the items; elements are copied as given, nulls included.
	 */
	public void setData(List<Good> list)
	{
		goodList.clear();
		if(list!=null)
		{
			goodList.addAll(list);
		}
	}
	
	/**
	 * Appends after the current items; a null list is ignored.
	 */
	public void addData(List<Good> list)
	{
		if(list!=null)
		{
			goodList.addAll(list);
		}
	}
	
	/**
	 * A null bean is skipped instead of being added.
	 */
	public void addData(Good bean)
	{
		if(bean!=null)
		{
			goodList.add(bean);
		}
	}

	@Override
	public int getCount()
	{
		return goodList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return goodList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so ids move when items are inserted ahead of them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused, so every call inflates a new cell, and the holder is never
		// tagged on the view.
		ViewHolder mViewHolder=new ViewHolder();
			View view = mLayoutInflater.inflate(R.layout.adapter_integral_child, null);
			mViewHolder.mNameTextView=((TextView)view.findViewById(R.id.text_top));
			mViewHolder.mImageView=((ImageView)view.findViewById(R.id.image_center));
			mViewHolder.mIntegralTextView=((TextView)view.findViewById(R.id.text_integral));
			mViewHolder.mDiscountTextView=((TextView)view.findViewById(R.id.text_discount));
			// A null entry skips the title and the image and text setup, so the cell shows only
			// the loading image.
			final Good bean = goodList.get(position);
			if((bean !=null)&&(bean.goodTitle!=null)&&(!"".equals(bean.goodTitle)))
			{
				mViewHolder.mNameTextView.setText(goodList.get(position).goodTitle);
			}
			mViewHolder.mImageView.setImageResource(R.drawable.loading);
			if((bean !=null))
			{
				//赋图片操作：先查内存缓存，再查文件缓存，都没有则下载
				if (BaseFragment.allBitmaps == null) {
					BaseFragment.allBitmaps = new HashMap<String, WeakReference<Bitmap>>();
				}
				Bitmap bm=null;
				// An entry whose bitmap has been collected returns null here, and the file cache
				// is not checked; the code falls through to the default image and a fresh
				// download.
				if (BaseFragment.allBitmaps.get(bean.goodBigImage)!=null){
					bm = BaseFragment.allBitmaps.get(bean.goodBigImage).get();
				} 
				else
				{
					// The file cache is keyed by the goodBigImage URL, the same key as the memory
					// map.
					bm = mContext.fileCacheUtils.getBMFromFileCache(bean.goodBigImage);
				}
				if (null != bm) {
					mViewHolder.mImageView.setImageBitmap(bm);
				} else {
					mViewHolder.mImageView.setImageResource(R.drawable.ylb_img_default);
					// The default image stays when the URL is empty, because no download starts.
					if(!StringUtil.equalsNullOrEmpty(bean.goodBigImage))
					{
						IntegralImageLoading.getIntance().loadImage(bean.goodBigImage, new IntegralImageLoading.LoadingListener() {
							
							@Override	
							public void startLoading() {
								mViewHolder.mImageView.setImageResource(R.drawable.ylb_img_default);
							}
							
							@Override
							public void loadingErr() {
								mViewHolder.mImageView.setImageResource(R.drawable.ylb_img_default);
							}
							
							@Override
							public void loading(int progress) {
								
								
							}
							
							@Override
							public void endLoading(Bitmap map) {
								// The bitmap is stored weakly in memory and also in the file
								// cache, so the next getView for this URL finds it without
								// downloading.
								mViewHolder.mImageView.setImageBitmap(map);
								BaseFragment.allBitmaps.put(bean.goodBigImage,
										new WeakReference<Bitmap>(map));
								mContext.fileCacheUtils.addToFileCache(bean.goodBigImage, map);
								
							}
						});;
					}
				}
				
				SpannableString spanStr = new SpannableString(bean.goodIntegral+" 积分");
				// Only the number is coloured red, e.g. 300 gives "300 积分" with the span over
				// characters 0 to 3.
				spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_red)), 0, (bean.goodIntegral+"").length(), 33);
				mViewHolder.mIntegralTextView.setText(spanStr);
				if(bean.goodCanDiscount==0)//不可折扣显示
				{
					mViewHolder.mDiscountTextView.setVisibility(View.GONE);
				}
				else
				{
					mViewHolder.mDiscountTextView.setText(bean.goodDiscount+"折");
				}
				// 点击跳转
				if(!StringUtil.equalsNullOrEmpty(bean.goodUrl))
				{
					// The listener is on the whole cell; cells without a goodUrl get none.
					view.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Intent intent = WebActivity.createIntent(mContext.getActivity(), bean.goodUrl, "兑换商品", "返回",true);
							intent.putExtra("superName", mContext.getActivity().getResources().getString(R.string.label_points_mall));
							mContext.getActivity().startActivity(intent);
						}
					});
				}
			}
		// A view is returned even for a null entry, so the grid's item count stays in step with
		// the list.
		return view;
	}
    
	class ViewHolder
	{
		TextView mNameTextView;
		ImageView mImageView;
		TextView mIntegralTextView;
		TextView mDiscountTextView;
		
	}
	
	
}
