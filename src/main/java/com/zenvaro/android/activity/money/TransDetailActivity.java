/*
 * Shows a transfer detail web page in a WebView and lets the user submit a transfer for one
 * project id. createIntent packs the url, title and project id as extras, and onCreate reads them
 * back through initIntentData. The url gets an encrypted "i" query parameter built from the user
 * id, device id and project id before it is loaded. The inner WebViewClient pairs page start and
 * finish callbacks to swap between a loading dialog, the page and an error view, and routes
 * app-scheme links, .apk downloads and other links. The transfer button either sends a "Transfer"
 * request, whose result arrives in the request callbacks, or opens login.
 */
package com.zenvaro.android.activity.money;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.telverix.init.Init;
import com.telverix.init.net.DownloadUtil;
import com.telverix.init.storage.file.DirectoryManager;
import com.google.gson.Gson;
import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.common.Config;
import com.zenvaro.android.common.SubmitHelper;
import com.zenvaro.android.common.Utils;
import com.zenvaro.android.model.ErrorInfo;
import com.zenvaro.android.model.Transfer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 转让明细页
 */
public class TransDetailActivity extends BaseActivity{
	private static final String INPUT_URL = "inputUrl";
	private static final String INPUT_TITLE = "activityTitle";
	private static final String INPUT_PID = "invest_project_id";
	
	private WebView mWebView;
	private View errorView;
	private String inputUrl = "";
	private String inputTitle;
	private String currentUrl;
	private Button transferButton;
	/**
	 * Project id from the intent, or -1 when the extra is absent; it goes both into the encrypted
	 * url parameter and into the transfer request.
	 */
	private int pid;
	private AccountManager accountManager;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_detail);
		// initIntentData reads the uid into the page url, so the account manager comes first.
		accountManager = AccountManager.getInstance(this);
		initIntentData();
		
		mWebView = (WebView) findViewById(R.id.webview);

		errorView = findViewById(R.id.load_error);
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onErrorViewClicked();
			}
		});
		
		transferButton = (Button) findViewById(R.id.transfer_button);
		transferButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (accountManager.isLogin()) {
					doTransfer();
				} else {
					Intent intent = LoginActivity.createIntent(TransDetailActivity.this);
					startActivity(intent);
					setPageSwitchAnim(0, false);
				}
			}
		});

		setTitle(inputTitle);

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUserAgentString("Zenvaro.com From A");
		mWebView.setWebViewClient(new IknowWebViewClient());
		mWebView.requestFocusFromTouch();
		// Each setWebViewClient call replaces the previous client, so this subclass is the one in
		// effect: it keeps the start/finish tracking and cancels the load whenever certificate
		// checking fails.
		mWebView.setWebViewClient(new IknowWebViewClient() {
			// for https
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书校验失败时不继续加载
			}
		});

		// Seeds the url the error view reloads until a page finishes loading without error.
		currentUrl = inputUrl;
		mWebView.loadUrl(inputUrl);
	}

	@Override
	protected String getPageName() {
		return "TransDetailActivity";
	}

	private void doTransfer(){
		btnSelected(transferButton);
		// The response comes back through onRequestSuccessResponse or onRequestErrorResponse,
		// which restore the button unless the activity closes.
		request(Transfer.class, "Transfer", new Object[]{getAccountID(), pid});
	}
	
	@Override
	protected <T extends ErrorInfo> void onRequestSuccessResponse(T response, String requestType) {
		super.onRequestSuccessResponse(response, requestType);
		Transfer transfer = (Transfer) response;
		if (transfer.error == 1000) { // 成功后的操作：1.关闭Activity
			finish();
		} else if (transfer.error == 2000) {
			// For code 2000 the local session is cleared and the user is sent to login instead of
			// retrying.
			accountManager.logout();
			startActivity(LoginActivity.createIntent(this));
			setPageSwitchAnim(0, false);
			finish();
		} else {
			// 提示服务器返回的错误信息
			showToast(response.getErrorString());
			btnNormal(transferButton);
		}
	}

	@Override
	protected void onRequestErrorResponse(VolleyError error, String requestType) {
		super.onRequestErrorResponse(error, requestType);
		btnNormal(transferButton);
	}
	
	private void initIntentData() {
		Intent it = getIntent();

		pid = it.getIntExtra(INPUT_PID, -1);
		
		inputTitle = it.getStringExtra(INPUT_TITLE);

		inputUrl = it.getStringExtra(INPUT_URL);

		inputUrl = appendCommonParams(inputUrl);
	}

	/**
	 * 为需要打开的页面追加加密的公共参数，url为空时原样返回，
	 * 以ylb://开头时先去掉该前缀
	 */
	private String appendCommonParams(String inputUrl) {
		// An empty or null url is returned unchanged, so it is not prefixed or given parameters.
		if (TextUtils.isEmpty(inputUrl)) {
			return inputUrl;
		}
		// 拼接一下
		return getEncryptParams(inputUrl.startsWith("ylb://") && inputUrl.length() > 6 ? inputUrl
				.substring(6) : inputUrl);
	}

	private String getEncryptParams(String inputUrl) {
		Gson gson = Utils.createBuilder().create();
		Map<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("i", accountManager.getUid() + "");
		paramsMap.put("u", Init.getDeviceId());
		paramsMap.put("t", Integer.toString(pid));

		// The map is serialized to JSON, encrypted by SubmitHelper, Base64 encoded and then
		// Uri-encoded, so the line breaks Base64.DEFAULT inserts do not break the query string.
		String content = gson.toJson(paramsMap);

		// If UTF-8 encoding throws, this stays empty and the url still gets a bare "i=" parameter.
		String base64EncodeData = "";
		try {
			base64EncodeData = Base64.encodeToString(SubmitHelper.encryptMode(content.getBytes("UTF-8")),
					Base64.DEFAULT);
		} catch (UnsupportedEncodingException exception) {
			exception.printStackTrace();
		}
		String param = "i=" + Uri.encode(base64EncodeData);

		int index = inputUrl.indexOf("?");

		if (index < 0) {
			return inputUrl + "?" + param;
		} else {
			return inputUrl + "&" + param;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history and only leaves the activity when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class IknowWebViewClient extends WebViewClient {

		private boolean loadError = false; // 跟doc的加载有关系，在start和finish之间是OK的
		private boolean isStart = false;
		private boolean isFinish = false;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			dialogShow();
			mWebView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);

			// On the first start of a load, loadError is reset and isStart becomes true. A second
			// start before finish, such as a redirect, keeps loadError and sets isStart back to
			// false.
			loadError = isStart ? loadError : false;
			isStart = isStart ? false : !isStart;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dialogDismiss();

			// Visibility is updated only while isFinish is false. After a single start, the
			// isStart branch flips isFinish twice, so it stays false. After a redirect's two
			// starts, isFinish becomes true and the next finish is skipped, which flips it back.
			if (!isFinish) {
				if (!loadError) { // 没有出错
					currentUrl = url;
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

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only a failure of the exact url this activity loaded marks the load as failed;
			// errors for other urls leave the page visible.
			if (failingUrl != null && failingUrl.equals(inputUrl)) { // 就是我们要显示的url
				view.stopLoading();
				loadError = true;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			if (Config.getScheme().equals(uri.getScheme())) {
				// An app-scheme url without a path is left for the WebView to load itself.
				if (uri.getPath() == null) {
					return false;
				}
				// 应用自身scheme的地址交给系统打开对应页面
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				return true;
			} else if (url.endsWith(".apk")) { // 以.apk结尾的地址作为下载请求处理
				String filename = uri.getQueryParameter("filename");
				String title = uri.getQueryParameter("title");

				// The file name comes from the link's query. A name that resolves outside the APK
				// directory, such as "../x.apk", makes the link be swallowed without downloading.
				File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.APK), filename);
				File apkDir = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.APK), "");
				if (!isInDirectory(apkDir, file)) {
					return true;
				}

				DownloadUtil.download(TransDetailActivity.this, file, url, title, title, false, null);

				return true;
			} else {
				// All other links load inside this same WebView rather than an external browser.
				view.loadUrl(url);
				return true;
			}
		}
	}

	private static boolean isInDirectory(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Appending the separator keeps a sibling such as "/d/apk2/x" from matching base
			// "/d/apk". The base itself also fails, since "/d/apk" lacks the trailing separator.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	protected void onErrorViewClicked() {
		if (Init.isNetworkConnected()) {
			// Retries the last page that finished without error, or the starting url if none has.
			mWebView.loadUrl(currentUrl);
		} else {
			showToast("网络暂时不可用，请稍候再试");
		}
	}
	
	/**
	 * Create an Intent.
	 * 
	 * @param context
	 *            Context
	 * @param url
	 *            url to open
	 * @param title
	 *            title if you need
	 * @param pid
	 *            invest project id
	 * @return Intent
	 */
	public static Intent createIntent(Context context, String url, String title, int pid) {
		Intent it = new Intent(context, TransDetailActivity.class);

		it.putExtra(INPUT_URL, url);
		it.putExtra(INPUT_TITLE, title);
		it.putExtra(INPUT_PID, pid);

		return it;
	}
}
