/*
 * Shows the user's VIP level page. doHttp and pull-to-refresh both call vipIndex, which requests
 * the level data for the current uid with what-code 1031, and the handler renders the LevelIndex
 * reply into the name, amount, tips, privilege grids and level icons. The reply is kept in
 * levelIndex, which the help and all-levels clicks read to open web pages, so those clicks do
 * nothing until a reply with data has arrived. Code 10003 only stops the loading and refresh
 * indicators.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.module.LevelIndex;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.MyGridView;
import com.zenvaro.android.widget.RefreshLayout;
import com.zenvaro.android.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class VIPIndexActivity extends BaseActivity implements
		RefreshLayout.OnRefreshListener {
	private LinearLayout ll_my_privilege, ll_all_privilege, ll_more,ll_level_0,ll_level_1;
	private RefreshLayout login_panel;
	private TextView tv_username, tv_user_tips,tv_tips_1,tv_tips_2;
	/**
	 * One holder shared by every grid cell and overwritten on each getView call; initItem reads
	 * this field, so getView sets it just before calling initItem.
	 */
	private HolderView holderView;
	/**
	 * Null until the first reply whose data is non-null; later replies without data leave the old
	 * value in place.
	 */
	private LevelIndex levelIndex;
	private RoundImageView mRoundImageView;
	private ImageView iv_1_level,iv_2_level,iv_3_level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_index);
		init();
		// Paired with cancelLoading in the handler for code 1031 or 10003.
		showLoading();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_my_privilege = (LinearLayout) findViewById(R.id.ll_my_privilege);
		ll_all_privilege = (LinearLayout) findViewById(R.id.ll_all_privilege);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		login_panel = (RefreshLayout) findViewById(R.id.login_panel);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_user_tips = (TextView) findViewById(R.id.tv_user_tips);
		ll_level_0 = (LinearLayout) findViewById(R.id.ll_level_0);
		ll_level_1 = (LinearLayout) findViewById(R.id.ll_level_1);
		iv_1_level = (ImageView) findViewById(R.id.iv_1_level);
		iv_2_level = (ImageView) findViewById(R.id.iv_2_level);
		iv_3_level = (ImageView) findViewById(R.id.iv_3_level);
		tv_tips_1 = (TextView) findViewById(R.id.tv_tips_1);
		tv_tips_2 = (TextView) findViewById(R.id.tv_tips_2);
		mRoundImageView = (RoundImageView) findViewById(R.id.image_head);
	}

	@Override
	public void initData() {
		super.initData();
		// Pull-up is turned off here, and onLoadMore is empty; only a pull-down refresh calls
		// vipIndex again.
		login_panel.isForbidPullUp(true);
		login_panel.setOnRefreshListener(this);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		case R.id.ic_help_transfer:
			// Ignored until levelIndex holds data, since the target page's address comes from the
			// reply.
			if (levelIndex != null && levelIndex.data != null) {
				startActivity(WebActivity.createIntent(
						VIPIndexActivity.this, levelIndex.data.wayUpdate,
						"升级攻略", "返回", false));
			}
			break;

		case R.id.tv_all_level:
			if (levelIndex != null && levelIndex.data != null) {
				// This overload passes a second title and the upgrade-guide address along with the
				// all-levels page.
				startActivity(WebActivity.createIntent(
						VIPIndexActivity.this, levelIndex.data.allLevel,
						"全部特权", "返回", "升级攻略", levelIndex.data.wayUpdate, false));
			}
			break;
		default:
			break;
		}
	}

	protected void initAllPrerogative(final List<LevelIndex.Item> allPrivilege,
			LinearLayout ll_privilege) {
		// Clears the previous grid so a refresh replaces the privileges instead of adding a second
		// grid.
		ll_privilege.removeAllViews();
		View view = layoutInflater.inflate(R.layout.vip_index_grid, null);
		final MyGridView myGridView = (MyGridView) view
				.findViewById(R.id.gridView);
		myGridView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				if (convertView == null) {
					holderView = new HolderView();
					convertView = layoutInflater.inflate(
							R.layout.vip_index_grid_item, null);
					holderView.iv_icon = (ImageView) convertView
							.findViewById(R.id.iv_icon);
					holderView.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title);
					convertView.setTag(holderView);
				} else {
					holderView = (HolderView) convertView.getTag();
				}
				initItem(allPrivilege.get(position));
				// A new listener is set on every getView, so a recycled cell opens the page for
				// its current position rather than the one it first showed.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = WebActivity.createIntent(
								VIPIndexActivity.this,
								allPrivilege.get(position).back_url,
								allPrivilege.get(position).icon_name, "返回", false);
						// Passes the privilege id along to the web page as the WEB_VIP extra.
						intent.putExtra(WebActivity.WEB_VIP, allPrivilege.get(position).id);
						startActivity(intent);
					}
				});

				return convertView;
			}

			private void initItem(LevelIndex.Item item) {
				setBitmapToImageView(holderView.iv_icon,
						getTrueUrl(item.icon_url), R.drawable.icon_cake);
				holderView.tv_title.setText(item.icon_name + "");
				holderView.iv_icon.setTag(item);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				// Returns the position, not the privilege item.
				return position;
			}

			@Override
			public int getCount() {
				return allPrivilege.size();
			}
		});
		ll_privilege.addView(view);
	}

	private String getTrueUrl(String url) {
		String h = "";
		if (!StringUtil.equalsNullOrEmpty(url)) {
			if (!url.contains("https:") && !url.contains("http:")) {
				h = "http://";
			}
			url = h + url;
		} else {
			url = "";
		}
		return url;
	}

	public class HolderView {
		public ImageView iv_icon;
		public TextView tv_title;

	}

	@Override
	public void doHttp() {
		super.doHttp();
		vipIndex();
	}

	private void vipIndex() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.vipIndex(accountManager
				.getUid());
		// The what-code 1031 must match the case in the handler that renders the reply.
		getDataFromCacheThen2Url(loadUrl, handler, 1031, true, "vipIndex");
	}

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10003:
				cancelLoading();
				// The refresh indicator is stopped for code 10003 as well, so a pull-down does not
				// stay spinning when this message arrives.
				login_panel.refreshFinish(0);
				break;
			case 1031:
				cancelLoading();
				login_panel.refreshFinish(0);
				// Anything other than a LevelIndex with non-null data leaves the screen and
				// levelIndex as they were.
				if (msg.obj != null && msg.obj instanceof LevelIndex) {
					LevelIndex response = (LevelIndex) msg.obj;
					if (response.data != null) {
						levelIndex = response;
						tv_username.setText("HI," + response.data.phone);
						tv_user_tips.setText("您的在投定期金额为：" + response.data.money);
						// A null myPrivilege list leaves the previous grid in place.
						if (response.data.myPrivilege != null) {
							initAllPrerogative(response.data.myPrivilege,
									ll_my_privilege);
						}

						// The more section is shown only for a non-empty list; null and empty both
						// hide it.
						if (response.data.allPrivilege != null) {
							if(response.data.allPrivilege.size()>0){
								ll_more.setVisibility(View.VISIBLE);
								initAllPrerogative(response.data.allPrivilege,
										ll_all_privilege);
							}else{
								ll_more.setVisibility(View.GONE);
							}
						}else{
							ll_more.setVisibility(View.GONE);
						}
						// A negative levelVip hides this row; 0 and above show it.
						ll_level_1.setVisibility(response.data.levelVip>=0?View.VISIBLE:View.GONE);
						levelVip(response);
						// data.data holds the validity date text; when it is empty the line is
						// hidden instead of showing the bare prefix.
						if(!TextUtils.isEmpty(response.data.data)){
							tv_tips_1.setVisibility(View.VISIBLE);
							tv_tips_1.setText("当前等级有效期到"+response.data.data);
						}else{
							tv_tips_1.setVisibility(View.GONE);
						}
						if(!TextUtils.isEmpty(response.data.tips)){
							tv_tips_2.setVisibility(View.VISIBLE);
							tv_tips_2.setText(response.data.tips+"");
						}else{
							tv_tips_2.setVisibility(View.GONE);
						}

					}
				}
				break;
			}
			return false;
		}
	});

	public static Intent createIntent(Context context) {
		return new Intent(context, VIPIndexActivity.class);
	}

	@Override
	public void onRefresh(RefreshLayout pullToRefreshLayout) {
		// Refresh repeats the same request; the handler's refreshFinish call ends the pull state.
		vipIndex();
	}

	@Override
	public void onLoadMore(RefreshLayout pullToRefreshLayout) {
	}

	private void levelVip(LevelIndex response) {
		// sex 0 picks the woman avatar; every other value picks the man avatar.
		if(response.data.sex==0){
			mRoundImageView.setImageResource(R.drawable.woman_42);
		}else{
			mRoundImageView.setImageResource(R.drawable.man_42);
		}
		// Current level: 0–3 map to vip0–vip3 and 4–6 map to svip1–svip3; any other value,
		// including a negative one, falls through to svip3.
		iv_1_level.setImageResource(response.data.levelVip ==0?R.drawable.ic_vip0:response.data.levelVip ==1?R.drawable.ic_vip1:response.data.levelVip ==2?R.drawable.ic_vip2:
			response.data.levelVip ==3?R.drawable.ic_vip3:response.data.levelVip ==4?R.drawable.ic_svip1:response.data.levelVip ==5?R.drawable.ic_svip2:response.data.levelVip ==6?R.drawable.ic_svip3:R.drawable.ic_svip3);
		// Next level, set only below 6; for example levelVip 2 shows vip3 and 5 shows svip3. At 6
		// or above the image is left as it was, and a negative level falls through to svip3.
		if(response.data.levelVip<6){
			iv_2_level.setImageResource(response.data.levelVip ==0?R.drawable.ic_vip1:response.data.levelVip ==1?R.drawable.ic_vip2:response.data.levelVip ==2?R.drawable.ic_vip3:
				response.data.levelVip ==3?R.drawable.ic_svip1:response.data.levelVip ==4?R.drawable.ic_svip2:R.drawable.ic_svip3);
		}
		// Two levels up, set only below 5; for example levelVip 3 shows svip2 and 4 shows svip3,
		// and at 5 or above the image is not changed.
		if(response.data.levelVip<5){
			iv_3_level.setImageResource(response.data.levelVip ==0?R.drawable.ic_vip2:response.data.levelVip ==1?R.drawable.ic_vip3:response.data.levelVip ==2?R.drawable.ic_svip1:
				response.data.levelVip ==3?R.drawable.ic_svip2:R.drawable.ic_svip3);
		}
	}

}
