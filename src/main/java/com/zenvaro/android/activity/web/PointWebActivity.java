/*
 * Hosts an in-app browser that loads a URL passed in the launching Intent, attaches account
 * cookies for hosts under .finance.example, and shows a fallback error panel when the device is
 * offline. Page links are intercepted: "shareurl:" links carry JSON that starts a WeChat Moments
 * share, "tel:" links open the dialer, and all other links load normally. Share results come back
 * through MyPlatformActionListener, which posts codes to mHandler so that toasts and cancelLoading
 * run on the main thread. A second share path shows a popup whose buttons use the ShareBean set
 * through setShareModel. Lifecycle callbacks pause, resume, reload and destroy the WebView and
 * keep cookies in sync.
 */
package com.zenvaro.android.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telverix.init.Init;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.mainscreen.Hybrid.module.ShareBean;
import com.zenvaro.android.model.ShareInfo;
import com.zenvaro.android.utils.JavaScriptObject;
import com.zenvaro.android.utils.YLBConstant;
import com.zenvaro.android.utils.YLBShareHepler;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PointWebActivity extends BaseActivity {

	private String inputUrl = "";
	private WebView mWebView;
	private View errorView;
	private ProgressBar webProgressBar;
	private static final String INPUT_URL = "inputUrl";
	private String currentUrl;// 当前请求的url
	private JavaScriptObject jsObj;

	/**
	 * prompts1 and prompts2 are parallel arrays: index i of each gives the two lines shown for one
	 * error. Index 0 is the network message, 1 the link error and 2 the login error.
	 */
	private static final String[] prompts1 = {"网络不稳定, 请稍后再试 ", "页面链接错误 "
			, "账户登录错误 "};
	private static final String[] prompts2 = {"世界上最遥远的距离就是没有网", "页面连不上, 怪我咯?"
			, "这是一场美丽而忧伤的错误"};
	/**
	 * TYPE_LINK_ERROR and TYPE_ACCOUNT_LOGIN_ERROR double as indexes into the prompt arrays.
	 * TYPE_NETWORK_NOT_STABLE is 3, which is past the end of both three-element arrays, so
	 * displayErrorPage maps it to index 0 instead.
	 */
	private static final int TYPE_LINK_ERROR = 1;
	private static final int TYPE_ACCOUNT_LOGIN_ERROR = 2;
	private static final int TYPE_NETWORK_NOT_STABLE = 3;

	/**
	 * Swaps the WebView for the error panel and fills its two labels according to the error type.
	 * An unknown type leaves the labels with whatever text they already held. The refresh button
	 * is rebound on each call, so it retries the most recent failing URL.
	 */
	private void displayErrorPage(final String wrongUrl, int errorType){
		errorView.setVisibility(View.VISIBLE);
		TextView prompt_label_1 = (TextView) findViewById(R.id.prompt_label_1);
		TextView prompt_label_2 = (TextView) findViewById(R.id.prompt_label_2);
		mWebView.setVisibility(View.GONE);
		Button refresh_btn =(Button) errorView.findViewById(R.id.refresh_btn);
		refresh_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a connection the tap does nothing and the error panel stays up.
				if(Init.isNetworkConnected()){
					reload(wrongUrl);
				}

			}
		});

		switch(errorType){
			case TYPE_LINK_ERROR:
				prompt_label_1.setText(prompts1[TYPE_LINK_ERROR]);
				prompt_label_2.setText(prompts2[TYPE_LINK_ERROR]);
				break;
			case TYPE_ACCOUNT_LOGIN_ERROR:
				prompt_label_1.setText(prompts1[TYPE_ACCOUNT_LOGIN_ERROR]);
				prompt_label_2.setText(prompts2[TYPE_ACCOUNT_LOGIN_ERROR]);
				break;
			case TYPE_NETWORK_NOT_STABLE:
				prompt_label_1.setText(prompts1[0]);
				prompt_label_2.setText(prompts2[0]);
				break;
		}

	}
	 /**
	  * Reverses displayErrorPage: hides the panel, shows the WebView again and loads the URL that
	  * failed.
	  */
	 protected void reload(String wrongUrl) {
		 errorView.setVisibility(View.GONE);
		 mWebView.setVisibility(View.VISIBLE);
		 mWebView.loadUrl(wrongUrl);
	
	 }

	@Override
	public String getPageName() {
		return "WebActivity";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_webview);
		init();

	}

	@Override
	public void initWidget() {
		super.initWidget();
		webProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);
		ImageView backIv = (ImageView) findViewById(R.id.webview_back);
		backIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the launching Intent has goHome set to true, the index screen is opened
				// before this activity closes.
				if(getIntent().getBooleanExtra("goHome", false)) { //判断是否需要跳转主页, Tag:  goHome
					YLBConversionUtils.goIndexFragment(PointWebActivity.this.getApplicationContext(), 0);
				}
				finish();
			}
		});
		mWebView = (WebView) findViewById(R.id.webview);


		errorView = findViewById(R.id.load_error);
		errorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onErrorViewClicked();
			}
		});

		// createInstance must run before getInstance, which throws otherwise. Starting sync here
		// lets the cookies written by setupCookie be persisted.
		CookieSyncManager.createInstance(mWebView.getContext());
		CookieSyncManager.getInstance().startSync();
		// Order matters here: cookies are set before setWebView may load a page, and errorView is
		// already assigned in case setWebView shows the error panel.
		setupCookie();
		setWebView();
		initWebView();
	}

	@Override
	public void initData() {
		super.initData();

		// The URL comes from the extra written by createIntent. appendCommonParams returns it
		// unchanged but sets the session cookie for matching hosts before the load.
		inputUrl = getIntent().getStringExtra(INPUT_URL);
	
		inputUrl = appendCommonParams(inputUrl);
		mWebView.loadUrl(inputUrl);

		}
	private ShareBean shareModel;//分享模型
	
	public void setShareModel(ShareBean shareModel) {
		this.shareModel = shareModel;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUserAgentString("Finance.example From A");

		// -1 is WebSettings.LOAD_DEFAULT, so cache use follows the normal HTTP cache headers.
		mWebView.getSettings().setCacheMode(-1);

		mWebView.requestFocusFromTouch();

		// Loads only if inputUrl is already set at this point. When offline, the error panel is
		// shown instead of a failed page, and currentUrl is kept so onErrorViewClicked can retry
		// it.
		if (!TextUtils.isEmpty(inputUrl)) {
			currentUrl = inputUrl;
			if (!Init.isNetworkConnected()) {
				displayErrorPage(inputUrl, TYPE_NETWORK_NOT_STABLE);// 网络连接错误
			} else {
				mWebView.loadUrl(inputUrl);
			}
		}
	}

	private void initWebView() {

		// webview加载过程中的状态监听
		mWebView.setWebChromeClient(new WebChromeClient() {
			// The bar is shown again on each progress tick. Once loading reaches 100 it is hidden
			// and reset to 0, so the next load starts from empty.
			public void onProgressChanged(WebView view, int progress) {

				webProgressBar.setVisibility(View.VISIBLE);
				webProgressBar.setProgress(progress);

				if (progress == 100) {
					webProgressBar.setVisibility(View.GONE);
					webProgressBar.setProgress(0);
				}
			}

		});

		jsObj = new JavaScriptObject(null, false, PointWebActivity.this);
		// Page JavaScript reaches jsObj under the name shareToAndroid.
		mWebView.addJavascriptInterface(jsObj, "shareToAndroid");

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Cancelling aborts the load of any page with a certificate error instead of
				// proceeding.
				handler.cancel(); // 拒绝无效证书
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Load errors switch to the error panel only when the device is offline; with a
				// connection, the WebView's own error page stays.
				if(!Init.isNetworkConnected()){
					displayErrorPage(failingUrl, TYPE_NETWORK_NOT_STABLE);// 网络连接错误
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true means the WebView does not load the URL itself. Example:
				// shareurl:{%22type%22:0,...} loses its prefix and each %22 becomes a quote,
				// giving {"type":0,...} for Gson.
				if (url.startsWith("shareurl:")) {
					String name = url.replace("shareurl:", "");
					name = name.replace("%22", "\"");
					Gson gson = new Gson();
					ShareInfo shareInfo;
					try {
						shareInfo = gson.fromJson(name, ShareInfo.class);
					} catch (JsonParseException e) {
						// Malformed JSON or a null parse result is swallowed: the link is consumed
						// and nothing else happens.
						return true;
					}
					if (shareInfo == null) {
						return true;
					}

					// Only type 0 is handled; any other type is consumed with no action.
					// showLoading is paired with the cancelLoading that mHandler calls once the
					// share callback reports back.
					switch (shareInfo.getType()) {
						// 分享到微信朋友圈
						case 0:
							showLoading();
							WechatMoments.ShareParams weMoments = new WechatMoments.ShareParams();

							weMoments
									.setTitle("夏天给你火热收益！火理财送你福利红包~");
							weMoments.setText("火理财送你5个红包，手快有手慢无~");
							weMoments.setImageUrl(shareInfo.getImageUrl());
							weMoments.setUrl(shareInfo.getUrl());

							weMoments.setShareType(Platform.SHARE_WEBPAGE);
							Platform shareMonents = ShareSDK
									.getPlatform(WechatMoments.NAME);
							shareMonents.setPlatformActionListener(new MyPlatformActionListener()); // 设置分享事件回调
							shareMonents.share(weMoments);

							break;
					}
				}
				// 添加拨打电话
				else if(url.startsWith("tel:")){
					// ACTION_DIAL opens the dialer with the number filled in, without placing the
					// call.
					Intent intent=new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				else {
					// Any other scheme falls back to the default WebViewClient behaviour, so the
					// WebView loads it itself.
					return super.shouldOverrideUrlLoading(view, url);
				}
				return true;
			}
		});

		findViewById(R.id.browser_back_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back and forward act only when the WebView history has an entry in that
				// direction; otherwise the taps are ignored.
				if(mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}
		});
		findViewById(R.id.browser_forward_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mWebView.canGoForward()) {
					mWebView.goForward();
				}
			}
		});
		findViewById(R.id.browser_refress_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Init.isNetworkConnected()) {
					mWebView.reload();
				} else {
					Toast toast = Toast.makeText(PointWebActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		});
		findViewById(R.id.browser_home_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the start page, which is inputUrl as set in initData.
				mWebView.loadUrl(inputUrl);
			}
		});
	}

	private String appendCommonParams(String inputUrl) {
		if (!TextUtils.isEmpty(inputUrl)) {
			String host = Uri.parse(inputUrl).getHost();
			if (TextUtils.isEmpty(host) || !host.endsWith(".finance.example")) {
				return inputUrl;
			}

			// The session value goes to the page as a cookie of its domain, never in the address.
			String cookie = AccountManager.getInstance(this).getCookie();
			CookieManager.getInstance().setCookie(inputUrl, cookie + ";path=/;domain=.finance.example");

		}
		return inputUrl;

	}

	/**
	 * 分享实现
	 */
	private class MyPlatformActionListener implements PlatformActionListener {
		/**
		 * Signals success to mHandler, then calls removeAccount to drop the platform's stored
		 * authorization.
		 */
		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> arg2) {

			// 通知界面消息
			Message msg = new Message();
			msg.what = SHARE_COMPLETE;
			mHandler.sendMessage(msg);
			// 去除授权信息
			plat.removeAccount();
		}

		@Override
		public void onCancel(Platform arg0, int arg1) {

			// 通知界面消息
			Message msg = new Message();
			msg.what = SHARE_CANCEL;
			mHandler.sendMessage(msg);

		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			// 没有安装微信客户端
			if (arg2.toString().contains("WechatClientNotExistException")) {
				Message msg = new Message();
				msg.what = SHARE_NO_WX_CLIENT;
				mHandler.sendMessage(msg);
			} else {
				// 通知界面消息
				Message msg = new Message();
				msg.what = SHARE_ERROR;
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * These codes travel in Message.what from MyPlatformActionListener to mHandler, so each must
	 * be distinct for the switch to work.
	 */
	private static final int SHARE_CANCEL = 1; // 取消分享
	private static final int SHARE_COMPLETE = 2; // 完成分享
	private static final int SHARE_ERROR = 3; // 分享失败
	private static final int SHARE_NO_WX_CLIENT = 4; // 微信分享，但手机没有微信客户端

	/**
	 * The Handler is created during construction on the main thread, so handleMessage runs there
	 * and can touch the UI. Every known code shows a toast and ends the loading indicator started
	 * by showLoading.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHARE_CANCEL:
				YLBConversionUtils.showToast("取消分享", PointWebActivity.this);
				cancelLoading();
				break;
			case SHARE_COMPLETE:
				YLBConversionUtils.showToast("分享成功", PointWebActivity.this);
				cancelLoading();
				break;
			case SHARE_ERROR:
				YLBConversionUtils.showToast("分享失败", PointWebActivity.this);
				cancelLoading();
				break;
			case SHARE_NO_WX_CLIENT:
				YLBConversionUtils.showToast("请安装微信客户端在进行分享", PointWebActivity.this);
				cancelLoading();
				break;
			}
		};
	};

	/**
	 * Rebuilds the cookie string for .finance.example hosts and writes each name=value pair to
	 * CookieManager with the same path and domain. Example: cookie a=1 and session value s=2 give
	 * a=1;path=/;domain=.finance.example;s=2;. syncCookie splits that into a, path, domain and s.
	 * Path and domain are then removed, leaving a and s, each set as
	 * name=value;path=/;domain=.finance.example.
	 */
	@SuppressWarnings("deprecation")
	private void setupCookie() {
		CookieManager.getInstance().setAcceptCookie(true);
		if(!TextUtils.isEmpty(inputUrl)) {
			Uri uri = Uri.parse(inputUrl);
			String host = uri.getHost();
			StringBuilder builder = new StringBuilder();

			if (!TextUtils.isEmpty(host) && host.endsWith(".finance.example")) {

				builder.append(AccountManager.getInstance(this).getCookie());
				builder.append(";path=/;");
				builder.append("domain=.finance.example;");
				// A session value with no = or with more than one = is dropped by syncCookie.
				builder.append(AccountManager.getInstance(this).getPhpSessId() + ";");
				Map<String, String> cookie = syncCookie(builder.toString());
				String cookiePath = cookie.remove("path");
				String cookieDomain = cookie.remove("domain");
				for (String key : cookie.keySet()) {
					CookieManager.getInstance().setCookie(host, key + "=" + cookie.get(key)
							+ ";path=" + cookiePath + ";domain=" + cookieDomain);
				}
			}
		}

	}

	/**
	 * Splits on semicolons plus any following spaces, then on =, keeping only parts with exactly
	 * one =. A later duplicate name overwrites an earlier one. Empty input yields an empty map,
	 * never null.
	 */
	private Map<String, String> syncCookie(String cookie) {
		Map<String, String> localCookie;
		if (TextUtils.isEmpty(cookie)) {
			localCookie = new HashMap<String, String>();
		} else {
			localCookie = new HashMap<String, String>();
			for (String str : cookie.split(";\\s*")) {
				String[] spec = str.split("=");
				switch (spec.length) {
					case 2: // Simple name/value pair
						localCookie.put(spec[0], spec[1]);
						break;
				}
			}
		}
		return localCookie;
	}

	/**
	 * Set only after a successful WebView pause, so that onResume calls the matching resume once.
	 */
	private boolean isOnPause;

	@Override
	protected void onPause() {
		super.onPause();
		// Flushes cookies to storage before the page is paused.
		CookieSyncManager.getInstance().sync();
		try {
			if (mWebView != null) {
				// The method is looked up by reflection; any failure is printed and leaves
				// isOnPause false.
				Method onPause = mWebView.getClass().getMethod("onPause");
				onPause.invoke(mWebView);
			}
			isOnPause = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
		YLBConstant.refreshUserFragment = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
		// Cookies are re-applied on each resume, so the current AccountManager values are written
		// before the reload below.
		setupCookie();
		try {

			if (isOnPause) {

				if (mWebView != null) {
					Method onPause = mWebView.getClass().getMethod("onResume");
					onPause.invoke(mWebView);
				}
				isOnPause = false;
			}
			// Every resume, including the first one after onCreate, reloads the page unless the
			// start URL contains "daily"; such pages keep their state across resumes.
			if(!inputUrl.contains("daily")){
			    mWebView.reload();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks the web history first and closes the activity only once there is no
		// history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Retries currentUrl, which is set only by setWebView; when offline, only a toast is shown.
	 */
	protected void onErrorViewClicked() {
		if (Init.isNetworkConnected()) {
			mWebView.loadUrl(currentUrl);
		} else {
			Toast toast = Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT);
			toast.show();
		}
	}


	/**
	 * Builds the Intent that initData reads. The goHome extra is not set here, so the back icon
	 * simply finishes unless a caller adds it.
	 */
	public static Intent createIntent(Context context, String url) {

		Intent intent = new Intent(context, PointWebActivity.class);
		intent.putExtra(INPUT_URL, url);
		return intent;
	}

	private RelativeLayout rl_black;
	private PopupWindow popuWindow;

	// 弹出分享的popWindow
	public void showSharePopWindow() {
		// Builds a new popup on each call and shows it full width at the bottom of R.id.main. All
		// four buttons share one ShareListener, and tapping the dark backdrop rl_black hides it
		// and dismisses the popup.
		View view = LayoutInflater.from(this).inflate(R.layout.web_share, null);

		popuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popuWindow.setAnimationStyle(R.style.PopupAnimation2);
		popuWindow.setOutsideTouchable(true);

		popuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		rl_black = (RelativeLayout) popuWindow.getContentView().findViewById(
				R.id.rl_black);
		// 使黑色背景出现
		rl_black.setVisibility(View.VISIBLE);
		popuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		ShareListener shareListener = new ShareListener();
		popuWindow.getContentView().findViewById(R.id.ib_qq)
				.setOnClickListener(shareListener);
		popuWindow.getContentView().findViewById(R.id.ib_sina)
				.setOnClickListener(shareListener);
		popuWindow.getContentView().findViewById(R.id.ib_wx)
				.setOnClickListener(shareListener);
		// 微信朋友圈
		popuWindow.getContentView().findViewById(R.id.ib_wx_f)
				.setOnClickListener(shareListener);
		rl_black.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_black.setVisibility(View.GONE);
				if(popuWindow != null) {
					popuWindow.dismiss();
				}
			}
		});
	}

	/**
	 * 分享的点击监听
	 */
	private class ShareListener implements OnClickListener {
		/**
		 * Each button passes shareModel's fields to YLBShareHepler and then closes the popup, so
		 * setShareModel must have been called first. Unknown ids are ignored.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// QQ
			case R.id.ib_qq:
				YLBShareHepler.ShareQQ(PointWebActivity.this, shareModel.title,
						shareModel.content, shareModel.shareUrl, shareModel.imgUrl);
				closeShareWindow();
				break;
			case R.id.ib_sina:
				YLBShareHepler.shareToOtherPlatform(PointWebActivity.this, shareModel.title,
								shareModel.content, shareModel.shareUrl, shareModel.imgUrl);
				closeShareWindow();

				break;
			case R.id.ib_wx:
				YLBShareHepler.ShareWeChat(PointWebActivity.this, shareModel.title,
						shareModel.content, shareModel.shareUrl, shareModel.imgUrl);
				closeShareWindow();
				break;
			// 微信朋友圈
			case R.id.ib_wx_f:
				YLBShareHepler.ShareWeChatPengyou(PointWebActivity.this, shareModel.title,
						shareModel.content, shareModel.shareUrl, shareModel.imgUrl);
				closeShareWindow();
				break;
			}
		}
	}

	/**
	 * 关闭分享popupWindow
	 */
	private void closeShareWindow() {
		// Does nothing when no popup exists or it is already hidden.
		if (popuWindow != null && popuWindow.isShowing()) {
			popuWindow.dismiss();
		}
	}
}
