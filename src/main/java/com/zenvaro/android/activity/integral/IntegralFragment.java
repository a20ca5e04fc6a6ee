/*
 * Runs the points-mall screen: a debounced request loads the home data (points balance, carousel
 * pictures and goods groups), and the handler renders it under message 4006. Pulling up fetches
 * the next page of the last goods group, and message 4007 appends that page to the same group. The
 * integral field holds the loaded data and is shared by the click handlers, the load-more logic
 * and both handler branches. Each link tap opens a web page only when the loaded data holds a
 * non-empty URL for it.
 */
package com.zenvaro.android.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.AutoScrollViewPager;
import com.zenvaro.android.widget.MyListView;
import com.zenvaro.android.widget.PullableScrollView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IntegralFragment extends BaseFragment implements RefreshLayout.OnRefreshListener,View.OnClickListener {
	private View mView;
	//下拉刷新
	private RefreshLayout mIntegralRefresh;
	private PullableScrollView mScrollView;
	private ImageView mRuleImageView,imageViewDots[];
	//viewpager
	private AutoScrollViewPager mViewPager;
	private IntegralPagerAdapter mViewPagerAdapter;
	private LinearLayout mPointLayout;
	// 积分 兑换记录 摇一摇
	private RelativeLayout mIntegralLayout,mRecordLayout,mShakeLayout;
	private TextView mIntegralTextView;
	//活动专区
	private MyListView mListView;
	private IntegralGroupAdapter mAdapter;

	/**
	 * Page size sent with both the home request and the paged request; getIntegralGoodsByPage
	 * reads it as this.pageNum because its parameter of the same name is the page number.
	 */
	private int pageNum = 20;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView= inflater.inflate(R.layout.fragment_integralmall, container);
		hideTitle();
		init();
		return mView;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mIntegralRefresh = (RefreshLayout)mView.findViewById(R.id.integral_refresh);
		mScrollView = (PullableScrollView)mView.findViewById(R.id.scrollview);

		// The refresh layout calls back into onRefresh and onLoadMore here, so pulling down and
		// pulling up both go through this fragment.
		mIntegralRefresh.setOnRefreshListener(this);

		mRuleImageView = (ImageView)mView.findViewById(R.id.integral_sign);

		mViewPager = (AutoScrollViewPager) mView.findViewById(R.id.integral_image_viewpager);
		// The adapter is created once here and reused by setCycleImg each time new pictures
		// arrive.
		mViewPagerAdapter = new IntegralPagerAdapter(getActivity(),this);
		mPointLayout = (LinearLayout) mView.findViewById(R.id.viewgroup_index_dots);

		mIntegralLayout = (RelativeLayout)mView.findViewById(R.id.layout_integral);
		mIntegralTextView = (TextView)mView.findViewById(R.id.text_integral);

		mRecordLayout = (RelativeLayout)mView.findViewById(R.id.layout_record);
		mShakeLayout = (RelativeLayout)mView.findViewById(R.id.layout_shake);

		mListView = (MyListView)mView.findViewById(R.id.listview_group);
		mAdapter = new IntegralGroupAdapter(this);
		mListView.setAdapter(mAdapter);
	}
	@Override
	public void initSDK() {
		super.initSDK();
	}
	@Override
	public void initData() {
		super.initData();

		mRuleImageView.setOnClickListener(this);
		mIntegralLayout.setOnClickListener(this);
		mRecordLayout.setOnClickListener(this);
		mShakeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.integral_sign:// 规则
				// Taps are ignored until a successful 4006 response has filled integral; the rules
				// icon and the shake entry both open lottrryUrl, each with its own page title.
				if(integral!=null&&integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.lottrryUrl)){
					Intent intent = WebActivity.createShareIntent(getActivity()
							, integral.data.lottrryUrl,
							"积分规则", true);
					intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));
					getActivity().startActivity(intent);
				}
				break;
			case R.id.layout_integral:// 积分明细
				if(integral!=null&&integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.integralUrl)){
					Intent intent = WebActivity.createShareIntent(getActivity()
							, integral.data.integralUrl,
							"积分明细", true);
					intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));
					getActivity().startActivity(intent);
				}
				break;
			case R.id.layout_record:// 兑换记录
				if(integral!=null&&integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.exchangeRecord)){
					Intent intent = WebActivity.createShareIntent(getActivity()
							, integral.data.exchangeRecord, "兑换记录", true);
					intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));
					getActivity().startActivity(intent);
				}
				break;
			case R.id.layout_shake: // 摇一摇
				if(integral!=null&&integral.data != null && !StringUtil.equalsNullOrEmpty(integral.data.lottrryUrl)){
					Intent intent = WebActivity.createShareIntent(getActivity()
							, integral.data.lottrryUrl, "摇一摇", true);
					intent.putExtra("superName", getActivity().getResources().getString(R.string.label_points_mall));
					getActivity().startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void doHttp() {
		super.doHttp();

		// The loading indicator is dismissed later in the handler, under 4006, 4007 or 10003.
		showLoading();
		//取消上一次未执行的请求，延时内只有最后一次请求生效
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(task!=null){
			task.cancel();
			task=null;
		}
		timer=new Timer();
		task=new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread; the request hands its result back through
				// handler instead of touching views here.
				getIntegralShop();
			}
		};
		// The fetch fires 400 ms after the most recent doHttp call.
		timer.schedule(task, 400l);//延时0.4s。
	}
	Timer timer=null;
	TimerTask task=null;

	@Override
	public void onDestroy() {
		// Stops a pending delayed fetch so that no request starts after the fragment is destroyed.
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}

	private void getIntegralShop() {
		// Always requests page 1 of the home data with the configured page size, and passes a
		// cache key so that cached data can be delivered before the network result.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getIntegralShop(getAccountID(), 1, pageNum);

		getDataFromCacheThen2Url(loadUrl, handler, 4006, true,"integralcache");
	}

	/**
	 * 分页加载
	 */
	private void getIntegralGoodsByPage(int goodsId,int pageNum) {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getIntegralGoodsByPage(getAccountID(), goodsId,pageNum, this.pageNum);
		// The cache key includes goodsId, so pages of different groups are cached apart.
		getDataByUrl(loadUrl, handler, 4007, true,"IntegralGoodsByPage@"+goodsId);
	}


	/**
	 * Dispatches on the message code used by each request: 4006 for the home data, 4007 for a page
	 * of goods, 10003 to end the spinners with status 1 rather than 0.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 4006:
					cancelLoading();
					// Both the pull-down and pull-up indicators are finished, whichever gesture
					// started the request.
					mIntegralRefresh.refreshFinish(0);
					mIntegralRefresh.loadmoreFinish(0);
					if(msg.obj != null){
						// Replaces the whole shared model, which discards any pages appended
						// earlier through 4007.
						integral = (IntegralHomeBean)msg.obj;
						if(integral != null && integral.data != null){
							if(integral.data.goodsList != null){
								mAdapter.setData(integral.data.goodsList);
								mAdapter.notifyDataSetChanged();
							}
							String str = "积分 "+integral.data.integral;
							SpannableString spanStr = new SpannableString(str);
							// The span starts at 3, the length of the label and its trailing
							// space, and covers the digits of the balance; for a balance of 1000
							// the text is "积分 1000" and indices 3 to 7 are colored.
							spanStr.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.my_red)), 3, (3+new StringBuilder(String.valueOf(integral.data.integral)).toString().length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
							mIntegralTextView.setText(spanStr);

							// The carousel is rebuilt only when pictures are present, so an empty
							// list leaves the previous carousel in place.
							if(integral.data.picList != null && integral.data.picList.size()>0)
								setCycleImg(integral.data.picList);
						}
					}
					break;
				case 4007:
					cancelLoading();
					mIntegralRefresh.refreshFinish(0);
					mIntegralRefresh.loadmoreFinish(0);
					if(msg.obj != null){
						IntegralPageBean pageBean  = (IntegralPageBean)msg.obj;
						if(pageBean != null && pageBean.data != null && pageBean.data.goodList != null){
							if(integral != null && integral.data != null 	&& integral.data.goodsList != null && integral.data.goodsList.size()>0){
								// Appends the page to the last group, because onLoadMore always
								// requests that group, and stores its nextPage for the next pull.
								integral.data.goodsList.get(integral.data.goodsList.size()-1).goodList.addAll(pageBean.data.goodList);
								integral.data.goodsList.get(integral.data.goodsList.size()-1).nextPage = pageBean.data.nextPage;
								mAdapter.setData(integral.data.goodsList);
								mAdapter.notifyDataSetChanged();
							}
						}
					}
					break;
				case 10003:
					cancelLoading();
					mIntegralRefresh.refreshFinish(1);
					mIntegralRefresh.loadmoreFinish(1);
					break;
				default:
					break;
			}

			return false;
		}
	});

	private IntegralHomeBean integral;

	/**
	 * 设置轮播图
	 */
	private static final int pointRL1 = 14;
	/**
	 * Dot margins in pixels: the outer edge of the first and last dots gets pointRL1, every other
	 * gap gets pointRL2, and top and bottom get pointTB.
	 */
	private static final int pointRL2 = 5;
	private static final int pointTB = 5;
	public void setCycleImg(List<IntegralHomeBean.CyclePic> imgList){
		// 滚动图片
		mViewPagerAdapter.setDatas(imgList);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setPageMargin(0);
		mViewPager.setInterval(2000);
		// Starting at item 100 lets the user swipe backwards from the start; with 4 pictures, 100
		// % 4 = 0, so the first dot, already focused below, matches.
		mViewPager.setCurrentItem(100);
		mViewPager.startAutoScroll();

		// The dot array is rebuilt with one entry per picture and the old dots are removed, so
		// setImageBackground always indexes the current set.
		imageViewDots = new ImageView[imgList.size()];
		mPointLayout.removeAllViews();
		mPointLayout.setBackgroundResource(R.drawable.point_bg);
		for (int i = 0; i < imgList.size(); i++) {
			final ImageView dotsImg = new ImageView(this.getActivity());
			imageViewDots[i] = dotsImg;
			if (i == 0) {// 第一个点为选中状态
				imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_focused);
			} else {
				imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_normal);
			}
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// With three pictures the margins run left 14/right 5, then 5/5, then 5/14; a single
			// picture gets 14 on both sides.
			margin.rightMargin = i == imgList.size() - 1 ? pointRL1 : pointRL2;
			margin.leftMargin = i == 0 ? pointRL1 : pointRL2;
			margin.topMargin = pointTB;
			margin.bottomMargin = pointTB;
			// Pins the dot strip to the bottom centre of its parent, 5 dp above the edge; the same
			// params are re-applied on each pass of the loop.
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			rllp.bottomMargin = YLBConversionUtils.dp2px(getActivity(),5);
			mPointLayout.setLayoutParams(rllp);
			mPointLayout.addView(dotsImg, margin);
		}

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			/**
			 * This method will be invoked when a new page becomes
			 * selected. Animation is not necessarily complete.
			 */
			@Override
			public void onPageSelected(int arg0) {
				// Maps the pager's virtual position back to a picture index, so position 101 with
				// 4 pictures selects dot 1.
				if(imgList != null && imgList.size()>0)
					setImageBackground(arg0 % imgList.size());
			}

			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}
			/**
			 * Called when the scroll state changes. Useful for discovering when
			 * the user begins dragging, when the pager is automatically settling
			 * to the current page, or when it is fully stopped/idle.
			 *
			 * @param i One of SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING.
			 */
			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

	}

	/**
	 * Focuses the dot at selectItems and resets all others; an index outside the array leaves
	 * every dot unfocused.
	 */
	public void setImageBackground(int selectItems) {
		for (int i = 0; i < imageViewDots.length; i++) {
			if (i == selectItems) {
				imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_focused);
			} else {
				imageViewDots[i].setBackgroundResource(R.drawable.index_dots_page_normal);
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		doHttp();
	}
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// The next page always comes from the last goods group; with no data loaded nothing is
		// requested.
		if(integral != null && integral.data != null && integral.data.goodsList != null && integral.data.goodsList.size()>0){
			int goodsId = integral.data.goodsList.get(integral.data.goodsList.size()-1).goodsId;
			int nextPage = integral.data.goodsList.get(integral.data.goodsList.size()-1).nextPage;
			// A nextPage of zero or less means that group has no more pages, so the spinners are
			// closed here because no handler message will arrive.
			if(nextPage>0){
				getIntegralGoodsByPage(goodsId,nextPage);
			}else{
				Toast.makeText(getActivity(),"到底了，没有更多了",Toast.LENGTH_SHORT).show();
				cancelLoading();
				mIntegralRefresh.refreshFinish(0);
				mIntegralRefresh.loadmoreFinish(0);
			}
		}
	}

	/**
	 * Builds a local model with 4 carousel pictures and 10 goods groups of 10 items each, every
	 * group having nextPage 0 so that load-more reports the end.
	 */
	private void makeData(){
		integral = new IntegralHomeBean();
		integral.data = new IntegralHomeBean.IntegralHomeData();
		//picList
		List<IntegralHomeBean.CyclePic> picList = new ArrayList<>();
		for(int i=0;i<4;i++){
			IntegralHomeBean.CyclePic cyclePic = new IntegralHomeBean.CyclePic();
			cyclePic.picId = new StringBuilder(String.valueOf(i)).toString();
			cyclePic.picTitle = "测试"+i;
			cyclePic.picAccessUrl = "https://www.baidu.com";
			cyclePic.picUrl = "http://pic5.nipic.com/20100121/4183722_103138000079_2.jpg";
			cyclePic.picSortId = new StringBuilder(String.valueOf(i)).toString();
			picList.add(cyclePic);
		}
		integral.data.picList = picList;

		//goodsList
		List<IntegralHomeBean.Goods> goodsList = new ArrayList<>();
		for(int i=0;i<10;i++){
			IntegralHomeBean.Goods goods = new IntegralHomeBean.Goods();
			goods.goodsId = i;
			goods.goodsType = "测试"+i;
			goods.goodsImageUrl = "http://www.yooyoo360.com/photo/2009-1-1/20090112132752467.jpg";
			goods.pageAll = 1;
			goods.nextPage = 0;

			List<IntegralHomeBean.Good> goodList = new ArrayList<>();
			for(int j=0;j<10;j++){
				IntegralHomeBean.Good good = new IntegralHomeBean.Good();
				good.goodId = new StringBuilder(String.valueOf(i)).toString();
				good.goodTitle = "测试商品"+i;
				good.goodBigImage = "http://pic5.nipic.com/20100121/4183722_103138000079_2.jpg";
				good.goodSmallImage = "http://www.yooyoo360.com/photo/2009-1-1/20090112132752467.jpg";
				good.goodContent = "测试商品";
				good.goodIntegral = new StringBuilder(String.valueOf(j*10+100)).toString();
				good.goodCanDiscount = j%2;
				good.goodDiscount = 8f;
				good.goodUrl = "https://www.baidu.com";

				goodList.add(good);
			}
			goods.goodList = goodList;
			goodsList.add(goods);
		}
		integral.data.goodsList = goodsList;

		integral.data.integral = 1000;
		integral.data.integralUrl = "https://www.baidu.com";
		integral.data.exchangeRecord = "https://www.baidu.com";
		integral.data.lottrryUrl = "https://www.baidu.com";

	}


}
