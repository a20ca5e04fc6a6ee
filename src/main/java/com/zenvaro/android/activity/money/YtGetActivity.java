/*
 * Loads and shows yesterday's earnings for the signed-in user. onCreate inflates the layout, runs
 * init() and shows the loading indicator. doHttp requests the yestodayEarning URL for
 * accountManager's uid with message id 1028. The handler then cancels loading and, on result code
 * 1000, writes five amounts to two decimals into the text views found in initWidget. Any other
 * code shows the server message as a toast.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.YestedayEarningBean;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class YtGetActivity extends BaseActivity {

	private TextView tv_yet_total_get;
	private TextView tv_cash_get;
	private TextView tv_ding_get;
	private TextView tv_huo_get;
	private TextView tv_other_get;
	/**
	 * Returning false from this callback lets the Handler's own handleMessage run as well; the
	 * 1028 case must match the id passed in getGet.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1028:
				cancelLoading();
				// A missing result still dismisses the loading indicator but leaves every field
				// unchanged.
				if (msg.obj == null) {
					break;
				}
				YestedayEarningBean response = (YestedayEarningBean) msg.obj;
				if (response == null) {
					break;
				}
				if (response.code.code == 1000) {
					if (response.data != null) {
						tv_yet_total_get.setText(YLBConversionUtils.getStringByFloat(response.data.total_get, 2));
						tv_ding_get.setText(YLBConversionUtils.getStringByFloat(response.data.ding_get, 2));
						tv_huo_get.setText(YLBConversionUtils.getStringByFloat(response.data.huo_get, 2));
						tv_other_get.setText(YLBConversionUtils.getStringByFloat(response.data.other_get, 2));
						// The cash field is filled from sign_get, not from a field of its own
						// name.
						tv_cash_get.setText(YLBConversionUtils.getStringByFloat(response.data.sign_get, 2));
					}
				} else {
					YLBConversionUtils.showToast(response.code.msg + "");
				}
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yt_get);
		init();
		showLoading();
	}
	
	@Override
	public void doHttp() {
		super.doHttp();
		getGet();
	}

	private void getGet() {
		ArrayList<String> loadUrl = YLBAllURLNameUtils.yestodayEarning(accountManager.getUid());
		getDataByUrl(loadUrl, handler, 1028);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tv_yet_total_get = (TextView) findViewById(R.id.tv_yet_total_get);
		tv_ding_get = (TextView) findViewById(R.id.tv_ding_get);
		tv_huo_get = (TextView) findViewById(R.id.tv_huo_get);
		tv_other_get = (TextView) findViewById(R.id.tv_other_get);
		tv_cash_get = (TextView) findViewById(R.id.tv_cash_get);
	}

	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the plain intent that opens this screen; no extras are added.
	 */
	public static Intent createInten(Context context) {
		Intent inten = new Intent(context, YtGetActivity.class);
		return inten;
	}
}
