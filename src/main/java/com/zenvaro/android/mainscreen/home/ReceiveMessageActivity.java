/*
 * Shows two pull-to-refresh lists on a two-page pager with a tab strip, loads each list over HTTP
 * and keeps the unread dots in step. doHttp asks for both lists, and each reply comes to the
 * handler under its request code. The handler either replaces a list (cursor 0) or appends a page,
 * then updates the tab circles and adapters. Page 0 and the TYPE_NOTICE adapter show messageMlist,
 * while page 1 and TYPE_MESSAGE show noticeList, so the names cross over. Tapping a row or the
 * read-all button sends a read request, and its reply marks items read; on pause, seen ids and a
 * hasNew flag go to a file cache.
 */
package com.zenvaro.android.mainscreen.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.CacheData;
import com.zenvaro.android.model.MessageMList;
import com.zenvaro.android.model.NoticeList;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PagerSlidingTabStrip;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;
import com.zenvaro.yintong.pay.utils.YLBObjectCacheToFile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the listener for both RefreshLayouts; onRefresh and onLoadMore pick the list by the
 * pager's current page, not by the layout passed in.
 */
@SuppressLint("ResourceAsColor")
public class ReceiveMessageActivity extends BaseActivity implements RefreshLayout.OnRefreshListener
{

	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;

	private PullableListView noticeListView;
	private PullableListView msgListView;
	private MyPageAdapter pageAdapter;
	private ArrayList<View> viewList;
	private MyListAdapter noticeAdapter;
	private MyListAdapter messageAdapter;
	/**
	 * Paging cursor holding the id of the last item of the last loaded page; 0 means the next
	 * request gets the first page and its reply replaces the list instead of appending.
	 */
	private int maxId_message = 0;
	private int maxId_notice = 0;
	private NoticeList noticeList;
	private MessageMList messageMlist;

	private RefreshLayout refresh_message;
	private RefreshLayout refresh_notice;

	private View notice;
	private View message;

	/**
	 * Only written in initData and onPause, where onPause uses them to work out cacheData.hasNew.
	 */
	private boolean hideCircle0 = false;
	private boolean hideCircle1 = false;
	
	/**
	 * Tab and adapter indexes: TYPE_NOTICE is the page that shows messageMlist, TYPE_MESSAGE the
	 * one that shows noticeList.
	 */
	private final static int TYPE_NOTICE = 0;
	private final static int TYPE_MESSAGE = 1;

	/**
	 * Id of the row last tapped; the read replies 1024 and 1025 match rows against the current
	 * value of these fields.
	 */
	private int messageId;
	private int noticeId;
	
	/**
	 * Keys are "item_"+itemId for messageMlist rows and "item_msg_"/"item_msg_more_"+id for
	 * noticeList rows; true when first loaded, false once the row is tapped, and restored from and
	 * saved to the file cache.
	 */
	private HashMap<String, Boolean > mapIds;
	private CacheData cacheData;

	/**
	 * While true, the adapters hide every row's dot whatever the item's own read value; set back
	 * to false whenever a first page replaces the list.
	 */
	private boolean readAllNotice = false;
	private boolean readAllMessage = false;
	
	/**
	 * Sends each HTTP reply to its case by the request code given to getDataByUrl; a null reply
	 * skips the data update but the adapters still redraw, and returning false lets the Handler's
	 * own handleMessage run too.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what)
			{
			case 3009:
				cancelLoading();
				if(msg.obj!=null)
				{
					YLBBaseBean responeData = (YLBBaseBean) msg.obj;
					// 1000 is the success code checked by every reply here; on success page 0's
					// tab circle is hidden and all its row dots are cleared through
					// readAllMessage.
					if(responeData.code.code==1000)
					{
						readAllMessage = true;
						if(messageMlist!=null&&messageMlist.info!=null)
							messageMlist.info.isRead = 0;
						tabs.setHideCircle(TYPE_NOTICE, true);
					}else
					{
						showToast(responeData.code.msg+"");
					}
				}
				
				tabs.notifyDataSetChanged();
				messageAdapter.notifyDataSetChanged();
				noticeAdapter.notifyDataSetChanged();
				break;
			case 3010:
				cancelLoading();
				if(msg.obj!=null)
				{
					YLBBaseBean responeData = (YLBBaseBean) msg.obj;
					// On success page 1's tab circle is hidden and readAllNotice clears every dot
					// in noticeList.
					if(responeData.code.code==1000)
					{
						tabs.setHideCircle(TYPE_MESSAGE, true);
						readAllNotice = true;
						if(noticeList!=null&&noticeList.info!=null)
							noticeList.info.isRead = 0;
					}else
					{
						showToast(responeData.code.msg+"");
					}
				}
				
				tabs.notifyDataSetChanged();
				messageAdapter.notifyDataSetChanged();
				noticeAdapter.notifyDataSetChanged();
				
				break;
			case 1025:
				if(msg.obj!=null)
				{
					YLBBaseBean response = (YLBBaseBean) msg.obj;
					if(response.code.code==1000)
					{
						
						// Marks the tapped row read and toggles its open flag, so the redraw from
						// notifyDataSetChanged expands or collapses the title from the new value.
						for(int i = 0;i<noticeList.info.data.size();i++)
						{
							if(noticeList.info.data.get(i).id==noticeId)
							{
								noticeList.info.data.get(i).read = 1;
								noticeList.info.data.get(i).open = !noticeList.info.data.get(i).open;
							}
						}
					}
				}
				messageAdapter.notifyDataSetChanged();
				noticeAdapter.notifyDataSetChanged();
				break;
			case 1024:
				if(msg.obj!=null)
				{
					YLBBaseBean response = (YLBBaseBean) msg.obj;
					if(response.code.code==1000)
					{
						// Marks the tapped messageMlist row read, so getView hides its dot on the
						// next redraw.
						for(int i = 0;i<messageMlist.info.data.size();i++)
						{
							if(messageMlist.info.data.get(i).itemId==messageId)
							{
								messageMlist.info.data.get(i).itemRead = 1;
							}
						}
					}
				}
				noticeAdapter.notifyDataSetChanged();
				messageAdapter.notifyDataSetChanged();
				break;
			case 1007:
				cancelLoading();
				// Reply for page 0's list, messageMlist; the pull indicator is stopped first so it
				// ends even when the reply is null or failed.
				refresh_notice.refreshFinish(0);
				MessageMList response = null;
				if(msg.obj!=null)
				{
					response = (MessageMList) msg.obj;
					if(response.s.code==1000)
					{
						// maxId != 0 means this is a "load more" page, so append
						if(messageMlist!=null&&maxId_message!=0)
						{
							if(response.info.data!=null)
							{
								// Moves the cursor and records ids before appending;
								// getMaxIdAndMapIds looks only at the new page.
								getMaxIdAndMapIds(response,null);
							}
							
							// When the held list has data but the new page's data is null nothing
							// is appended, and when the held data is null it takes the new page as
							// is.
							if(messageMlist.info.data!=null&&response.info.data!=null)
								messageMlist.info.data.addAll(response.info.data);
							else if(messageMlist.info.data==null)
							{
								messageMlist.info.data = response.info.data;
							}
								
							messageMlist.info.isRead = response.info.isRead;
						}else
						{
							// First page: the reply replaces the list and the read-all override is
							// dropped, so per-item read flags show again.
							messageMlist = response;
							readAllMessage = false;
							if(messageMlist.info.data!=null&&messageMlist.info.data.size()>0)
							getMaxIdAndMapIds(response,null);
						}
					}else
					{
						YLBConversionUtils.showToast(response.s.msg+"");
					}
				}
				
				hideCircle0();
				hideCircle1();
				
				// With no reply or no info, load-more is ended straight away with
				// loadmoreFinish(2).
				if(response!=null&&response.info!=null)
					onRefreshFinish(refresh_notice,response.info.data);
				else
				{
					refresh_notice.loadmoreFinish(2);
				}
				noticeAdapter.notifyDataSetChanged();
				break;
			case 1008:
				cancelLoading();
				refresh_message.refreshFinish(0);
				// Mirror of 1007 for page 1's list, noticeList, and its layout refresh_message.
				NoticeList list = null;
				if(msg.obj!=null)
				{
					list = (NoticeList) msg.obj;
					if(list.s.code==1000)
					{
						if(noticeList!=null&&maxId_notice!=0)
						{
							if(list.info.data!=null)
							{
								getMaxIdAndMapIds(null,list);
							}
								
							if(noticeList.info.data!=null&&list.info.data!=null)
								noticeList.info.data.addAll(list.info.data);
							else if(noticeList.info.data==null)
							{
								noticeList.info.data = list.info.data;
							}
							
							noticeList.info.isRead = list.info.isRead;
						}else
						{
							noticeList = list;
							readAllNotice = false;
							if(noticeList.info.data!=null&&noticeList.info.data.size()>0)
							getMaxIdAndMapIds(null,list);
						}
					}else
					{
						YLBConversionUtils.showToast(list.s.msg+"");
					}
				}
				
				hideCircle0();
				hideCircle1();
				if(list!=null&&list.info!=null)
					onRefreshFinish(refresh_message,list.info.data);
				else
				{
					refresh_message.loadmoreFinish(2);
				}

				messageAdapter.notifyDataSetChanged();
				break;
				
			}
			return false;
		}
	});

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch(v.getId())
		{
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.readed_all:
			readAll();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When the caller set goHome, leaving also sends the user to index fragment 0.
		if(getIntent().getBooleanExtra("goHome", false))
		{
			YLBConversionUtils.goIndexFragment(getApplicationContext(), 0);
		}
		finish();
		// The home page (B's HomeFragment, registered at 0) reloads, so its unread mark follows.
		ConversionUtils.getFreshInstance().refreshDataByPosition(0);
		setPageSwitchAnim(2, true);
	}

	/**
	 * Intent with no extras, so goHome is false, the pager opens on page 0 and the back button
	 * keeps its layout text.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, ReceiveMessageActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_receive_message_activity);
		init();
		// The loading indicator is dismissed by cancelLoading in the list replies 1007 and 1008.
		showLoading();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	
	/**
	 * Either argument may be null. Example: a message page with itemIds 42, 40, 37 sets
	 * maxId_message to 37 and adds item_42, item_40, item_37 if absent, keeping a false already
	 * stored for a tapped row; item_msg_more_ keys, unlike item_msg_ keys, are set to true every
	 * time.
	 */
	private void getMaxIdAndMapIds(MessageMList msg,NoticeList list)
	{
		if(msg!=null&&msg.info.data!=null&&msg.info.data.size()>0)
		{
			maxId_message = msg.info.data.get(msg.info.data.size()-1).itemId;
			for(MessageMList.Data data:msg.info.data)
			{
				if(mapIds.get("item_"+data.itemId)==null)
					mapIds.put("item_"+data.itemId, true);
			}
		}
		hideCircle0();
		if(list!=null&&list.info.data!=null&&list.info.data.size()>0)
		{
			maxId_notice = list.info.data.get(list.info.data.size()-1).id;
			for(NoticeList.Data data:list.info.data)
			{
				if(mapIds.get("item_msg_"+data.id)==null)
					mapIds.put("item_msg_"+data.id, true);
				mapIds.put("item_msg_more_"+data.id, true);
			}
		}
		hideCircle1();
	}

	/**
	 * Hides page 0's dot when messageMlist is not loaded or reports isRead 0; any other isRead
	 * value shows it.
	 */
	private void hideCircle0() {
		if(messageMlist!=null&&messageMlist.info!=null)
		{
			tabs.setHideCircle(TYPE_NOTICE, messageMlist.info.isRead==0?true:false);
			tabs.notifyDataSetChanged();
		}else
		{
			tabs.setHideCircle(TYPE_NOTICE, true);
			tabs.notifyDataSetChanged();
		}
	}

	/**
	 * Same rule for page 1's dot, driven by noticeList.info.isRead.
	 */
	private void hideCircle1() {
		if(noticeList!=null&&noticeList.info!=null)
		{
			tabs.setHideCircle(TYPE_MESSAGE, noticeList.info.isRead==0?true:false);
			tabs.notifyDataSetChanged();
		}else
		{
			tabs.setHideCircle(TYPE_MESSAGE, true);
			tabs.notifyDataSetChanged();
		}
	}


	/**
	 * Serves the two page views kept in viewList, so each page is reused rather than rebuilt.
	 */
	private class MyPageAdapter extends PagerAdapter
	{

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try
			{
				// A page view may still sit in a container from an earlier call; it is detached
				// first because addView rejects a child that already has a parent.
				if(viewList.get(position).getParent() == null)
				{
					container.addView(viewList.get(position));
				}else
				{
					((ViewGroup) viewList.get(position).getParent()).removeView(viewList.get(position));
					container.addView(viewList.get(position));
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			return viewList.get(position);

		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence result = "";
			switch (position) {
			case 0:
				result = "公告";
				break;
			case 1:
				result = "消息";
				break;
			default:
				result = super.getPageTitle(position);
				break;
			}
			return result;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// hasNew becomes false only when both lists are missing or empty; any loaded item, read or
		// not, leaves it true. Example: 3 messageMlist items and an empty noticeList give
		// hideCircle0 false, hideCircle1 true, so hasNew is true.
		if(cacheData!=null)
		{
			cacheData.mapIds = mapIds;
			hideCircle0 = hideCircle1 = false;
			if(noticeList==null||noticeList.info.data==null||noticeList.info.data.size()==0)
			{
				hideCircle1 = true;
			}
			if(messageMlist==null||messageMlist.info.data==null||messageMlist.info.data.size()==0)
			{
				hideCircle0 = true;
			}
			
			if(hideCircle1&&hideCircle0)
			{
				cacheData.hasNew = false;
			}else
			{
				cacheData.hasNew = true;
			}
			// Written under the same key that getCacheData reads.
			YLBObjectCacheToFile.doCache("CacheDataKey", cacheData, this);
		}
	}
	@Override
	public void doHttp() {
		// Asks for both lists with the current cursors; when both are 0 each reply replaces its
		// list.
		super.doHttp();
		
		messageList();
		noticeList();
	}
	
	private void noticeList() {
		ArrayList<String> loadUrl2 = YLBAllURLNameUtils.getNoticeList(maxId_notice, accountManager.getUid()+"");
		// Reply comes to the handler as 1008; messageList's comes as 1007.
		getDataByUrl(loadUrl2, handler, 1008, false, "getNoticeList");
	}
	private void messageList() {
		ArrayList<String> loadUrl1 = YLBAllURLNameUtils.getMessageList(maxId_message, accountManager.getUid());
		getDataByUrl(loadUrl1, handler, 1007, false, "getMessageList");
	}

	@Override
	public void initData() {
		// The cache is loaded first because getView and getMaxIdAndMapIds use mapIds. Both pages
		// inflate the same layout, so their views are found by the same ids inside each page root.
		super.initData();
		getCacheData();
		notice = layoutInflater.inflate(R.layout.new_receive_message_page_1, null);
		message = layoutInflater.inflate(R.layout.new_receive_message_page_1, null);
		noticeListView = (PullableListView) notice.findViewById(R.id.listview);
		msgListView = (PullableListView) message.findViewById(R.id.listview);
		refresh_notice = (RefreshLayout) notice.findViewById(R.id.parent_layout);
		refresh_message = (RefreshLayout) message.findViewById(R.id.parent_layout);
		refresh_notice.setOnRefreshListener(this);
		refresh_message.setOnRefreshListener(this);

		pageAdapter = new MyPageAdapter();
		viewPager.setAdapter(pageAdapter);
		tabs.setViewPager(viewPager);
		viewList = new ArrayList<View>();
		viewList.add(notice);
		viewList.add(message);

		noticeAdapter = new MyListAdapter(TYPE_NOTICE);
		messageAdapter = new MyListAdapter(TYPE_MESSAGE);
		noticeListView.setAdapter(noticeAdapter);
		msgListView.setAdapter(messageAdapter);
		if(cacheData==null)
		{
			cacheData = new CacheData();
			cacheData.hasNew = false;
			hideCircle0  = true;
			hideCircle1 = true;
		}
		// Opens on the page given by the currentItem extra, 0 by default.
		viewPager.setCurrentItem(getIntent().getIntExtra("currentItem", 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(messageAdapter!=null)
			messageAdapter.notifyDataSetChanged();
		if(noticeAdapter!=null)
			noticeAdapter.notifyDataSetChanged();
		if(tabs!=null)
			tabs.notifyDataSetChanged();
		// Circles are worked out again only after at least one list has loaded; until then the tab
		// strip keeps its state.
		if(messageMlist!=null||noticeList!=null)
		{
			hideCircle0();
			hideCircle1();
		}
		// A non-empty superName extra replaces the back button's text.
		if(!StringUtil.equalsNullOrEmpty(getIntent().getStringExtra("superName")))
			((Button)findViewById(R.id.img_back)).setText(getIntent().getStringExtra("superName"));
	}

	private void getCacheData() {
		// Falls back to a new CacheData, and to an empty map when no map is cached, so mapIds is
		// never null after this.
		Object cache = YLBObjectCacheToFile.getCache("CacheDataKey", CacheData.class, this);
		if(cache!=null)
			cacheData = (CacheData) cache;
		else
			cacheData = new CacheData();
		if(cacheData.mapIds!=null)
		{
			mapIds = cacheData.mapIds;
		}else
		{
			mapIds = new HashMap<String, Boolean>();
		}
	}

	/**
	 * One adapter class serves both lists; flag picks the source, with TYPE_NOTICE reading
	 * messageMlist and TYPE_MESSAGE reading noticeList.
	 */
	private class MyListAdapter extends BaseAdapter
	{

		private int flag = 0;
		public MyListAdapter(int flag) {
			this.flag = flag;
		}

		// one extra row for the header at position 0
		@Override
		public int getCount() {
			// Example: 5 items give 6 rows; no list or null data gives 1 row, the header alone.
			int size = 1;
			switch(flag)
			{
			case TYPE_NOTICE:
				if(messageMlist!=null&&messageMlist.info.data!=null)
					size = messageMlist.info.data.size()+1;
				break;
			case TYPE_MESSAGE:
				if(noticeList!=null&&noticeList.info.data!=null)
					size = noticeList.info.data.size()+1;
				break;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so every row is inflated fresh along with its own listener.
			View view = null;
			switch(flag)
			{
			case TYPE_NOTICE:
				if(position==0)
				{
					view = layoutInflater.inflate(R.layout.new_message_title, null);
					// header is only shown for an empty list; otherwise use a 1x1 placeholder
					if(messageMlist!=null&&messageMlist.info.data!=null&&messageMlist.info.data.size()>0)
					{
						view.setVisibility(View.GONE);
						view = new TextView(ReceiveMessageActivity.this);
						view.setLayoutParams(new AbsListView.LayoutParams(1, 1));
					}									
				}else
				{
					// Positions are shifted by one because position 0 is the header row.
					final MessageMList.Data item = messageMlist.info.data.get(position-1);
					view = layoutInflater.inflate(R.layout.new_receive_message_item_1, null);
					ImageView item_image = (ImageView) view.findViewById(R.id.item_image);
					final ImageView img_pic = (ImageView) view.findViewById(R.id.img_pic);
					final TextView item_title = (TextView) view.findViewById(R.id.item_title);
					final TextView item_time = (TextView) view.findViewById(R.id.item_time);
					LinearLayout item_ll = (LinearLayout) view.findViewById(R.id.item_ll);
					item_title.setText(item.itemTitle+"");
					item_time.setText(YLBConversionUtils.getNowDate(item.itemTime)+"");
					// A read-all success hides every dot here whatever itemRead says.
					if(readAllMessage)
					{
						img_pic.setVisibility(View.GONE);
					}else
					{
						if(item.itemRead==0)
						{
							img_pic.setVisibility(View.VISIBLE);
						}else
							img_pic.setVisibility(View.GONE);
					}
				
					// Icon and background cycle by position: 1, 4, 7 take pic2/c12, 2, 5, 8 take
					// pic3/c13, and 3, 6, 9 take pic1/c14.
					switch(position%3)
					{
					case 0:
						item_image.setImageResource(R.drawable.news_pic1);
						YLBConversionUtils.setShapeColor(item_ll, R.color.color_c14);
						break;
					case 1:
						item_image.setImageResource(R.drawable.news_pic2);
						YLBConversionUtils.setShapeColor(item_ll, R.color.color_c12);
						break;
					case 2:
						item_image.setImageResource(R.drawable.news_pic3);
						YLBConversionUtils.setShapeColor(item_ll, R.color.color_c13);
						break;
					}
					
					view.setTag(item);
					
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							final MessageMList.Data item = (MessageMList.Data) view.getTag();
							// readMessage reads messageId, so it is set first. The row is marked
							// tapped in mapIds at once, but its dot only goes once the 1024 reply
							// sets itemRead.
							messageId = item.itemId;
							readMessage();
							mapIds.put("item_"+item.itemId, false);
							noticeAdapter.notifyDataSetChanged();
							Intent createShareIntent = WebActivity.createIntent(ReceiveMessageActivity.this, item.itemUrl+"", "公告", "返回",true);
							startActivity(createShareIntent);
						}
					});
				}
				break;
			case TYPE_MESSAGE:
				if(position==0)
				{
					view = layoutInflater.inflate(R.layout.new_message_title, null);
					if(noticeList!=null&&noticeList.info.data!=null&&noticeList.info.data.size()>0)
					{
						view.setVisibility(View.GONE);
						view = new TextView(ReceiveMessageActivity.this);
						view.setLayoutParams(new AbsListView.LayoutParams(1, 1));
					}
								
				}else
				{
					// Same one-row shift for the header; rows here come from noticeList.
					final NoticeList.Data item = noticeList.info.data.get(position-1);
					view = layoutInflater.inflate(R.layout.new_receive_message_item_2, null);
					final TextView item_title = (TextView) view.findViewById(R.id.item_title);
				
					item_title.setText(item.title+"");
					final ImageView new_msg_more = (ImageView) view.findViewById(R.id.new_msg_more);
					final ImageView img_pic = (ImageView) view.findViewById(R.id.img_pic);
					if(readAllNotice)
					{
						img_pic.setVisibility(View.GONE);
					}else
					{
						if(item.read==0)
						{
							img_pic.setVisibility(View.VISIBLE);
						}else
							img_pic.setVisibility(View.GONE);
					}
					TextView item_time = (TextView) view.findViewById(R.id.item_time);
					item_time.setText(YLBConversionUtils.getNowDate2(item.create_time)+"");
					if(item.open)
					{
						// 100 lines stands for expanded and 2 for collapsed; the arrow image
						// follows.
						item_title.setMaxLines(100);
						new_msg_more.setImageResource(R.drawable.new_msg_more_2);
					}else
					{
						item_title.setMaxLines(2);
						new_msg_more.setImageResource(R.drawable.new_msg_more);
					}
					view.setTag(item);
					
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final NoticeList.Data item = (NoticeList.Data) v.getTag();
							noticeId = item.id;
							// Reapplies the row's current open state; the toggle itself happens in
							// the 1025 reply, which then redraws.
							if(item.open)
							{
								item_title.setMaxLines(100);
								new_msg_more.setImageResource(R.drawable.new_msg_more_2);
							}else
							{
								item_title.setMaxLines(2);
								new_msg_more.setImageResource(R.drawable.new_msg_more);
							}
							readNotice();
							mapIds.put("item_msg_"+item.id, false);
							// The dot is hidden locally at once; hideCircle1 then reworks page 1's
							// tab dot from noticeList.info.isRead, which this tap leaves
							// unchanged.
							img_pic.setVisibility(View.GONE);
							hideCircle1();
						}
					});
				}
				break;
			default:
				view = layoutInflater.inflate(R.layout.new_message_title, null);
			}
			return view;
		}
	}


	private void readMessage() {
		ArrayList<String> loadUrl1 = YLBAllURLNameUtils.messageRead(accountManager.getUid(),messageId+"");
		// Uses the messageId set by the click listener; the reply comes back as 1024.
		getDataByUrl(loadUrl1, handler, 1024);
	}
	private void readNotice() {
		ArrayList<String> loadUrl1 = YLBAllURLNameUtils.noticeRead(accountManager.getUid(),noticeId+"");
		// Uses the noticeId set by the click listener; the reply comes back as 1025.
		getDataByUrl(loadUrl1, handler, 1025);
	}
	
	private void readAllNotice()
	{
		ArrayList<String> loadUrl1 = YLBAllURLNameUtils.getNoticeReadAll(accountManager.getUid());
		// Its reply, 3009, clears the read state of page 0, the messageMlist page.
		getDataByUrl(loadUrl1, handler, 3009);
	}	
	private void readAllMessage()
	{
		ArrayList<String> loadUrl1 = YLBAllURLNameUtils.getMessageReadAll(accountManager.getUid());
		// Its reply, 3010, clears the read state of page 1, the noticeList page.
		getDataByUrl(loadUrl1, handler, 3010);
	}
	

	private boolean isAllRead(int type)
	{
		switch(type)
		{
		case 0:
			if(messageMlist==null||messageMlist.info.data == null)
				return false;
			for(MessageMList.Data item:messageMlist.info.data)
			{
				if(mapIds.get("item_"+item.itemId))
				{
					return true;
				}
			}
			return false;
		case 1:
			if(noticeList==null||noticeList.info.data==null)
				return false;
			for(NoticeList.Data data:noticeList.info.data)
			{
				if(mapIds.get("item_msg_"+data.id))
				{
					return true;
				}
			}
			return false;
		}
		return true;
	}
	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Resets the shown page's cursor so its reply replaces the list; the layout argument plays
		// no part in the choice.
		switch(viewPager.getCurrentItem())
		{
		case 0:
			maxId_message = 0;
			messageList();
			break;
		case 1:
			maxId_notice = 0;
			noticeList();
			break;
		}
	}
	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
		// Keeps the cursor, so the reply is appended as the page after that id.
		switch(viewPager.getCurrentItem())
		{
		case 0:
			messageList();
			break;
		case 1:
			noticeList();
			break;
		}
	}
	
	private void readAll() {
		// Page 0 calls readAllNotice and page 1 calls readAllMessage; cancelLoading in the 3009
		// and 3010 replies dismisses the indicator.
		showLoading();
		switch(viewPager.getCurrentItem())
		{
		case 0:
			readAllNotice();
			break;
		case 1:
			readAllMessage();
			break;
		}
	}
}
