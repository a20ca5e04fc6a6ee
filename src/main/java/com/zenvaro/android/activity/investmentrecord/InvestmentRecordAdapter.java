/*
 * Backs a list of Dingqi purchase records with an adapter that keeps its own item list and binds
 * each item into a recycled row. setData replaces that list and addData appends to it, but neither
 * notifies the view, so the caller refreshes it afterwards. getView inflates a row once, caches
 * its views in a ViewHolder, then fills in the name, purchase date, amount, rate, term and status.
 * Rows whose refund end time has passed are dimmed and marked with the centre image, and a tap
 * opens the detail activity for that purchase.
 */
package com.zenvaro.android.activity.investmentrecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.zenvaro.android.activity.investmentrecord.InvestmentRecordBean.Dingqi;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class InvestmentRecordAdapter extends BaseAdapter {

	/**
	 * Used for inflation, resources and starting activities; the click handler also casts it to
	 * BaseActivity, so the adapter must be built with one.
	 */
	private Context mContext;
	
	private LayoutInflater mLayoutInflater;
	
	/**
	 * The adapter's own list: setData and addData copy element references into it, so later
	 * changes to a caller's list leave it unchanged.
	 */
	private List<Dingqi> beanList = new ArrayList<Dingqi>();
	
	public InvestmentRecordAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * @Description 刷新数据
	 */
	public void setData(List<Dingqi> list) {
		// Clearing first means a null argument empties the list rather than keeping the old rows.
		beanList.clear();
		if(list != null) {
			beanList.addAll(list);
		}
	}
	
	/**
	 * @Description 追加数据
	 */
	public void addData(List<Dingqi> list) {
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
		// The position doubles as the ID, so IDs shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// A null convertView means a fresh row, whose views are inflated and looked up once; a
		// recycled row brings its ViewHolder back through the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_investmentrecord, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mProjectNameTextView = (TextView) convertView.findViewById(R.id.text_projectname);
			mViewHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.text_time);
			mViewHolder.mMoneyTextView = (TextView) convertView.findViewById(R.id.text_money);
			mViewHolder.mRateTextView = (TextView) convertView.findViewById(R.id.text_rate);
			mViewHolder.mTextView1 = (TextView) convertView.findViewById(R.id.text1);
			mViewHolder.mTextView2 = (TextView) convertView.findViewById(R.id.text2);
			mViewHolder.mCycleTextView = (TextView) convertView.findViewById(R.id.text_cycle);
			mViewHolder.mStatusTextView = (TextView) convertView.findViewById(R.id.text_status);
			mViewHolder.mCenterImageView = (ImageView) convertView.findViewById(R.id.image_center);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final Dingqi itemBean = beanList.get(position);
		// A null item skips all binding, so a recycled row keeps whatever the previous item left
		// in it.
		if (itemBean != null) {
			if (!StringUtil.equalsNullOrEmpty(itemBean.typeName)) {
				mViewHolder.mProjectNameTextView.setText(itemBean.typeName);
			} else {
				mViewHolder.mProjectNameTextView.setText("");
			}
			//投资时间
			try {
				// buyTime holds seconds and Date takes milliseconds, hence the factor of 1000; a
				// zero or negative value leaves the field blank.
				if(itemBean.buyTime > 0) {
					Date buyDate = new Date((long)itemBean.buyTime*1000);
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
					mViewHolder.mTimeTextView.setText("投资时间："+df.format(buyDate));
				} else {
					mViewHolder.mTimeTextView.setText("");
				}
			} catch(Exception e) {
				// Any exception while formatting falls back to a zeroed placeholder date.
				mViewHolder.mTimeTextView.setText("投资时间：0000-00-00");
			}
			//投资金额
			mViewHolder.mMoneyTextView.setText(itemBean.affirmMoney+"");
			//收益率
			if (!StringUtil.equalsNullOrEmpty(itemBean.annualRate)) {
				// The span covers only the trailing percent sign, drawn at 60% of big_textsize:
				// for annualRate "8.5" the text is "8.5%" and the span runs from index 3 to 4.
				SpannableString spanStr = new SpannableString(itemBean.annualRate + "%");  
				//设置%字体的大小
				spanStr.setSpan(new AbsoluteSizeSpan((int) (mContext.getResources().getDimensionPixelSize(R.dimen.big_textsize)*0.6)), (itemBean.annualRate + "").length(),(itemBean.annualRate + "").length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mViewHolder.mRateTextView.setText(spanStr);
			} else {
				mViewHolder.mRateTextView.setText("");
			}
			//投资期限
			mViewHolder.mCycleTextView.setText("投资期限："+itemBean.investDays+"天");
			//项目状态
			switch (itemBean.projectStatus) {
			// Only status codes 1, 2 and 4 have labels; any other code, 3 included, shows the
			// unknown label.
			case 1:
				mViewHolder.mStatusTextView.setText("项目募集");
				break;
			case 2:
				mViewHolder.mStatusTextView.setText("还款中");
				break;
			case 4:
				mViewHolder.mStatusTextView.setText("还款结束");
				break;
			default:
				mViewHolder.mStatusTextView.setText("未知");
				break;
			}
			long nowTime = System.currentTimeMillis();
			// refundEnd is also in seconds. Once the current time is past it, the centre image
			// shows and every text is dimmed. Before that, the image is hidden and the text
			// returns to the normal colours, with rate and status in the accent colour. Both
			// branches set every view because a recycled row may carry the other state, and a
			// refundEnd of 0 counts as past.
			if (nowTime > (long) itemBean.refundEnd*1000) {
				mViewHolder.mCenterImageView.setVisibility(View.VISIBLE);
				mViewHolder.mProjectNameTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mTimeTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mMoneyTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mRateTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mTextView1.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mTextView2.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mCycleTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mStatusTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
			} else {
				mViewHolder.mCenterImageView.setVisibility(View.GONE);
				mViewHolder.mProjectNameTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mTimeTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_danhei));
				mViewHolder.mMoneyTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mRateTextView.setTextColor(mContext.getResources().getColor(R.color.title_bg_42));
				mViewHolder.mTextView1.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mTextView2.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mCycleTextView.setTextColor(mContext.getResources().getColor(R.color.investmentrecord_hei));
				mViewHolder.mStatusTextView.setTextColor(mContext.getResources().getColor(R.color.title_bg_42));
			}
			// A new listener on each bind captures this row's itemBean, so a recycled row opens
			// the record it now shows.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, InvestmentRecordDetailsActivity.class);
					intent.putExtra("buyId", itemBean.buyId);
					intent.putExtra("typeName", itemBean.typeName+"（定期）");
					mContext.startActivity(intent);
					((BaseActivity)mContext).setPageSwitchAnim(3, true);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the row's views found at inflation so that rebinding skips findViewById.
	 */
	class ViewHolder {
		TextView mProjectNameTextView;
		TextView mTimeTextView;
		TextView mMoneyTextView;
		TextView mRateTextView;
		TextView mCycleTextView;
		TextView mStatusTextView;
		TextView mTextView1;
		TextView mTextView2;
		ImageView mCenterImageView;
	}
}
