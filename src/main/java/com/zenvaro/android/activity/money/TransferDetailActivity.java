/*
 * Lets the user list one held investment for transfer at a chosen annual rate. doHttp loads the
 * holding by buyId, and the handler's 3012 branch stores it in addTrans and fills the screen. From
 * then on every change to the rate field, whether typed or driven by the plus and minus buttons,
 * goes through the text watcher. The watcher sets the buttons' enabled state and recomputes the
 * transfer price and the net proceeds. Confirming in the popup posts the field's rate with
 * submitTransfer, and the 3013 branch closes the screen on success.
 */
package com.zenvaro.android.activity.money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.setting.TransQuaListActivity;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.module.AddTrans;
import com.zenvaro.android.module.ConfirmTran;
import com.zenvaro.android.utils.SpannableUtil;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TransferDetailActivity extends BaseActivity implements OnClickListener {

	private static final String INPUT_PID = "project_id";
	private static final String PRO_DETAIL_URL = "pro_detail_url";
	private static final String BUY_ID = "buy_id";
	private TextView tv_title, tv_year_rate, tv_left_days, tv_transfer_money, tv_fee, tv_prift, tv_text_desc, tv_transfer_price, tv_cal_way;
	private EditText et_year_rate;
	/**
	 * Working value for the plus and minus buttons: the current rate plus or minus one, or the
	 * unchanged rate when that step would leave the allowed band.
	 */
	private float num;
	private Button transfer_button, btn_back, btn_detail;
	/**
	 * Holding loaded by the first request; its trans supplies the original rate, days left, amount
	 * and fee used in every calculation, so the rate-dependent handlers rely on it having arrived.
	 */
	private AddTrans addTrans;
	private PopupWindow popWindow;
	private ImageView img_subtract, img_add;
	/**
	 * formatStr holds the net proceeds as "0.00" text and is what the confirmation popup shows.
	 */
	private String transferMoneyFormatStr, formatStr;
	/**
	 * Transfer price for the current field rate, written by transferPrice and read by
	 * getMoneyAfterSuccess.
	 */
	private float getMoney;
	private int id, buyId;
	private String projectDetailUrl, calWayUrl;
	private LinearLayout ll_bg;

	/**
	 * Receives both network replies on the main thread: 3012 for the holding load from doHttp,
	 * 3013 for the submit from sureTransfer.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3012:
				cancelLoading();
				addTrans = (AddTrans) msg.obj;
				if (addTrans != null) {
					// Only code 1000 fills the screen; any other code shows the server's message
					// and leaves the fields blank.
					if (addTrans.code.code == 1000) {
						if (addTrans.trans != null) {
							setUIData(addTrans.trans);
						}
					} else {
						showToast(addTrans.code.msg);
					}
				}

				break;
			case 3013:
				cancelLoading();
				if (msg.obj != null) {
					ConfirmTran confirm = (ConfirmTran) msg.obj;
					if (confirm.code != null) {
						if (confirm.code.code == 1000) {
							// Flags the transfer list screen to reload, so the new listing shows
							// there once this screen finishes.
							TransQuaListActivity.refeshTranQuaList = true;
							showToast("债权挂牌成功！");
							dismissPop();
							finish();
						} else {
							showToast(confirm.code.msg);
						}
					}
				}

				break;
			}
			// Returning false lets the plain Handler's own handleMessage run as well, which does
			// nothing here.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_transfer_layout);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_year_rate = (TextView) findViewById(R.id.interest);
		tv_left_days = (TextView) findViewById(R.id.tv_day);
		tv_transfer_money = (TextView) findViewById(R.id.limit);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		img_subtract = (ImageView) findViewById(R.id.subtract);
		img_add = (ImageView) findViewById(R.id.add);
		tv_prift = (TextView) findViewById(R.id.text_shouyi);
		tv_text_desc = (TextView) findViewById(R.id.text_desc);
		tv_transfer_price = (TextView) findViewById(R.id.trasfer_price);
		tv_cal_way = (TextView) findViewById(R.id.cal_way);
		et_year_rate = (EditText) findViewById(R.id.transfer_year_rate);
		transfer_button = (Button) findViewById(R.id.rush_transfer);
		btn_back = (Button) findViewById(R.id.transfer_back);
		btn_detail = (Button) findViewById(R.id.detail_button);

		btn_back.setOnClickListener(this);
		transfer_button.setOnClickListener(this);
		img_subtract.setOnClickListener(this);
		tv_cal_way.setOnClickListener(this);
		img_add.setOnClickListener(this);
		btn_detail.setOnClickListener(this);

		ll_bg = (LinearLayout) this.findViewById(R.id.ll_bg);
		// Central recalculation point: setUIData, both buttons and typing all end up here, through
		// setText or key input.
		et_year_rate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String numStr = s.toString().trim();

				// An emptied field is rewritten as "0". That setText runs this watcher again with
				// "0".
				if (YLBConversionUtils.isNullOrEmpter(numStr)) {
					numStr = "0";
					et_year_rate.setText(numStr);
				}
				// 转换成float数值
				float num;
				try {
					// Partial input such as "." fails to parse and is ignored until it becomes a
					// number.
					num = Float.valueOf(numStr);
				} catch (NumberFormatException e) {
					return;
				}
				// Before the holding has loaded there is no original rate to compare against, so
				// nothing is recomputed.
				if (addTrans == null || addTrans.trans == null) {
					return;
				}

				// The allowed band is the original rate plus or minus 5 points; with an original
				// rate of 10, minus is disabled at 5 or below and plus at 15 or above.
				if (num <= addTrans.trans.rate - 5f) {
					img_subtract.setEnabled(false);
					img_subtract.setBackgroundColor(Color.parseColor("#E1E6EB"));

				} else {
					img_subtract.setEnabled(true);
					img_subtract.setBackgroundColor(Color.parseColor("#00AAEF"));
				}
				if (num >= addTrans.trans.rate + 5f) {
					img_add.setEnabled(false);
					img_add.setBackgroundColor(Color.parseColor("#E1E6EB"));
				} else {
					img_add.setEnabled(true);
					img_add.setBackgroundColor(Color.parseColor("#00AAEF"));
				}

				// transferPrice must run first, because getMoneyAfterSuccess subtracts the fee
				// from the getMoney it stores.
				transferPrice(numStr);
				getMoneyAfterSuccess();

			}

		});

	}

	@Override
	public void initData() {
		super.initData();
		// Missing extras default to 0 for both ids.
		id = getIntent().getIntExtra(INPUT_PID, 0);
		buyId = getIntent().getIntExtra(BUY_ID, 0);
		projectDetailUrl = getIntent().getStringExtra(PRO_DETAIL_URL);
		tv_cal_way.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_cal_way.getPaint().setAntiAlias(true);// 抗锯齿
	}

	@Override
	public void doHttp() {
		super.doHttp();
		showLoading();
		// The reply arrives in the handler as what 3012.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.rushTransfer(getAccountID(), buyId);
		getDataFromCacheThen2Url(loadUrl, handler, 3012, true, "rushTransfer");
	}

	/**
	 * Fills the static labels from the loaded holding and seeds the rate field with the original
	 * rate.
	 */
	private void setUIData(AddTrans.Tans tans) {
		tv_title.setText(tans.title);
		tv_year_rate.setText(new StringBuilder().append(String.valueOf(tans.rate)).append("%"));
		tv_left_days.setText(new StringBuilder().append(tans.left).append("天"));
		tv_transfer_money.setText(new StringBuilder().append(YLBConversionUtils.getStringByFloat(tans.transMoney, 2)).append("元"));
		tv_fee.setText(new StringBuilder().append(YLBConversionUtils.getStringByFloat(tans.fee, 2)).append("元"));
		// setText fires the watcher synchronously, so the field getMoney and the price label are
		// already computed from this rate before the next line runs.
		et_year_rate.setText(String.valueOf(tans.rate));

		// Price = amount × (original rate × days left + 36500) / (new rate × days left + 36500).
		// Example: 10000 yuan at 10% with 73 days left, offered at 12%, gives 10000 × 37230 /
		// 37376 ≈ 9960.94; at the original rate the ratio is 1 and the price equals the amount.
		// This local value shadows the field and feeds only transferMoneyFormatStr and the label
		// below.
		float getMoney = addTrans.trans.transMoney * (addTrans.trans.rate * addTrans.trans.left + 36500f)
				/ (Float.parseFloat(et_year_rate.getText().toString()) * addTrans.trans.left + 36500f);
		DecimalFormat formatMoney = new DecimalFormat("0.00");
		transferMoneyFormatStr = formatMoney.format(getMoney);

		tv_transfer_price.setText("转让价格：" + transferMoneyFormatStr + "元");
		// Reads the field getMoney set by the watcher, not the local value above.
		getMoneyAfterSuccess();

	}

	/**
	 * Uses the same price formula as setUIData but stores the result in the field, for
	 * getMoneyAfterSuccess and the popup. With days left above zero, a higher rate gives a lower
	 * price and a lower rate a higher one.
	 */
	private void transferPrice(String rateStr) {
		getMoney = addTrans.trans.transMoney * (addTrans.trans.rate * addTrans.trans.left + 36500f)
				/ (Float.parseFloat(rateStr) * addTrans.trans.left + 36500f);
		DecimalFormat formatMoney = new DecimalFormat("0.00");
		transferMoneyFormatStr = formatMoney.format(getMoney);

		tv_transfer_price.setText("转让价格" + transferMoneyFormatStr + "元");
	}

	private void getMoneyAfterSuccess() {
		String rateStr = et_year_rate.getText().toString();
		// Net proceeds are the price minus the fee; for example 9960.94 − 20.00 gives "9940.94",
		// which is kept in formatStr for the confirmation popup.
		float getMoneyAfterTransferSuccess = getMoney - addTrans.trans.fee;
		DecimalFormat format = new DecimalFormat("0.00");
		formatStr = format.format(getMoneyAfterTransferSuccess);
		String dataStr = "转让成功后可得：" + YLBConversionUtils.getStringByFloat(getMoney, 2) + "-" + YLBConversionUtils.getStringByFloat(addTrans.trans.fee, 2)
				+ "≈" + formatStr + "元";
		// Highlights just the net figure: the span runs from the character after the last "≈" up
		// to the last "元", so in "…-20.00≈9940.94元" it covers "9940.94".
		SpannableString textStr = SpannableUtil.buildTextString(this, dataStr, dataStr.lastIndexOf("≈") + 1, dataStr.lastIndexOf("元"), "#FFB74D");
		tv_prift.setText(textStr);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.detail_button:
			startActivity(WebActivity.createIntent(this, projectDetailUrl, "项目详情", "返回", false));
			break;
		case R.id.cal_way:
			// Needs addTrans loaded, since the page address comes from the holding.
			startActivity(WebActivity.createIntent(this, addTrans.trans.intro_url, "计算方式", "返回", false));
			setPageSwitchAnim(3, true);
			break;
		case R.id.transfer_back:
			onBackPressed();
			break;
		case R.id.subtract:
			// Re-enables the buttons first; the watcher fired by setText below disables whichever
			// one the new value puts at a band edge.
			setButtonColorChange();
			String numString = et_year_rate.getText().toString();

			if (YLBConversionUtils.isNullOrEmpter(numString)) {
				numString = "0";
				et_year_rate.setText(numString);
			}
			// 如果大于5才可以减
			if (Float.valueOf(numString) - 5 > 0.0f) {

				// The guard above requires a value above 5 in absolute terms, and the band check
				// follows. Example: with an original rate of 10 and a field value of 6, num
				// becomes 5, which is not below 5, so "5.0" is written and the watcher then
				// disables minus.
				num = Float.valueOf(numString) - 1;

				// A step that would go below the band keeps the old value and disables minus
				// directly.
				if (num < addTrans.trans.rate - 5f) {
					num = Float.valueOf(numString);
					img_subtract.setEnabled(false);
					img_subtract.setBackgroundColor(Color.parseColor("#E1E6EB"));

				}
				// 更新利率
				et_year_rate.setText(String.valueOf(num));
			}
			break;
		case R.id.add:
			setButtonColorChange();
			String numString2 = et_year_rate.getText().toString();

			if (YLBConversionUtils.isNullOrEmpter(numString2)) {
				numString2 = "0";
			}

			// 转换成float数值
			num = Float.valueOf(numString2) + 1;
			img_subtract.setBackgroundColor(Color.parseColor("#00AAEF"));

			// Example: with an original rate of 10, a field value of 15 gives 16, which is past
			// the band, so the value stays 15 and plus is disabled; from 14 the result 15 is
			// written and the watcher disables plus. An empty field is treated as 0 here but not
			// written back.
			if (num > addTrans.trans.rate + 5f) {

				num = Float.valueOf(numString2);
				img_add.setEnabled(false);
				img_add.setBackgroundColor(Color.parseColor("#E1E6EB"));
			}
			// 更新利率
			et_year_rate.setText(String.valueOf(num));
			break;
		case R.id.rush_transfer:

			showSureTransferDialog();

			break;
		default:
			break;
		}
	}

	/**
	 * Always re-enables minus; re-enables plus only when the field holds a number below the upper
	 * band edge.
	 */
	public void setButtonColorChange() {

		img_subtract.setBackgroundColor(Color.parseColor("#00AAEF"));
		img_subtract.setEnabled(true);

		String numString3 = et_year_rate.getText().toString();

		if (!YLBConversionUtils.isNullOrEmpter(numString3)) {
			if (Float.parseFloat(numString3) < addTrans.trans.rate + 5f) {
				img_add.setBackgroundColor(Color.parseColor("#00AAEF"));
				img_add.setEnabled(true);
			}
		}
	}

	/**
	 * Builds the launch intent; pid, buyId and the project detail page address travel as extras
	 * that initData reads back.
	 */
	public static Intent createIntent(Context context, int pid, int buyId, String proDetailUrl) {
		Intent intent = new Intent(context, TransferDetailActivity.class);
		intent.putExtra(INPUT_PID, pid);
		intent.putExtra(BUY_ID, buyId);
		intent.putExtra(PRO_DETAIL_URL, proDetailUrl);
		return intent;
	}

	/**
	 * formatStr comes from the latest getMoneyAfterSuccess; before any calculation it is null and
	 * the amount is left empty.
	 */
	private void showSureTransferDialog() {
		String moneyStr = "";

		if (!YLBConversionUtils.isNullOrEmpter(formatStr)) {
			moneyStr = StringUtil.NumTotString(formatStr);
		}
		String dataStr = "全部转让后,您将获得" + moneyStr + "元";
		// The amount starts at index 10, right after the ten-character prefix "全部转让后,您将获得", and
		// the span covers exactly its length.
		SpannableString spanStr = SpannableUtil.buildTextString(this, dataStr, 10, 10 + moneyStr.length(), "#FFB74D");
		popWindow = YLBConversionUtils.getPopupWindowByResId(this, R.layout.transfer_invest_dialog);

		popWindow.showAtLocation((View) findViewById(R.id.transfer_invest_layout), Gravity.CENTER, 0, 0);
		((TextView) popWindow.getContentView().findViewById(R.id.text_desc)).setText(spanStr);
		// 设置背景颜色变暗
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
		// ll_bg stays visible as long as the popup is up; dismissPop hides it again.
		ll_bg.setVisibility(View.VISIBLE);

		popWindow.getContentView().findViewById(R.id.think_again).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPop();
			}
		});

		// Confirming submits the rate; the popup stays open until a successful 3013 reply closes
		// it.
		popWindow.getContentView().findViewById(R.id.sure_transfer).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				sureTransfer();

			}

		});
	}

	private void sureTransfer() {
		String transfer_rate = et_year_rate.getText().toString();
		// Sends the field text as typed, together with the full transfer amount; the reply comes
		// back as what 3013.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.submitTransfer(getAccountID(), buyId, addTrans.trans.transMoney + "", transfer_rate);
		getDataFromCacheThen2Url(loadUrl, handler, 3013, true, "submitTransfer");
	}

	/**
	 * Does nothing when no popup was ever created; otherwise it closes the popup and undoes the
	 * background changes.
	 */
	private void dismissPop() {
		if (popWindow != null) {
			popWindow.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
			ll_bg.setVisibility(View.GONE);
		}
	}

	/**
	 * Also runs from the back button in the layout.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		setPageSwitchAnim(4, true);
	}
}
