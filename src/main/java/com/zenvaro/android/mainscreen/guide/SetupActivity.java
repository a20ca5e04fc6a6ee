/*
 * Runs the launch screen: it shows a background image, requests a service address, then fetches
 * start data and either shows a notice block with contact details or, after a short delay, hands
 * off to SetupHelper.initSetup. bindData, onErrorCodeUpdateUI and onErrorResponse each start the
 * index picture preload and startData. startData's callbacks, checkConfig and loadStart each end
 * either in the notice block or in timerStart, which schedules a single hand-off. The lifecycle
 * methods cancel or reschedule that timer.
 */
package com.zenvaro.android.mainscreen.guide;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.iimp.IDownloadAndUploadListener;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.basetoolkit.viewutils.StringColorUtils;
import com.zenvaro.android.interfaces.SetupHelperInter;
import com.zenvaro.android.mainscreen.update.FixActivity;
import com.zenvaro.android.mainscreen.update.UpdateHelper;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.IndexPage;
import com.zenvaro.android.module.ServiceBean;
import com.zenvaro.android.module.StartBean;
import com.zenvaro.android.utils.AppBaseNetConfig;
import com.zenvaro.android.utils.ConversionUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SetupActivity extends YLBBaseActivity {

	@Bind(R.id.setup_image)
	ImageView setup_image;

	@Bind(R.id.imageView1)
	ImageView imageView1;

	@Bind(R.id.iv_logo_index)
	ImageView ivLogoIndex;

	@Bind(R.id.ll_tips)
	LinearLayout llTips;

	@Bind(R.id.tv_tips)
	TextView tvTips;

	@Bind(R.id.tv_phone)
	TextView tvPhone;

	@Bind(R.id.rl_phone)
	RelativeLayout rlPhone;

	@Bind(R.id.tv_wechat)
	TextView tvWechat;

	@Bind(R.id.fix_layout)
	RelativeLayout fixLayout;

	private SetupHelperInter setupHelperInter;
	private Timer timer = null;
	private TimerTask task = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isConfigStatusbar()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_setup);
		ButterKnife.bind(this);
	}


	@Override
	public void initWidget(View... v) {
		super.initWidget(v);
		hideTitleBar(false);
	}

	@Override
	public void initIntentAndMemData() {
		super.initIntentAndMemData();
		// timerStart's task calls this helper, so it has to exist before any path reaches
		// timerStart.
		setupHelperInter = new SetupHelper();
		setup_image.setImageResource(R.drawable.index_bg);
	}

	@Override
	public void doInitBaseHttp() {
		super.doInitBaseHttp();
		getServiceIp();
	}

	private void startData() {
		// Each callback used here first checks FixActivity.inToFixActivity and does nothing while
		// it is set. A StartBean arriving through cacheResponse goes to loadStart, and an
		// incorrect response goes straight to the delayed hand-off.
		dataUtils.getStartUrl(getUserPhone(), false, false, new IResponse() {
			@Override
			public void onResponseNotCorrect(Object response, String errorMessage) {
				if (!FixActivity.inToFixActivity) {
					timerStart();
				}
			}

			@Override
			public void cacheResponse(Object response, String cacheName, IResponse listener) {
				if (!FixActivity.inToFixActivity && response instanceof StartBean) {
					loadStart((StartBean) response);
				}
			}

			@Override
			public void onResponse(Object response) {

			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (!FixActivity.inToFixActivity) {
					// Server errors and timeouts try the downloaded config file first; any other
					// error skips it.
					if (error instanceof ServerError || error instanceof TimeoutError) {
						checkConfig();
					}else {
						timerStart();
					}
				}
			}
		});
	}

	/**
	 * 检测配置
	 */
	private void checkConfig() {
		String path = "http://config.example/maintain";
		// The downloaded file is read back as StartBean JSON and goes through loadStart like a
		// normal response; empty content, cancellation or a download error fall back to
		// timerStart.
		UpdateHelper.downloadFile(path, "maintain", new IDownloadAndUploadListener.IDownloadListener() {
			@Override
			public void onStartDownLoad() {

			}

			@Override
			public void onDownLoading(int progress) {

			}

			@Override
			public void onEndDownLoad(String filePath) {
				String res = ConversionUtils.readFile(filePath);
				if (!TextUtils.isEmpty(res)) {
					StartBean data = new Gson().fromJson(res, StartBean.class);
					loadStart(data);
				} else {
					timerStart();
				}
			}

			@Override
			public void onDownLoadCancelled() {
				timerStart();
			}

			@Override
			public void onDownLoadError(Throwable exception) {
				timerStart();
			}
		});
	}

	/**
	 * Synchronized and guarded by timer == null, so calls from several callbacks schedule the
	 * hand-off only once. The task runs on the Timer's own thread 1500 ms later and calls
	 * initSetup with this activity as context.
	 */
	private synchronized void timerStart() {
		if (timer == null) {
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					setupHelperInter.initSetup(SetupActivity.this, cacheManager, getUserId_2());
				}
			};
			timer.schedule(task, 1500);
		}
	}

	private void loadStart(StartBean bean) {
		// With is_in_support equal to 1 the notice block is shown and the method returns without
		// timerStart, so the screen stays on the notice; any other value, or missing data,
		// continues to the hand-off.
		if (bean.data != null) {
			if (!ConversionUtils.isNullOrEmpty(bean.data.url)) {
				setBitmapToImageView(setup_image, bean.data.url, R.drawable.index_bg);
			}
			if (bean.data.is_in_support == 1) {
				fixLayout.setVisibility(View.VISIBLE);
				setStatusBarColorValue(Color.parseColor("#1161a0"));
				// The two fix times fill the placeholders of setup_fix_tips, and StringColorUtils
				// then applies the white outer and yellow inner colors using {} as the separator.
				tvTips.setText(StringColorUtils.from(String.format(getString(R.string.setup_fix_tips), bean.data.fix_time_min, bean.data.fix_time_max)).withSeparator("{}").outerColor(Color.WHITE).innerColor(Color.parseColor("#ffe236")).format());
				tvPhone.setText("" + bean.data.tel_400);
				tvWechat.setText("" + bean.data.weixin);
				return;
			}

		}
		timerStart();
	}

	@Override
	@OnClick({R.id.tv_phone, R.id.tv_wechat})
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
			case R.id.tv_phone:
				String phone = tvPhone.getText().toString();
				if (!TextUtils.isEmpty(phone)) {
					// ACTION_CALL places the call directly rather than opening the dialer; empty
					// text does nothing.
					Intent intent = new Intent(
							Intent.ACTION_CALL, Uri.parse("tel:" + phone));
					startActivity(intent);
				}
				break;
			case R.id.tv_wechat:
				String wechat = tvWechat.getText().toString();
				if (!TextUtils.isEmpty(wechat)) {
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(wechat.trim());
					showToast("已复制到剪切板");
				}
				break;
		}
	}

	/**
	 * 预加载首页轮播图片
	 * */
	private void initIndexPic(IndexPage index) {
		List<IndexPage.CyclePic> indexlist = index.info.picList;
		if (indexlist != null) {
			for (IndexPage.CyclePic item : indexlist) {
				// Each picture is loaded into a new ImageView that is never shown, so only the
				// loading itself matters here.
				this.setBitmapToImageView(new ImageView(this), item.picUrl, R.drawable.loading);
			}
		}
	}

	private void preLoadIndexPageImage() {
		// Runs only when getUserId_2 is non-empty; a cached result whose code is absent or equal
		// to 1000 goes to bindData, which hands an IndexPage to initIndexPic.
		if (!TextUtils.isEmpty(getUserId_2()))
			dataUtils.getIndex(getUserId_2(), true, false, false, new IResponse() {
				// Its own listener: the preload only loads pictures, its errors do not restart the start.
				@Override
				public void cacheResponse(Object response, String cacheName, IResponse listener) {
					BaseBean bean = (BaseBean) response;
					if (bean != null && (bean.code == null || bean.code.code == 1000)) bindData(bean);
				}

				@Override
				public void onResponseNotCorrect(Object response, String errorMessage) {
				}

				@Override
				public void onResponse(Object response) {
				}

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
	}

	private void getServiceIp(){
		dataUtils.getServiceIp(getUserPhone(), false, false, this);
	}

	@Override
	public void bindData(BaseBean baseBean) {
		super.bindData(baseBean);
		if (baseBean instanceof IndexPage) {
			IndexPage index = (IndexPage) baseBean;

			this.initIndexPic(index);
		}
		if (baseBean instanceof ServiceBean) {
			ServiceBean serviceBean = (ServiceBean) baseBean;
			// The domain is changed before the preload and startData are issued.
			if (serviceBean != null && serviceBean.data != null)
				AppBaseNetConfig.changeDomain(serviceBean.data.gray_env_url);
			preLoadIndexPageImage();
			startData();
		}
	}

	@Override
	public void onErrorCodeUpdateUI(BaseBean baseBean) {
		super.onErrorCodeUpdateUI(baseBean);
		// The error paths continue the same way as success, so a failed address lookup does not
		// stop the launch.
		preLoadIndexPageImage();
		startData();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		preLoadIndexPageImage();
		startData();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling here keeps a pending hand-off from opening the home screen after the user has
		// left.
		if (timer != null)timer.cancel();
		if (task != null)task.cancel();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The timer is cancelled but not set to null, which is what lets onRestart see that a
		// hand-off had been scheduled.
		if (timer != null)timer.cancel();
		if (task != null)task.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A start that was pending when the screen stopped is scheduled again.
		if (timer != null) {
			timer.cancel();
			timer = null;
			timerStart();
		}
	}
}
