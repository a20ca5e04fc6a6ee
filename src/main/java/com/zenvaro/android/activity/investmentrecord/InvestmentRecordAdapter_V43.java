/*
 * Binds InvestList purchase records into recycled list rows, keeping its own copy of the items,
 * which setData replaces and addData extends; neither call notifies the view. getView inflates a
 * row once, caches its views in a ViewHolder and fills in the title, whole-unit amount, rate, term
 * and payback date. A positive transferMoney reveals the tag and the buy-price line, and state
 * picks the colour scheme. A tap opens the record's url in a WebActivity when one is set.
 */
package com.zenvaro.android.activity.investmentrecord;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.module.OridinaryEarning.InvestList;
import com.zenvaro.android.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists InvestList records. It takes a BaseActivity directly, so the page-switch animation on
 * click needs no cast.
 */
@SuppressLint("SimpleDateFormat")
public class InvestmentRecordAdapter_V43 extends BaseAdapter {

	private BaseActivity mContext;
	
	private LayoutInflater mLayoutInflater;
	
	/**
	 * setData and addData copy element references in, so a caller's later changes to its list do
	 * not reach this one.
	 */
	private List<InvestList> beanList = new ArrayList<InvestList>();
	
	public InvestmentRecordAdapter_V43(BaseActivity context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * @Description 刷新数据
	 */
	public void setData(List<InvestList> list) {
		// Clearing first means a null argument leaves the adapter empty.
		beanList.clear();
		if(list != null) {
			beanList.addAll(list);
		}
	}
	
	/**
	 * @Description 追加数据
	 */
	public void addData(List<InvestList> list) {
		if(list != null) {
			beanList.addAll(list);
		}
	}
	
	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs shift when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A fresh row is built when convertView is null; otherwise the ViewHolder stored in the
		// tag is reused.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_investmentrecord_v43, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mProjectNameTextView = (TextView) convertView.findViewById(R.id.text_projectname);
			mViewHolder.mObligatoryTextView = (TextView) convertView.findViewById(R.id.text_obligatory);
			mViewHolder.mMoneyTextView = (TextView) convertView.findViewById(R.id.text_money);
			mViewHolder.mOldRateTextView = (TextView) convertView.findViewById(R.id.text_oldrate);
			mViewHolder.mRateTextView = (TextView) convertView.findViewById(R.id.text_rate);
			mViewHolder.mTextView2 = (TextView) convertView.findViewById(R.id.text2);
			mViewHolder.mCycleTextView = (TextView) convertView.findViewById(R.id.text_cycle);
			mViewHolder.mBackTimeTextView = (TextView) convertView.findViewById(R.id.text_backtime);
			mViewHolder.mCenterImageView = (ImageView) convertView.findViewById(R.id.image_center);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final InvestList itemBean = beanList.get(position);
		// A null item skips binding, leaving a recycled row as its previous item set it.
		if (itemBean != null) {
			//项目标题
			if (!StringUtil.equalsNullOrEmpty(itemBean.title)) {
				mViewHolder.mProjectNameTextView.setText(itemBean.title.trim());
			} else {
				mViewHolder.mProjectNameTextView.setText("");
			}
			//金额，只显示整数部分
			mViewHolder.mMoneyTextView.setText(getIntegral(StringUtil.NumTotString(itemBean.invest_money+"")));
			//收益率
			String buyRate = itemBean.rate;
			// The tag and old-price line are hidden and the label is reset on every bind so a
			// recycled row does not keep them; a positive transferMoney turns both views back on.
			mViewHolder.mObligatoryTextView.setVisibility(View.GONE);
			mViewHolder.mOldRateTextView.setVisibility(View.GONE);
			mViewHolder.mTextView2.setText("年化收益");
			if (itemBean.transferMoney > 0) {
				mViewHolder.mObligatoryTextView.setVisibility(View.VISIBLE);
				mViewHolder.mOldRateTextView.setVisibility(View.VISIBLE);
				// Shows buy_money as the purchase price, passed through StringUtil.NumTotString.
				mViewHolder.mOldRateTextView.setText("购买价格："+StringUtil.NumTotString(itemBean.buy_money+"")+"元");
			}
			if (!StringUtil.equalsNullOrEmpty(buyRate)) {
				// Only the trailing percent sign is shrunk to 60% of big_textsize: rate "12" gives
				// "12%", with the span running from index 2 to 3.
				SpannableString spanStr = new SpannableString(buyRate + "%");  
				//设置%字体的大小
				spanStr.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimensionPixelSize(R.dimen.big_textsize)*0.6)), (buyRate + "").length(),(buyRate + "").length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mViewHolder.mRateTextView.setText(spanStr);
			} else {
				mViewHolder.mRateTextView.setText("");
			}
			//投资期限
			mViewHolder.mCycleTextView.setText("投资期限："+itemBean.date+"天");
			//回款时间
			mViewHolder.mBackTimeTextView.setText("回款日期："+itemBean.payTime);
			//项目状态
			switch (itemBean.state) {
			// State 0 uses the normal colours, the accent colour for the rate and the ongoing tag
			// background, with no centre image. State 1 dims every text, uses the finished tag
			// background and shows the image. Any other state sets none of these, so a recycled
			// row keeps its previous colours.
			case 0:
				mViewHolder.mProjectNameTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mMoneyTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mCycleTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mBackTimeTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mRateTextView.setTextColor(mContext.getResources().getColor(R.color.title_bg_42));
				mViewHolder.mObligatoryTextView.setBackgroundResource(R.drawable.obligatorying_rect);
				mViewHolder.mCenterImageView.setVisibility(View.GONE);
				break;
			case 1:
				mViewHolder.mProjectNameTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mMoneyTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mCycleTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mBackTimeTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mRateTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mObligatoryTextView.setBackgroundResource(R.drawable.obligatoryed_rect);
				mViewHolder.mCenterImageView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a url the tap does nothing; otherwise the page opens with fixed
					// title and back labels, then the page-switch animation is applied.
					if (!StringUtil.equalsNullOrEmpty(itemBean.url)) {
						mContext.startActivity(WebActivity.createIntent(mContext, itemBean.url, "项目详情", "返回", false));
						mContext.setPageSwitchAnim(3, true);
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Keeps the part before the first dot, so "1234.56" gives "1234" and "800" stays "800"; null
	 * or empty input gives an empty string. The dot is escaped because split takes a regular
	 * expression.
	 */
	private String getIntegral(final String str){
		String integral = "";
		if (!StringUtil.equalsNullOrEmpty(str)) {
			integral = str;
			String[] splitStr = str.split("\\.");
			if (splitStr.length>1) {
				integral = splitStr[0];
			}
		}
		return integral;
	}

	/**
	 * Holds the views looked up at inflation so that rebinding skips findViewById.
	 */
	class ViewHolder {
		TextView mProjectNameTextView;
		TextView mObligatoryTextView;
		TextView mMoneyTextView;
		TextView mOldRateTextView;
		TextView mRateTextView;
		TextView mBackTimeTextView;
		TextView mCycleTextView;
		TextView mTextView2;
		ImageView mCenterImageView;
	}
}
