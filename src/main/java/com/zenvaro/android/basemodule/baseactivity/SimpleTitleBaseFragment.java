/*
 * Fragment counterpart of the title-bar shell: onCreateView inflates the same
 * simple_title_base_activity layout and places the subclass's createContentView result in its
 * ll_content frame. Every lookup goes through parentView instead of the window, and the status-bar
 * flag and default title come from the host activity via getBaseAppCompatActivity. initWidget
 * reads parentView, so it must follow onCreateView, and the title-bar helpers rely on the views it
 * caches.
 */
package com.zenvaro.android.basemodule.baseactivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvaro.android.basemodule.R;
import com.zenvaro.android.common.StatusBarCompat;

public abstract class SimpleTitleBaseFragment extends BaseFragment {


	private ImageView statusBar;
	private RelativeLayout rl_title;
	private FrameLayout ll_content;
	private View refreshView;
	private TextView tv_title,tv_right,tv_left;
	private ImageView iv_right,iv_left;
	private LinearLayout ll_back;
	private LinearLayout main_bg;
	protected View parentView;
	private LinearLayout appBarLayout;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the shell's root parameters come from the container the
		// fragment is placed in.
		parentView = inflater.inflate(R.layout.simple_title_base_activity, null);
		View childView = createContentView();
		if(childView!=null) {
			ll_content = (FrameLayout) parentView.findViewById(R.id.ll_content);
			// A content view reused from an earlier call may still sit in an old shell; addView
			// throws for a child that already has a parent, so it is detached first.
			if(childView.getParent()!=null){
				((ViewGroup)childView.getParent()).removeView(childView);
			}
			ll_content.addView(childView);
		}
		return parentView;
	}

	/**
	 * Returning null leaves ll_content unset, so contentWithTop and getRefreshView then skip the
	 * content frame.
	 */
	public abstract View createContentView();

	/**
	 * Mirrors the activity version but takes the status-bar flag and the title from the host
	 * activity.
	 */
	@Override
	public void initWidget(View... view) {
		super.initWidget(view);
		main_bg = (LinearLayout)parentView.findViewById(R.id.main_bg);
		ll_back = (LinearLayout)parentView.findViewById(R.id.ll_back);
		rl_title = (RelativeLayout)parentView.findViewById(R.id.rl_title);
		appBarLayout = (LinearLayout)parentView.findViewById(R.id.appbar_layout);
		statusBar = (ImageView)parentView.findViewById(R.id.statusbar);
		tv_title = (TextView)parentView.findViewById(R.id.tv_title);
		tv_right = (TextView)parentView.findViewById(R.id.tv_right);
		tv_left = (TextView)parentView.findViewById(R.id.tv_left);
		iv_right = (ImageView)parentView.findViewById(R.id.iv_right);
		iv_left = (ImageView)parentView.findViewById(R.id.iv_left);
		if (getBaseAppCompatActivity().isConfigStatusbar()) {
			configStatusBar();
		}else{
			statusBar.setVisibility(View.GONE);
		}

		if(getBaseAppCompatActivity().getTitle() != null) {
			tv_title = (TextView)parentView.findViewById(R.id.tv_title);
			setToolbarTitle(getBaseAppCompatActivity().getTitle().toString());
		}
		
	}
	
	/**
	 * Uses getActivity for the status-bar height, so the fragment must be attached when this runs.
	 */
	private void configStatusBar() {
		statusBar.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams(); //取控件当前的布局参数
		linearParams.height = StatusBarCompat.getStatusBarHeight(getActivity());// 控件的高设成状态栏高度
		statusBar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

		statusBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
	}

	/**
	 * A null title shows as the text "null" because of the empty-string prefix.
	 */
	protected void setToolbarTitle(String title) {
		if(tv_title != null) {
			tv_title.setText("" + title);
		}
		
	}
	
	protected void setToolbarTitle(int title) {
		if(tv_title != null) {
			tv_title.setText(getResources().getString(title));
		}
		
	}
	
	/**
	 * Has no null check, so initWidget must have run; the returned view lets callers add a click
	 * listener.
	 */
	protected TextView showRightTV(String txt) {
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("" + txt);
		return tv_right;
	}
	protected void hideLeftIV() {
		hideBackView();
		if(iv_left != null){
			iv_left.setVisibility(View.GONE);
		}
	}
	protected void hideLeftTV() {
		hideBackView();
		if(tv_left != null){
			tv_left.setVisibility(View.GONE);
		}
	}
	/**
	 * Hides both custom left views and, through them, the back container.
	 */
	protected void hideLeft() {
		hideLeftTV();
		hideLeftIV();
	}
	
	protected ImageView showLeftIV(int resId) {
		hideBackView();
		if(iv_left != null){
			iv_left.setVisibility(View.VISIBLE);
			iv_left.setImageResource(resId);
		}
		
		return iv_left;
	}
	
	protected TextView showLeftTV(String text) {

		hideBackView();
		if (tv_left != null) {
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText("" + text);
		}
		return tv_left;
	}
	
	/**
	 * This class sets no click listener on ll_back or tv_left, so any back action comes from the
	 * subclass.
	 */
	private void hideBackView() {
		if (ll_back != null) {
			ll_back.setVisibility(View.GONE);
		}
	}

	protected void hideRightTV() {
		if(tv_right != null){
			tv_right.setVisibility(View.GONE);
		}
	}
	
	protected void hideRightIV() {
		if(iv_right != null){
			iv_right.setVisibility(View.GONE);
		}
		
	}

	protected void setTitleBarBg(int colorId) {
		if(appBarLayout != null) {
			appBarLayout.setBackgroundColor(getResources().getColor(colorId));
		}
		
	}

	/**
	 * Takes a packed ARGB color, unlike setTitleBarBg, which resolves a color resource id.
	 */
	public void setTitleBarBgByValue(int colorValue) {
		if(appBarLayout != null) {
			appBarLayout.setBackgroundColor(colorValue);
		}
	}

	protected void setStatusBarColor(int colorId) {
		if(statusBar != null) {
			statusBar.setBackgroundColor(getResources().getColor(colorId));
		}
		
	}

	public void setStatusBarColorValue(int color) {
		if(statusBar != null) {
			statusBar.setBackgroundColor(color);
		}

	}

	/**
	 * The bitmap becomes image content drawn over the background; the resource overload below
	 * replaces the background itself.
	 */
	protected void setStatusBarBg(Bitmap bitmap) {
		if(statusBar!= null) {
			statusBar.setImageBitmap(bitmap);
		}
		
	}
	protected void setStatusBarBg(int drawableRes) {
		if(statusBar!= null) {
			statusBar.setBackgroundResource(drawableRes);
		}

	}

	protected void hideRight(){
		hideRightTV();
		hideRightIV();
	}
	
	protected ImageView showRightIV(int resId){
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(resId);
		return iv_right;
	}

	/**
	 * The strip stays visible only when the argument is true and the host activity configures the
	 * status bar.
	 */
	protected void hideTitleBar(boolean visiableStatusbar) {
		if (rl_title != null) {
			rl_title.setVisibility(View.GONE);
			statusBar.setVisibility(visiableStatusbar && getBaseAppCompatActivity().isConfigStatusbar() ?View.VISIBLE:View.GONE);
		}
	}
	
	/**
	 * Returns null before initWidget has run.
	 */
	protected View getStatusBar(){
		return statusBar;
	}

	protected void showTitleBar() {
		if (rl_title != null) {
			rl_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 让content铺满父布局
	 * @param content 未使用
	 */
	protected void contentWithTop(boolean content) {

		// Replaces the frame's parameters with fill-parent RelativeLayout ones; the boolean is
		// ignored.
		if (ll_content != null) {
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			ll_content.setLayoutParams(rllp);
		}
	}

	protected void pullToRefreshWithTop() {

		if (refreshView != null) {
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			refreshView.setLayoutParams(rllp);
		}
	}


	/**
	 * Same stub choice as the activity version but searched inside parentView; each stub inflates
	 * once, so each type can be requested once per view.
	 */
	protected PullToRefreshBase getRefreshView(SimpleTitleBaseActivity.RefreshViewType refreshViewType) {
		if (ll_content != null) {
			ll_content.setVisibility(View.GONE);
		}
		if (refreshView == null) {
			refreshView = parentView.findViewById(R.id.pullToRefreshViewStub);
			refreshView.setVisibility(View.VISIBLE);
		}
		ViewStub pullToRefresh;
		switch (refreshViewType){
			case WEBVIEW:
				pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshWebView);
				break;
			case GRIDVIEW:
				pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshGridView);
				break;
			case SCROLLVIEW:
				pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshScrollView);
				break;
			default:
				pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshListView);
				break;
		}
		PullToRefreshBase pullToRefreshBase =(PullToRefreshBase) pullToRefresh.inflate();
		initRefreshView(PullToRefreshBase.Mode.BOTH, pullToRefreshBase);
		return pullToRefreshBase;
	}
}
