/*
 * Builds the points home page by hand inside a supplied LinearLayout instead of through a
 * ListView. setData copies the goods groups, and getView (or notifyDataSetChanged) then clears the
 * layout and inflates one group view per Goods. Each group view has a header and child rows
 * holding two goods each, and setItemData fills each cell. Nothing is drawn until getView runs,
 * and each run rebuilds every view from scratch.
 */
package com.zenvaro.android.activity.integral;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.android.module.IntegralHomeBean.Good;
import com.zenvaro.android.module.IntegralHomeBean.Goods;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分首页list适配器
 */
public class IntegralAdapterUpdate
{
	/**
	 * Groups read by getView; setData replaces the contents, and code outside can also change this
	 * public list.
	 */
	public List<Goods> goodsList = new ArrayList<IntegralHomeBean.Goods>();
	private LayoutInflater mLayoutInflater;
	private BaseFragment mContext;
	/**
	 * Container this class owns and fills; every getView call empties it before adding groups.
	 */
	private LinearLayout mGroupLayout;
	
	/**
	 * IntegralAdapterUpdate（首页积分列表适配器）
	 * @param context
	 * @param layout
	 */
	public IntegralAdapterUpdate(BaseFragment context,LinearLayout layout)
	{
		mContext=context;
		mGroupLayout=layout;
		// The fragment must already be attached, because getActivity() is used here to get the
		// inflater.
		mLayoutInflater=LayoutInflater.from(mContext.getActivity());
	}
	
	
	/**
	 * Copies the entries instead of keeping the caller's list, so later changes to that list are
	 * not seen; a null list leaves no groups; views change only on the next getView.
	 */
	public void setData(List<Goods> list)
	{
		goodsList.clear();
		if(list!=null)
		{
			goodsList.addAll(list);
		}
	}
	
	public void getView()
	{
		// Clearing first stops repeated calls from stacking duplicate groups under old ones.
		mGroupLayout.removeAllViews();
		for(int i=0;i<goodsList.size();i++)
		{
			ViewHolder mViewHolder=null;
			{
		        mViewHolder = new ViewHolder();
		        // Inflated with a null root, so the group layout's parameters are not applied to
		        // this view.
		        View convertView = mLayoutInflater.inflate(R.layout.adapter_integral, null);
		        mViewHolder.layout_group = ((LinearLayout)convertView.findViewById(R.id.layout_group));
		        mViewHolder.mLogoImage = ((ImageView)convertView.findViewById(R.id.group_image_logo));
		        mViewHolder.mNameText = ((TextView)convertView.findViewById(R.id.group_text_name));
		        mViewHolder.mChildLayout = ((LinearLayout)convertView.findViewById(R.id.layout_child));
		        
		        Goods groupBean=goodsList.get(i);
		        // If goodsType is null or empty, the header keeps the layout's default text.
		        if ((groupBean != null) && (groupBean.goodsType != null) && (!"".equals(groupBean.goodsType)))
		           mViewHolder.mNameText.setText(groupBean.goodsType);
		        if((groupBean !=null)&&(groupBean.goodsImageUrl!=null)&&(!"".equals(groupBean.goodsImageUrl)))
		        {
		        	mContext.setBitmapToImageView(mViewHolder.mLogoImage, groupBean.goodsImageUrl, R.drawable.loading);
		        }
		        /******** 子项数据 **************/
		        int num =0;
		        // A null group or a null goodList still adds a header, but with no child rows.
		        if((goodsList.get(i)!=null)&&(goodsList.get(i).goodList != null))
		        {
		        	// Row count is size/2 rounded up: 4 goods give 2 rows, and 5 goods give
		        	// (5+1)/2 = 3 rows.
		        	if(goodsList.get(i).goodList.size()%2==0)
		        	{
		        		num=goodsList.get(i).goodList.size()/2;
		        	}
		        	else
		        	{
		        		num=(goodsList.get(i).goodList.size()+1)/2;
		        	}
					mViewHolder.mChildLayout.removeAllViews();
					for(int j=0;j<num;j++)
					{
						int mothod=0;
						View childMainView = mLayoutInflater.inflate(R.layout.view_intergral_childmain, null);
						{
							ItemViewHolder item1_holder = new ItemViewHolder();
							item1_holder.mMainLayout=(RelativeLayout)childMainView.findViewById(R.id.layout_item1);
							item1_holder.mNameTextView=(TextView)childMainView.findViewById(R.id.text_top_item1);
							item1_holder.mImageView=(ImageView)childMainView.findViewById(R.id.image_center_item1);
							item1_holder.mIntegralTextView=(TextView)childMainView.findViewById(R.id.text_integral_item1);
							item1_holder.mDiscountTextView=(TextView)childMainView.findViewById(R.id.text_discount_item1);
							// The left cell shows the even index; with 5 goods, row j=2 shows
							// index 4.
							mothod=j*2;
							if(mothod<goodsList.get(i).goodList.size())
							{			
								Good bean=goodsList.get(i).goodList.get(mothod);
								setItemData(bean, item1_holder);
							}
							else
							{
								// INVISIBLE keeps the cell's space, so a lone last item stays in
								// the left half of its row.
								item1_holder.mMainLayout.setVisibility(View.INVISIBLE);
							}
							// 第二项
							ItemViewHolder item2_holder = new ItemViewHolder();
							item2_holder.mMainLayout=(RelativeLayout)childMainView.findViewById(R.id.layout_item2);
							item2_holder.mNameTextView=(TextView)childMainView.findViewById(R.id.text_top_item2);
							item2_holder.mImageView=(ImageView)childMainView.findViewById(R.id.image_center_item2);
							item2_holder.mIntegralTextView=(TextView)childMainView.findViewById(R.id.text_integral_item2);
							item2_holder.mDiscountTextView=(TextView)childMainView.findViewById(R.id.text_discount_item2);
							// The right cell shows the odd index; with 5 goods, row j=2 asks for
							// index 5, which is past the end, so the cell is hidden.
							mothod=j*2+1;
							if(mothod<goodsList.get(i).goodList.size())
							{			
								Good bean=goodsList.get(i).goodList.get(mothod);
								setItemData(bean, item2_holder);
							}
							else
							{
								item2_holder.mMainLayout.setVisibility(View.INVISIBLE);
							}
						}
				        mViewHolder.mChildLayout.addView(childMainView);
					}
		        }
		        mGroupLayout.addView(convertView);
			}
		}
	}
    
    /**
     * View references for one cell of a two-cell row, filled in getView and passed to setItemData.
     */
    class ItemViewHolder
	{
		RelativeLayout mMainLayout;
		TextView mNameTextView;
		ImageView mImageView;
		TextView mIntegralTextView;
		TextView mDiscountTextView;
		
	}
    
    /**
     * View references for one group: the header image, the name, and the container for its child
     * rows.
     */
    class ViewHolder
    {
    	LinearLayout layout_group;
    	ImageView mLogoImage;
    	TextView mNameText;
    	LinearLayout mChildLayout;
    }

	/**
	 * Fills one cell from a Good; a null bean hides the cell with GONE, which collapses it instead
	 * of keeping its space.
	 */
	private void setItemData(final Good bean,ItemViewHolder holder)
	{
		if((bean !=null)&&(!StringUtil.equalsNullOrEmpty(bean.goodTitle)&&(!"".equals(bean.goodTitle))))
		{
			holder.mNameTextView.setText(bean.goodTitle);
		}
		if(bean !=null)
		{
			// The loading placeholder is set first, so a good with no image URL still shows it.
			holder.mImageView.setImageResource(R.drawable.loading);
			if(!StringUtil.equalsNullOrEmpty(bean.goodSmallImage))
			{
				mContext.setBitmapToImageView(holder.mImageView, bean.goodSmallImage, R.drawable.loading);
			}
			SpannableString spanStr = new SpannableString(bean.goodIntegral+" 积分");
			// Only the number is coloured red: goodIntegral 1200 gives "1200 积分", with the span
			// over characters 0 to 4.
			spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_red)), 0, (bean.goodIntegral+"").length(), 33);
			holder.mIntegralTextView.setText(spanStr);
			// A goodCanDiscount of 0 hides the discount; any other value shows goodDiscount
			// followed by 折, e.g. 8 becomes "8折".
			if(bean.goodCanDiscount==0)//不可折扣显示
			{
				holder.mDiscountTextView.setVisibility(View.GONE);
			}
			else
			{
				holder.mDiscountTextView.setText(bean.goodDiscount+"折");
			}
			// 点击跳转
			if(!StringUtil.equalsNullOrEmpty(bean.goodUrl))
			{
				// A listener is set only when goodUrl is non-empty.
				holder.mMainLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = WebActivity.createIntent(mContext.getActivity(), bean.goodUrl, "兑换商品", "返回",true);
						// The superName extra carries the points-mall label for the opened page.
						intent.putExtra("superName", mContext.getActivity().getResources().getString(R.string.label_points_mall));
						mContext.getActivity().startActivity(intent);
					}
				});
			}
		}
		else
		{
			holder.mMainLayout.setVisibility(View.GONE);
		}
	}

	
	//布局刷新
	public void notifyDataSetChanged()
	{
		// Refreshing runs a full rebuild through getView, with no diffing.
		getView();
	}
}
