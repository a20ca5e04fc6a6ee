/*
 * Shows a web page in a WebView, loading a URL passed in the launching Intent. For hosts ending in
 * ".sample-finance.example" it appends account query parameters and seeds the WebView cookie
 * store. The static factories write the extras that initIntentData reads in onCreate, and onResume
 * re-seeds cookies, requests share data through doHttp and reloads the page. Share content comes
 * from a ShareModel parcelled into the Intent, the server reply that mHandler turns into
 * shareRenRen, or a page parsed on a background thread into webBean. showSharePopWindow picks one
 * of these, ShareListener hands it to the chosen platform helper, and IknowWebViewClient pairs
 * load callbacks, swaps in the error view and routes special links.
 */
package com.zenvaro.android.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telverix.init.Init;
import com.telverix.init.net.DownloadUtil;
import com.telverix.init.storage.file.DirectoryManager;
import com.tencent.tauth.Tencent;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.index.IndexActivity;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.model.ShareBean;
import com.zenvaro.android.model.WebViewBean;
import com.zenvaro.android.utils.JavaScriptObject;
import com.zenvaro.android.utils.ParseWebPage;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.utils.YLBShareHepler;
import com.zenvaro.android.widget.SharePopupWindow;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {
	/**
	 * Intent extra keys shared by the static factories below and initIntentData; a factory and the
	 * reader must use the same key. The extras "canGoHome", "goHome" and "superName" are read by
	 * literal name instead.
	 */
	private static final String INPUT_URL = "inputUrl";
	private static final String INPUT_TITLE = "activityTitle";
	private static final String INPUT_ITEMID = "itemId";
	private static final String INPUT_SHAREMODEL = "ShareModel";
	private static final String INPUT_MOSAIC = "Mosaic";
	private static final String INPUT_RECORD_URL = "recordUrl";
	private final static String INPUT_CACHE_MODE = "cache_mode";
	private final static String INPUT_VIP_ID = "vipId";
	private final static String INPUT_VIP_LEVEL = "vip_level";
	private final static String INPUT_GETDATAFROMWEB = "getDataFromWeb"; // 从网页获取分享数据
	private static final String INPUT_RIGHT_URL = "right_url";

	private WebView mWebView;
	private String currentUrl;
	private View errorView;
	private String inputTitle;// 当前页面标题
	/**
	 * This default of 2 is overwritten in initIntentData by getIntExtra with default -1 before
	 * setCacheMode runs, so without the cache_mode extra the WebView gets -1
	 * (WebSettings.LOAD_DEFAULT).
	 */
	private int cacheMode = 2;
	private String inputUrl = "";
	private String vipId = "";
	private String vipLevel = "";
	private boolean isMosaic = false; // 如果从推广activity中过来不用拼接公共参数
	private boolean getDataFromWeb = false;
	private ShareBean DefaultShareBean;
	private SharePopupWindow sharePopupWindow;
	private RelativeLayout rl_black;
	private Tencent mTencent;
	private PopupWindow popuWindow;
	private ShareBean mShareBean;
	private ShareModel shareRenRen;
	/**
	 * Copied from the "canGoHome" extra; the value 1 makes the back paths start the home screen,
	 * after which it is reset to 0 so that happens at most once.
	 */
	private int canGoHome = 0;
	/**
	 * -1 when the extra is absent; the value 2 makes showSharePopWindow use the server-provided
	 * shareRenRen instead of shareModel.
	 */
	private int itemId;
	/**
	 * Counts page loads handled in onPageFinished; once it exceeds 1 and history exists, the
	 * WebView gets a bottom margin.
	 */
	private int mLoadTime = 0;
	private ViewGroup mControllerPanel;
	private RelativeLayout.LayoutParams mWebViewLayoutParams;
	private JavaScriptObject jsObj;
	private WebViewBean webBean;
	/**
	 * Set only after the reflective WebView.onPause call succeeded, so onResume calls
	 * WebView.onResume only to balance a pause that really happened.
	 */
	private boolean isOnPause;

	/**
	 * Receives the reply to doHttp as message 4001 and builds shareRenRen. Server values are used
	 * only when obj is non-null, the code is 1000 and title, content and image URL are all
	 * non-empty; any other case falls back to the fixed default model with an empty image URL. The
	 * server share URL is used as-is and not checked.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 4001:
				if (msg.obj != null) {

					mShareBean = (ShareBean) msg.obj;

					if (mShareBean.code.code == 1000) {

						if (!StringUtil.equalsNullOrEmpty(mShareBean.share.shareTitle)
								&& !StringUtil.equalsNullOrEmpty(mShareBean.share.shareContent)
								&& !StringUtil.equalsNullOrEmpty(mShareBean.share.shareImageUrl)) {
							// The image URL gets a scheme from getTrueUrl if it lacks one.
							shareRenRen = new ShareModel(mShareBean.share.shareTitle, mShareBean.share.shareContent,
									getTrueUrl(mShareBean.share.shareImageUrl), mShareBean.share.shareUrl);
						} else
							shareRenRen = new ShareModel("示例理财", "分享示例理财", "", "http://www.sample-finance.example");
					} else
						shareRenRen = new ShareModel("示例理财", "分享示例理财", "", "http://www.sample-finance.example");
				} else
					shareRenRen = new ShareModel("示例理财", "分享示例理财", "", "http://www.sample-finance.example");
				break;
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * The model the popup and ShareListener read. It is replaced from the Intent on every
	 * onResume, from webBean on a web-share click, and by shareRenRen when itemId is 2.
	 */
	private ShareModel shareModel;
	public void setShareModel(ShareModel sm){
		shareModel = sm;
	}
	
	private String getTrueUrl(String url) {
		if (StringUtil.equalsNullOrEmpty(url))
			return "";
		else if (!url.contains("https:") && !url.contains("http:"))
			return "http://" + url;
		else
			return url;
	}

	/**
	 * Builds the share request from the current account uid with dialog, refresh and load-more
	 * turned off. The reply arrives on mHandler as what 4001, so shareRenRen is only filled in
	 * later; this runs on every onResume.
	 */
	private void doHttp() {
		ArrayList<String> args = YLBAllURLNameUtils.getShare(accountManager.getUid());

		RequestParams rp = new RequestParams();
		rp.needControlDialogShow = false;
		rp.needRefresh = false;
		rp.needLoadMore = false;

		getDataByUrl(args, mHandler, 4001, false, null, rp);
	}

	/**
	 * With canGoHome set, the home screen is started and this activity finished, and
	 * super.onBackPressed still runs afterwards.
	 */
	@Override
	public void onBackPressed() {
		if (canGoHome == 1) {
			Intent intent = IndexActivity.createHomeIntent(this,false, -1, -1);
			this.startActivity(intent);
			this.finish();
			canGoHome = 0;
		}
		super.onBackPressed();

	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		// initIntentData must run before setTitle, setCacheMode, setupCookie and loadUrl, because
		// all of them read the fields it fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		canGoHome = this.getIntent().getIntExtra("canGoHome", 0);
		ShareSDK.initSDK(this);
		mLoadTime = 0;

		mWebView = (WebView) findViewById(R.id.webview);
		errorView = findViewById(R.id.load_error);
		errorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onErrorViewClicked();
			}
		});

		// Paired with the 2-second delayed cancelLoading below, so the spinner goes away even if
		// no page ever reports finished.
		showLoading();

		// The sync manager has to exist before the cookie calls in setupCookie, onPause and
		// onResume use getInstance.
		CookieSyncManager.createInstance(mWebView.getContext());
		CookieSyncManager.getInstance().startSync();

		initIntentData();

		setTitle(inputTitle);

		/****** 设置webView参数 *******/

		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Replaces the whole user-agent string instead of appending to the default one.
		mWebView.getSettings().setUserAgentString("sample-finance.example From A");

		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setCacheMode(cacheMode);
		mWebView.setWebViewClient(new IknowWebViewClient());
		mWebView.requestFocusFromTouch();
		jsObj = new JavaScriptObject(this, true, null);
		// Exposes jsObj to page scripts under the global name shareToAndroid.
		mWebView.addJavascriptInterface(jsObj, "shareToAndroid");
		// Cookies are written before the first loadUrl so the first request already carries them.
		setupCookie();
		// With an empty URL nothing is loaded and currentUrl stays null.
		if (!TextUtils.isEmpty(inputUrl)) {
			currentUrl = inputUrl;
			mWebView.loadUrl(inputUrl);
		}

		//获取web数据代码
		getWebShareData();
		mControllerPanel = (ViewGroup) findViewById(R.id.browser_controller_panel);
		mControllerPanel.setVisibility(View.GONE);
		// Margins start at zero while the controller panel is hidden; onPageFinished may later set
		// a bottom margin.
		mWebViewLayoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
		mWebViewLayoutParams.setMargins(0, 0, 0, 0);
		mWebView.setLayoutParams(mWebViewLayoutParams);
		findViewById(R.id.browser_back_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}
		});
		findViewById(R.id.browser_forward_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
			}
		});
		findViewById(R.id.browser_refress_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Init.isNetworkConnected()) {// 无网络 软件不闪退
					mWebView.reload();
				} else {
					Toast toast = Toast.makeText(WebActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
		// Title-bar back steps through page history first. Only when there is none does it
		// optionally switch the index to fragment 3 for "goHome", start home for canGoHome, and
		// finish.
		getBackButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					if (getIntent().getBooleanExtra("goHome", false)) {
						YLBConversionUtils.goIndexFragment(
								getApplicationContext(), 3);
					}
					if (canGoHome == 1) {
						Intent intent = IndexActivity.createHomeIntent(WebActivity.this,false, -1, -1);
						WebActivity.this.startActivity(intent);
						canGoHome = 0;
					}
					WebActivity.this.finish();
				}

			}
		});

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				cancelLoading();
			}
		}, 2000);
		final String recordUrl = this.getIntent().getStringExtra(INPUT_RECORD_URL);

		// The right button can be set up by vipLevel and rightUrl in initIntentData, by
		// getWebShareData and here. Each later setup replaces the text and click listener, so the
		// record URL wins when several extras are present.
		if (!TextUtils.isEmpty(recordUrl)) {
			TextView rightButton = (TextView) getRightButton();
			rightButton.setText("我的邀请");
			rightButton.setTextColor(android.graphics.Color.WHITE);
			rightButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivity(WebActivity.createIntent(WebActivity.this, recordUrl, "邀请列表"));
					setPageSwitchAnim(3, true);
				}
			});
		}

	}
	
	/**
	 * When the web-share flag is set, the right button becomes a share button and the page at
	 * currentUrl is parsed on a new thread into webBean. A click before parsing finishes does
	 * nothing because webBean is still null.
	 */
	private void getWebShareData() {
		// 得到从web页面的参数，分享的不同
		if (getDataFromWeb) {
			final TextView shareTv = (TextView) getRightButton();
			shareTv.setTextColor(Color.parseColor("#ffffffff"));
			shareTv.setText("分享");
			shareTv.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if (webBean != null) {
						shareModel = new ShareModel(webBean.title, webBean.firstClassDesc,
								webBean.imgUrl, webBean.webUrl);
	
						showSharePopWindow();
					}
				}
			});
	
			new Thread(new Runnable() {
	
				@Override
				public void run() {
					webBean = ParseWebPage.parseWebByUrl(currentUrl);
				}
			}).start();
		}
	}

	/**
	 * Uses the second right button, and the login check runs before the popup opens.
	 */
	private void initShareButton() {
		View shareTv = getRightButton2();
		shareTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 先验证登录
				if (YLBConversionUtils.checkLogin(WebActivity.this)) {
					showSharePopWindow();
				}
			}
		});
	}

	/**
	 * Replaces DefaultShareBean with a new bean holding the fixed default title, text and link and
	 * an empty image URL.
	 */
	private void initDefaultShareBean() {
		if (DefaultShareBean != null) {
			DefaultShareBean = null;
		}
		DefaultShareBean = new ShareBean();
		DefaultShareBean.share.shareTitle = "示例理财";
		DefaultShareBean.share.shareContent = "分享示例理财";
		DefaultShareBean.share.shareUrl = "http://www.sample-finance.example";
		DefaultShareBean.share.shareImageUrl ="";
	}

	@Override
	protected String getPageName() {
		return WebActivity.class.getSimpleName();
	}

	/**
	 * Sets BypassApproval to false for both the Wechat and WechatMoments platforms, then shares a
	 * fixed title, text and URL with the launcher icon. The second setShareType overrides the
	 * first, so the webpage type applies. Completion and cancel show a toast, and errors are
	 * ignored.
	 */
	public void ShareWeChatPengyou() {
		// 设置进入审核
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("BypassApproval", false);
		ShareSDK.setPlatformDevInfo("Wechat", map);
		ShareSDK.setPlatformDevInfo("WechatMoments", map);

		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setTitle("分享");

		sp.setText("分享");
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setUrl("www.sample-finance.example");

		Bitmap bitmap = BitmapFactory.decodeResource(WebActivity.this.getResources(), R.drawable.ic_launcher);
		sp.setImageData(bitmap);// 将图片转为二进制流传递

		Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);

		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {

			}

			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				showToast("分享成功！");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				showToast("分享取消了");
			}

		});

		platform.share(sp);

	}

	/**
	 * Same flow as ShareWeChatPengyou, but through the Wechat platform instead of WechatMoments.
	 */
	public void ShareWeChat() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("BypassApproval", false);
		ShareSDK.setPlatformDevInfo("Wechat", map);
		ShareSDK.setPlatformDevInfo("WechatMoments", map);

		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle("分享");

		sp.setText("分享");
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setUrl("www.sample-finance.example");

		Bitmap bitmap = BitmapFactory.decodeResource(WebActivity.this.getResources(), R.drawable.ic_launcher);
		sp.setImageData(bitmap);// 将图片转为二进制流传递

		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {

			}

			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				showToast("分享成功！");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				showToast("分享取消了");
			}
		});
		platform.share(sp);
	}

	/**
	 * Reads every launch extra into fields; absent string extras come back null.
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		inputUrl = intent.getStringExtra(INPUT_URL);
		itemId = intent.getIntExtra(INPUT_ITEMID, -1);
		isMosaic = intent.getBooleanExtra(INPUT_MOSAIC, false);
		// vipId must be read before appendCommonParams, because it selects which account cookie
		// gets appended.
		vipId = this.getIntent().getStringExtra(INPUT_VIP_ID);
		vipLevel = this.getIntent().getStringExtra(INPUT_VIP_LEVEL);
		getDataFromWeb = this.getIntent().getBooleanExtra(INPUT_GETDATAFROMWEB, false);

		if (!isMosaic) {
			inputUrl = appendCommonParams(inputUrl);
		}

		// vipLevel holds a URL that the right button opens in a new WebActivity.
		if (!TextUtils.isEmpty(vipLevel)) {

			getRightButton().setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startActivity(WebActivity.createIntent(WebActivity.this, vipLevel, "升级攻略"));

				}
			});
			TextView tv = (TextView) (getRightButton());
			tv.setText("升级攻略");
			tv.setTextColor(Color.parseColor("#ffffff"));
		}

		inputTitle = intent.getStringExtra(INPUT_TITLE);

		cacheMode = intent.getIntExtra(INPUT_CACHE_MODE, -1);

		// The rightUrl page is opened with "superName" set, which that instance's onResume uses as
		// its back title.
		final String rightUrl = intent.getStringExtra(INPUT_RIGHT_URL);

		if (!StringUtil.equalsNullOrEmpty(rightUrl)) {
			TextView rightButton = (TextView) (getRightButton());
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("中奖记录");
			rightButton.setTextColor(getResources().getColor(android.R.color.white));
			rightButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = WebActivity.createIntent(WebActivity.this, rightUrl, "中奖记录");
					intent.putExtra("superName", getResources().getString(R.string.label_points_mall));
					startActivity(intent);
				}
			});
		}
	}

	private String appendCommonParams(String inputUrl) {
		if (!TextUtils.isEmpty(inputUrl)) {
			String host = Uri.parse(inputUrl).getHost();
			if (TextUtils.isEmpty(host) || !host.endsWith(".sample-finance.example")) {
				return inputUrl;
			}
			String cookie;
			if (!TextUtils.isEmpty(vipId)) {
				cookie = AccountManager.getInstance(this).getCookie(vipId);
			} else {
				cookie = AccountManager.getInstance(this).getCookie();
			}
			int index = inputUrl.indexOf("?");

			if (index < 0) {
				inputUrl += "?" + cookie;
			} else {
				inputUrl += "&" + cookie;
			}
		}
		return inputUrl;
	}

	/**
	 * Builds one string from the account cookie, path, domain and session id, and splits it with
	 * syncCookie. Each resulting name=value piece is then written as its own cookie for the host
	 * of inputUrl. It runs in onCreate and again on every onResume.
	 */
	private void setupCookie() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (!TextUtils.isEmpty(inputUrl)) {
			Uri uri = Uri.parse(inputUrl);

			String host = uri.getHost();

			StringBuilder cookieStringBuffer = new StringBuilder();// 用StringBuilder将cookie值添加到cookieStringBuffer里方便
			if (!TextUtils.isEmpty(host) && host.endsWith(".sample-finance.example")) {
				cookieStringBuffer.append(AccountManager.getInstance(this).getCookie());
				cookieStringBuffer.append(";path=/;");
				cookieStringBuffer.append("domain=.sample-finance.example;");
				cookieStringBuffer.append(AccountManager.getInstance(this).getPhpSessId() + ";");

				Map<String, String> remoteCookie = syncCookie(cookieStringBuffer.toString());
				for (String key : remoteCookie.keySet()) {
					cookieManager.setCookie(host, key + "=" + remoteCookie.get(key));
				}
			}
		}
	}

	/**
	 * Splits on ";" plus optional whitespace, then on "=", and keeps only pieces with exactly one
	 * "=". For example, "a=1;path=/;b=x=y" yields {a=1, path=/}, because "b=x=y" has three parts.
	 * Empty input gives an empty map, and a repeated name keeps its last value.
	 */
	private Map<String, String> syncCookie(String cookie) {
		Map<String, String> localCookie;
		if (TextUtils.isEmpty(cookie)) {
			localCookie = new HashMap<String, String>();
		} else {
			localCookie = new HashMap<String, String>();
			String[] pairs = cookie.split(";\\s*");
			for (String p : pairs) {
				String[] kv = p.split("=");
				if (kv.length == 2) {
					localCookie.put(kv[0], kv[1]);
				}
			}
		}
		return localCookie;
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Flushes cookies to storage before the WebView is paused.
		CookieSyncManager.getInstance().sync();

		try {

			if (mWebView != null) {

				// WebView.onPause is called through reflection, and any failure is swallowed by
				// the empty catch, which also leaves isOnPause false.
				mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);

			}

			isOnPause = true;

		} catch (Exception e) {

		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		// onResume also runs right after onCreate, so on first launch the cookies are rewritten,
		// the share request is sent and the page is reloaded at once.
		CookieSyncManager.getInstance().stopSync();

		setupCookie();
		doHttp();

		try {

			if (isOnPause) {

				if (mWebView != null) {

					mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);

				}

				isOnPause = false;

			}

			// Every URL whose text lacks "daily" is reloaded on each resume, so such pages refresh
			// when the user returns.
			if (!inputUrl.contains("daily")) {
				mWebView.reload();
			}

		} catch (Exception e) {

		}
		
		if (!StringUtil.equalsNullOrEmpty(getIntent().getStringExtra("superName"))) {
			setBackTitle(getIntent().getStringExtra("superName"));
		}
		
		// Re-read on every resume, so a parcelled model overrides any model set since; without the
		// extra, shareModel becomes null here.
		shareModel = (ShareModel) getIntent().getParcelableExtra(INPUT_SHAREMODEL);
		if (shareModel != null) {
			initShareButton();
			initDefaultShareBean();
		}

		// Closes a share popup still showing from before the pause.
		closeShareWindow();

	}

	/**
	 * Back with page history is consumed here. A showing popup is closed by simulating a tap on
	 * its backdrop; otherwise the page goes back. Every other case, for any key, first applies the
	 * "goHome" switch and then falls to super, which leads to onBackPressed for Back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			if (popuWindow != null && popuWindow.isShowing()) {
				rl_black.performClick();
			} else {
				mWebView.goBack();
			}
		} else {
			if (getIntent().getBooleanExtra("goHome", false)) {// 如果请求来自payment模块

				YLBConversionUtils.goIndexFragment(
						getApplicationContext(), 3);
			}
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	/**
	 * Retries currentUrl, which is the last URL that finished without error, or inputUrl if none
	 * has.
	 */
	protected void onErrorViewClicked() {
		if (Init.isNetworkConnected()) {// 无网络 软件不闪退
			mWebView.loadUrl(currentUrl);
		} else {
			Toast toast = Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The flags pair start and finish callbacks. From the initial state, a start followed by a
	 * finish is handled once and leaves both flags false. Two finishes with no start alternate
	 * between handled and skipped, and in two starts in a row only the first resets loadError.
	 */
	private class IknowWebViewClient extends WebViewClient {

		private boolean loadError = false;
		private boolean isStart = false;
		private boolean isFinish = false;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			errorView.setVisibility(View.GONE);
			if (!isStart) {
				loadError = false;
			}
			isStart = !isStart;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			cancelLoading();
			dialogDismiss();

			if (!isFinish) {
				mLoadTime++;

				if (!loadError) {
					WebActivity.this.currentUrl = url;
					mWebView.setVisibility(View.VISIBLE);
					errorView.setVisibility(View.GONE);
				} else {
					mWebView.setVisibility(View.GONE);
					errorView.setVisibility(View.VISIBLE);
				}

				loadError = false;
			}

			if (isStart) {
				isStart = false;
				isFinish = !isFinish;
			}
			isFinish = !isFinish;
			// The margin is 40dp rounded to pixels; at density 3.0, 3.0*40+0.5 is 120.5, which
			// truncates to 120 px.
			if (mLoadTime > 1) {
				if (mWebView.canGoBack()) {
					int bottomMargin = (int) (getResources().getDisplayMetrics().density * 40 + 0.5f);
					mWebViewLayoutParams.setMargins(0, 0, 0, bottomMargin);
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// Only a failure of inputUrl itself, matched exactly including any appended
			// parameters, marks the load as failed; errors on other URLs leave the page shown.
			if (failingUrl != null && failingUrl.equals(inputUrl)) {
				view.stopLoading();
				loadError = true;
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			cancelLoading();
			// Cancelling the handler stops the load of the page with the certificate error, and
			// the spinner is dismissed.
			handler.cancel();
		};

		/**
		 * Routes app-scheme, .apk and share links. A true return means the WebView does not load
		 * the URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);

			boolean handled = false;

			// For the app scheme, a path containing "dialog" shows a dialog built from the "title"
			// parameter, and cancelling it finishes this activity. Any other path goes to an
			// ACTION_VIEW intent, and a null path is left unhandled.
			if (Config.getScheme().equals(uri.getScheme())) {
				if (uri.getPath() != null) {
					if (uri.getPath().contains("dialog")) {
						String content = uri.getQueryParameter("title");
						WebDialog webDialog = new WebDialog(WebActivity.this, content);
						webDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								if (canGoHome == 1) {
									Intent intent = IndexActivity.createHomeIntent(WebActivity.this,false, -1, -1);
									WebActivity.this.startActivity(intent);
									canGoHome = 0;
								}
								WebActivity.this.finish();
							}
						});
						webDialog.show();
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
					handled = true;
				}
			} else if (url.endsWith(".apk")) {
				String filename = uri.getQueryParameter("filename");
				String title = uri.getQueryParameter("title");

				if (isPlainFileName(filename)) {
					File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.APK), filename);

					DownloadUtil.download(WebActivity.this, file, url, title, title, false, null);
				}

				handled = true;
			} else if (url.contains("share=true")) {
				showSharePopWindow();
			} else {
				view.loadUrl(url);
				handled = true;
			}
			return handled;
		}
	}

	/**
	 * Accepts only a bare name: null, ".", "..", any forward or back slash, and anything
	 * File.getName would shorten are rejected. "app.apk" passes, while "a/b.apk" and "../x.apk"
	 * fail.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && !name.equals(".") && !name.equals("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.equals(new File(name).getName());
	}

	/**
	 * Each factory sets the URL and title plus at most two more extras, and the overloads are told
	 * apart only by parameter types.
	 */
	public static Intent createIntent(Context context, String inputUrl, String title) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		return i;
	}

	public static Intent createYaoIntent(Context context, String inputUrl, String title, String rightUrl) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		i.putExtra(INPUT_RIGHT_URL, rightUrl);
		return i;
	}

	public static Intent createIntentAll(Context context, String inputUrl, String title, String allVip) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		i.putExtra(INPUT_VIP_LEVEL, allVip);
		return i;
	}

	// isVip 为 true 时才写入 vipId
	public static Intent createIntent(Context context, String inputUrl, String title, String vipid, boolean isVip) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		if (isVip)
			i.putExtra(INPUT_VIP_ID, vipid);
		return i;
	}

	/**
	 * Unlike the other overloads, the third argument here is the record URL and the title comes
	 * last.
	 */
	public static Intent createIntent(Context context, String inputUrl, String recordUrl, String title) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		i.putExtra(INPUT_RECORD_URL, recordUrl);
		return i;
	}

	/**
	 * The parcelled model enables the second right share button in onResume, and itemId 2 switches
	 * sharing to the server model.
	 */
	public static Intent createIntent(Context context, ShareModel sm, String inputUrl, String title, int itemId) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		i.putExtra(INPUT_SHAREMODEL, sm);
		i.putExtra(INPUT_ITEMID, itemId);

		return i;
	}

	/**
	 * Passing true skips appendCommonParams for this URL.
	 */
	public static Intent createIntent(Context context, String inputUrl, String title, boolean isMosaic) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		i.putExtra(INPUT_MOSAIC, isMosaic);
		return i;
	}

	/**
	 * Passing true makes getWebShareData parse the page for share data.
	 */
	public static Intent createShareIntent(Context context, String inputUrl, String title, boolean isWeb) {
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra(INPUT_GETDATAFROMWEB, isWeb);
		i.putExtra(INPUT_URL, inputUrl);
		i.putExtra(INPUT_TITLE, title);
		return i;
	}

	/**
	 * Carries share text between activities. writeToParcel and the Parcel constructor must keep
	 * the same field order: title, comment, image URL, then URL.
	 */
	public static class ShareModel implements Parcelable {
		public String shareTitle;
		public String shareComment;
		public String shareImgUrl;
		public String shareUrl;

		@Override
		public int describeContents() {
			return 0;
		}

		public ShareModel() {
			super();
		}

		public ShareModel(String shareTitle, String shareComment, String shareImgUrl, String shareUrl) {
			super();
			this.shareTitle = shareTitle;
			this.shareComment = shareComment;
			this.shareImgUrl = shareImgUrl;
			this.shareUrl = shareUrl;
		}

		/**
		 * Required by getParcelableExtra in onResume to rebuild the model from the parcel.
		 */
		public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
			@Override
			public ShareModel[] newArray(int arg0) {
				return new ShareModel[arg0];
			}

			@Override
			public ShareModel createFromParcel(Parcel in) {
				return new ShareModel(in);
			}
		};

		public ShareModel(Parcel in) {
			this.shareTitle = in.readString();
			this.shareComment = in.readString();
			this.shareImgUrl = in.readString();
			this.shareUrl = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int arg1) {
			out.writeString(shareTitle);
			out.writeString(shareComment);
			out.writeString(shareImgUrl);
			out.writeString(shareUrl);
		}
	}

	/**
	 * With itemId 2 the server model is used, and it stays null until mHandler has handled a
	 * reply, so no popup opens. Each call builds a new popup anchored at the bottom of R.id.main,
	 * and tapping the dark backdrop hides it and dismisses the popup.
	 */
	public void showSharePopWindow() {
		if (itemId == 2)
			shareModel = shareRenRen;
		if (shareModel == null)
			return;

		View view = LayoutInflater.from(this).inflate(R.layout.web_share, null);

		popuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popuWindow.setAnimationStyle(R.style.PopupAnimation2);
		popuWindow.setOutsideTouchable(true);
		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});

		rl_black = (RelativeLayout) popuWindow.getContentView().findViewById(R.id.rl_black);
		rl_black.setVisibility(View.VISIBLE);
		popuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		ShareListener shareListener = new ShareListener();

		popuWindow.getContentView().findViewById(R.id.ib_qq).setOnClickListener(shareListener);
		popuWindow.getContentView().findViewById(R.id.ib_sina).setOnClickListener(shareListener);
		popuWindow.getContentView().findViewById(R.id.ib_wx).setOnClickListener(shareListener);
		popuWindow.getContentView().findViewById(R.id.ib_wx_f).setOnClickListener(shareListener);
		rl_black.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rl_black.setVisibility(View.GONE);
				if (popuWindow != null)
					popuWindow.dismiss();
			}
		});
	}

	/**
	 * Each button hands the current shareModel fields to the matching helper and then closes the
	 * popup. shareModel was non-null when the popup opened.
	 */
	private class ShareListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.ib_wx_f:
				YLBShareHepler.ShareWeChatPengyou(WebActivity.this, shareModel.shareTitle, shareModel.shareComment,
						shareModel.shareUrl, shareModel.shareImgUrl);
				closeShareWindow();
				break;

			case R.id.ib_sina:
				YLBShareHepler.shareToOtherPlatform(WebActivity.this, shareModel.shareTitle, shareModel.shareComment,
						shareModel.shareUrl, shareModel.shareImgUrl);
				closeShareWindow();
				break;
			case R.id.ib_wx:
				YLBShareHepler.ShareWeChat(WebActivity.this, shareModel.shareTitle, shareModel.shareComment,
						shareModel.shareUrl, shareModel.shareImgUrl);
				closeShareWindow();
				break;
			case R.id.ib_qq:
				// The Tencent instance is kept so onActivityResult can pass QQ results to it.
				mTencent = YLBShareHepler.ShareQQ(WebActivity.this, shareModel.shareTitle, shareModel.shareComment,
						shareModel.shareUrl, shareModel.shareImgUrl);
				closeShareWindow();
				break;
			}

		}
	}

	private void closeShareWindow() {

		if (popuWindow != null && popuWindow.isShowing())

			popuWindow.dismiss();

	}

	// 分享回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mTencent is null until a QQ share has been started, so results are forwarded only after
		// that.
		super.onActivityResult(requestCode, resultCode, data);
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

	}

}
