/*
 * Shows the account's cumulative earnings as a total and three component amounts. doHttp shows
 * loading and requests the getCumulativeProfit URL for the account id through
 * getDataFromCacheThen2Url, with message id 4012 and the key "cumulativeprofit". The handler
 * cancels loading and, on code 1000, writes the four string amounts, formatted by
 * StringUtil.NumTotString, into views looked up in initData. Any other code toasts the server
 * message.
 */
package com.zenvaro.android.activity.myprofit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;

import java.util.ArrayList;

public class CumulativeProfitActivity extends YLBBaseActivity {

	private TextView mCumulativeText;
	private TextView mDingQiText;
	private TextView mHuoQiText;
	private TextView mOtherText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cumulativeprofit);
		init();
	}

	@Override
	public void initData() {
		super.initData();
		// The views are looked up in initData rather than initWidget, so the handler depends on
		// initData having run before a 4012 message arrives.
		mCumulativeText = (TextView) findViewById(R.id.text_cumulativeprofit);
		mDingQiText = (TextView) findViewById(R.id.text_dingqi);
		mHuoQiText = (TextView) findViewById(R.id.text_huoqi);
		mOtherText = (TextView) findViewById(R.id.text_other);
	}

	@Override
	public void initWidget() {
		super.initWidget();
	}

	@Override
	public void initSDK() {
		super.initSDK();
	}

	@Override
	public void doHttp() {
		super.doHttp();
		getCumulativeProfit();
	}

	private void getCumulativeProfit() {
		showLoading();
		ArrayList<String> url = YLBAllURLNameUtils.getCumulativeProfit(getAccountID());
		getDataFromCacheThen2Url(url, handler, 4012, false, "cumulativeprofit");
	}

	@Override
	public void onViewClick(View view) {
		// Only the left button is handled here, and super.onViewClick is not called.
		switch (view.getId()) {
		case R.id.button_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4012:
				cancelLoading();
				// A null message object or a missing code block leaves the screen unchanged once
				// the loading indicator is dismissed.
				if (msg.obj != null) {
					CumulativeProfitBean obj = (CumulativeProfitBean) msg.obj;
					if (obj != null && obj.code != null) {
						if (obj.code.code == 1000) {
							if (obj.data != null) {
								mCumulativeText.setText(StringUtil.NumTotString(obj.data.totalEarning));
								mDingQiText.setText(StringUtil.NumTotString(obj.data.oridinaryEarn));
								mHuoQiText.setText(StringUtil.NumTotString(obj.data.activeEarn));
								mOtherText.setText(StringUtil.NumTotString(obj.data.otherEarning));
							}
						} else {
							Toast.makeText(CumulativeProfitActivity.this, obj.code.msg, Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}

}
