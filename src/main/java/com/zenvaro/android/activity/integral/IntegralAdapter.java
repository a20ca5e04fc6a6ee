/*
 * Adapts a list of goods groups for a ListView. Each row shows the group's name and logo and under
 * it the goods laid out two per line. getView reuses row views through ViewHolder but clears and
 * re-inflates the goods lines on every call. setItemData fills one cell with title, large image,
 * points text with the number in red, an optional discount label and a click that opens the good's
 * page in WebActivity. Images load through the owning fragment's setBitmapToImageView.
 */
package com.zenvaro.android.activity.integral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class IntegralAdapter extends BaseAdapter {

	/**
	 * Filled only through setData; getView reads positions from this list.
	 */
	public List<Goods> goodsList = new ArrayList<Goods>();
	private BaseFragment mContext;
	private LayoutInflater mLayoutInflater;

	public IntegralAdapter(BaseFragment context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext.getActivity());
	}

	/**
	 * Replaces the contents, and a null list just empties them; the adapter is not notified here,
	 * so callers need to call notifyDataSetChanged to redraw.
	 */
	public void setData(List<Goods> list) {
		goodsList.clear();
		if (list != null)
			goodsList.addAll(list);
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
		// The position doubles as the row ID.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled row keeps its ViewHolder in the tag, avoiding the findViewById lookups.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_integral,
					null);
			mViewHolder = new ViewHolder();
			mViewHolder.layout_group = (LinearLayout) convertView.findViewById(R.id.layout_group);
			mViewHolder.mLogoImage = (ImageView) convertView.findViewById(R.id.group_image_logo);
			mViewHolder.mNameText = (TextView) convertView.findViewById(R.id.group_text_name);
			mViewHolder.mChildLayout = (LinearLayout) convertView.findViewById(R.id.layout_child);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final Goods groupBean = goodsList.get(position);
		// The name is set to empty rather than left alone, so a recycled row does not keep the
		// previous group's text.
		if (groupBean != null && groupBean.goodsType != null && !"".equals(groupBean.goodsType))
			mViewHolder.mNameText.setText(groupBean.goodsType);
		else
			mViewHolder.mNameText.setText("");
		if (groupBean != null && groupBean.goodsImageUrl != null && !"".equals(groupBean.goodsImageUrl)) {
			mContext.setBitmapToImageView(mViewHolder.mLogoImage,
					groupBean.goodsImageUrl, R.drawable.loading);
		} else {
			// The logo is cleared for the same reason when there is no URL.
			mViewHolder.mLogoImage.setImageDrawable(null);
		}
		// Rows with no group or no goods list return before any goods lines are built.
		if (goodsList.get(position) == null
				|| goodsList.get(position).goodList == null)
			return convertView;
		// 每行两个商品
		int childSize = goodsList.get(position).goodList.size();
		// This is childSize divided by 2, rounded up; for example, 5 goods give 3 lines, 4 give 2
		// and 0 give none.
		int viewCount = 1;
		if (childSize % 2 == 0) {
			viewCount = childSize / 2;
		} else {
			viewCount = (childSize + 1) / 2;
		}
		Log.e("0000", "viewCount==" + viewCount);
		// Recycled rows still hold the previous group's lines, so they are removed before
		// rebuilding.
		mViewHolder.mChildLayout.removeAllViews();
		for (int i = 0; i < viewCount; i++) {
			View childMainView = mLayoutInflater.inflate(
					R.layout.view_intergral_childmain, null);
			ItemViewHolder item1_holder = new ItemViewHolder();
			item1_holder.mMainLayout = (RelativeLayout) childMainView.findViewById(R.id.layout_item1);
			item1_holder.mNameTextView = (TextView) childMainView.findViewById(R.id.text_top_item1);
			item1_holder.mImageView = (ImageView) childMainView.findViewById(R.id.image_center_item1);
			item1_holder.mIntegralTextView = (TextView) childMainView.findViewById(R.id.text_integral_item1);
			item1_holder.mDiscountTextView = (TextView) childMainView.findViewById(R.id.text_discount_item1);
			int childcount1 = i * 2;
			if (childcount1 < goodsList.get(position).goodList.size()) {
				final Good bean = goodsList.get(position).goodList.get(childcount1);
				setItemData(bean, item1_holder);
			} else {
				// INVISIBLE keeps the cell's space, so a lone good on the last line stays in its
				// own half.
				item1_holder.mMainLayout.setVisibility(View.INVISIBLE);
			}

			ItemViewHolder item2_holder = new ItemViewHolder();
			item2_holder.mMainLayout = (RelativeLayout) childMainView.findViewById(R.id.layout_item2);
			item2_holder.mNameTextView = (TextView) childMainView.findViewById(R.id.text_top_item2);
			item2_holder.mImageView = (ImageView) childMainView.findViewById(R.id.image_center_item2);
			item2_holder.mIntegralTextView = (TextView) childMainView.findViewById(R.id.text_integral_item2);
			item2_holder.mDiscountTextView = (TextView) childMainView.findViewById(R.id.text_discount_item2);
			int childcount2 = i * 2 + 1;
			if (childcount2 < goodsList.get(position).goodList.size()) {
				final Good bean = goodsList.get(position).goodList.get(childcount2);
				setItemData(bean, item2_holder);
			} else {
				item2_holder.mMainLayout.setVisibility(View.INVISIBLE);
			}
			mViewHolder.mChildLayout.addView(childMainView);
		}
		return convertView;
	}

	private void setItemData(final Good bean, ItemViewHolder holder) {

		// The title is set only when it is non-empty; lines are freshly inflated, so no old title
		// can remain.
		if (bean != null && !StringUtil.equalsNullOrEmpty(bean.goodTitle) && !"".equals(bean.goodTitle)) {
			holder.mNameTextView.setText(bean.goodTitle);
		}
		if (bean != null) {
			if (!StringUtil.equalsNullOrEmpty(bean.goodBigImage)) {

				mContext.setBitmapToImageView(holder.mImageView,
						bean.goodBigImage, R.drawable.ylb_img_default);
			}
			// For example, goodIntegral 300 gives "300 积分" with red on characters 0 to 3, the
			// digits only.
			SpannableString spanStr = new SpannableString(bean.goodIntegral +" 积分");
			spanStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_red)),0, 
					(bean.goodIntegral+"").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.mIntegralTextView.setText(spanStr);
			// A goodCanDiscount of 0 hides the label; any other value shows goodDiscount followed
			// by "折", for example "8折".
			if (bean.goodCanDiscount == 0) {
				holder.mDiscountTextView.setVisibility(View.GONE);
			} else {
				holder.mDiscountTextView.setText(bean.goodDiscount + "折");
			}

			// Without a URL the cell gets no click listener.
			if (!StringUtil.equalsNullOrEmpty(bean.goodUrl)) {
				holder.mMainLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = WebActivity.createIntent(
								mContext.getActivity(), bean.goodUrl, "兑换商品", "返回",
								true);
						intent.putExtra("superName", mContext.getActivity()
								.getResources()
								.getString(R.string.label_points_mall));
						mContext.getActivity().startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * Views of one group row, stored in the row's tag for reuse.
	 */
	class ViewHolder {
		LinearLayout layout_group;
		ImageView mLogoImage;
		TextView mNameText;
		LinearLayout mChildLayout;
	}

	/**
	 * Views of a single goods cell; two are made for each line, since lines are rebuilt on every
	 * getView.
	 */
	class ItemViewHolder {
		RelativeLayout mMainLayout;
		TextView mNameTextView;
		TextView mDiscountTextView;
		ImageView mImageView;
		TextView mIntegralTextView;
	}
}
