/*
 * Shows and edits the user's postal address as a province/city field and a street field. Opened
 * without province and city extras, doHttp fetches the stored address (reply case 3006), and
 * setUserAddress fills and locks the form. Opened through createIntent with values, onResume
 * writes them into the province/city field instead. Submitting raises the spinner, saves the
 * street text locally under "address@" plus the uid, and sends an update. The reply (case 3002)
 * either closes the page on code 1000 or shows the server message. showButton and showRotateLoaing
 * swap the submit button and the spinner.
 */
package com.zenvaro.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.activity.user.SelectProvinceActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.UpdateAddress;
import com.zenvaro.android.model.UserAddress;
import com.zenvaro.android.utils.SharedPrefencesHelper;
import com.zenvaro.android.utils.StringUtil;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class ContactAddressActivity extends YLBBaseActivity implements
		View.OnClickListener {
	private static final String ADDRESS_PRO = "PRO";
	private static final String ADDRESS_CITY = "CITY";
	private UserAddress info;
	private EditText tv_select_province_city, et_detail_address;
	private Button btn_update, btn_back, btn_edit;
	private AccountManager accountManager;
	private String pro, city;
	private String detailAddress;
	private RelativeLayout mLayout_Rotate;
	private UpdateAddress response;
	private boolean isEdit = false;
	/**
	 * Points at the live screen. onDestroy clears it only while it still refers to this object, so
	 * an older screen destroyed after a newer one was created leaves the newer reference in place.
	 */
	public static ContactAddressActivity instance;

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3002:
				cancelLoading();
				showButton();
				response = (UpdateAddress) msg.obj;
				if (response != null) {
					// On 1000, the success code, afterClickSave locks the form and finishes the
					// screen; any other code shows the server's message.
					if (response.code.code == 1000) {
						showToast("成功");
						afterClickSave();
					} else {
						showToast(response.code.msg + "");
					}
				}
				break;
			case 3006:
				cancelLoading();
				info = (UserAddress) msg.obj;
				if (info != null) {
					if (info.code.code == 1000) {
						// A reply without addressName leaves the form empty and editable, as laid
						// out.
						if (info.addressName != null)
							setUserAddress(info.addressName);
					} else {
						showToast(info.code.msg + "");
					}
				}
				break;
			// Brings back the submit button without touching the loading indicator.
			case 10003:
				showButton();
			}
			return false;
		}
	});

	private void showButton() {
		mLayout_Rotate.setVisibility(View.GONE);
		btn_update.setVisibility(View.VISIBLE);
	}

	private void showRotateLoaing() {
		mLayout_Rotate.setVisibility(View.VISIBLE);
		btn_update.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_address_layout);
		instance = this;
		init();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tv_select_province_city = (EditText) findViewById(R.id.write_address);
		et_detail_address = (EditText) findViewById(R.id.detail_address);
		btn_update = (Button) findViewById(R.id.address_submit_button);
		btn_back = (Button) findViewById(R.id.iv_back);
		btn_edit = (Button) findViewById(R.id.btn_edit);
		mLayout_Rotate = (RelativeLayout) findViewById(R.id.rotate_layout);
	}

	public void initData() {
		super.initData();
		accountManager = AccountManager.getInstance(this);
		tv_select_province_city.setOnClickListener(this);
		btn_update.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		pro = getIntent().getStringExtra(ADDRESS_PRO);
		city = getIntent().getStringExtra(ADDRESS_CITY);
	}

	public void doHttp() {
		super.doHttp();
		// The stored address is fetched only when neither province nor city was passed in; passed
		// values are shown by onResume instead.
		if (StringUtil.equalsNullOrEmpty(pro)
				&& StringUtil.equalsNullOrEmpty(city)) {
			showLoading();
			ArrayList<String> loadUrl = YLBAllURLNameUtils
					.getUserAddress(accountManager.getUid());
			getDataByUrl(loadUrl, handler,
					3006);
		}
	}

	public void updateUserAddress() {
		detailAddress = et_detail_address.getText().toString();
		// A street made only of spaces counts as empty, and the button comes back so the user can
		// retry.
		if (YLBConversionUtils.isNullOrEmpter(detailAddress.trim())) {
			showButton();
			showToast("地址必须填写完整");
		} else {
			// The text is saved before any request is sent, so onResume can restore it even if the
			// update fails.
			SharedPrefencesHelper.save(ContactAddressActivity.this,
					"address@" + accountManager.getUid(), detailAddress);
			// This test is for null, unlike the empty-string checks in doHttp and onResume, so
			// extras of "" take the second branch and are sent as given.
			if (pro == null && city == null) {
				// With no extras, the province and city from the earlier fetch are reused. If
				// neither is known, no request is sent and the button simply reappears.
				if (info != null && info.addressName != null
						&& (info.addressName.province != null
						|| info.addressName.city != null)) {
					ArrayList<String> loadUrl = YLBAllURLNameUtils
							.updateAddress(detailAddress,
									info.addressName.province,
									info.addressName.city,
									accountManager.getUid());
					getDataByUrl(loadUrl, handler,
							3002);
				} else {
					showButton();
				}
			} else {
				showLoading();
				ArrayList<String> loadUrl = YLBAllURLNameUtils.updateAddress(
						detailAddress, pro, city, accountManager.getUid());
				getDataByUrl(loadUrl, handler,
						3002);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		String str = SharedPrefencesHelper.read(ContactAddressActivity.this,
				"address@" + accountManager.getUid());
		// && binds tighter than ||, so this runs when both extras are non-empty or once a street
		// has been submitted. Example: pro "A" and city "A" shows just "A"; pro "A" and city "B"
		// shows "AB".
		if (!StringUtil.equalsNullOrEmpty(pro)
				&& !StringUtil.equalsNullOrEmpty(city)
				|| !StringUtil.equalsNullOrEmpty(detailAddress)) {
			if (StringUtil.equalsNullOrEmpty(pro)) {
				et_detail_address.setText(str);
			} else if (pro.equals(city)) {
				tv_select_province_city.setText(pro);
				et_detail_address.setText(str);
			} else {
				tv_select_province_city.setText(pro + "" + city);
				et_detail_address.setText(str);
				tv_select_province_city.postInvalidate();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			showButton();
			onBackPressed();
			break;
		case R.id.btn_edit:
			afterClickEdit();
			break;
		case R.id.write_address:
			startActivity(new Intent(ContactAddressActivity.this,
					SelectProvinceActivity.class));
			break;
		case R.id.address_submit_button:
			// The spinner goes up first; updateUserAddress takes it down again on each branch that
			// sends no request.
			showRotateLoaing();
			updateUserAddress();
			break;
		}
	}

	public static Intent createIntent(Context context, String pro, String city) {
		Intent intent = new Intent(context, ContactAddressActivity.class);
		intent.putExtra(ADDRESS_PRO, pro);
		intent.putExtra(ADDRESS_CITY, city);
		return intent;
	}

	@Override
	public void onBackPressed() {
		finish();
		showButton();
		setPageSwitchAnim(4, true);
	}

	private void afterClickSave() {
		btn_update.setVisibility(View.GONE);
		btn_edit.setVisibility(View.VISIBLE);
		et_detail_address.setEnabled(false);
		tv_select_province_city.setEnabled(false);
		finish();
	}

	private void afterClickEdit() {
		btn_update.setVisibility(View.VISIBLE);
		btn_edit.setVisibility(View.GONE);
		tv_select_province_city.setEnabled(true);
		et_detail_address.setEnabled(true);
	}

	public void setUserAddress(UserAddress.Address address) {
		// "".equals is false for null, so a field that is null rather than empty sends the address
		// to the display branch.
		if ("".equals(address.province) && "".equals(address.city)
				&& "".equals(address.street)) {
			tv_select_province_city.setEnabled(true);
			et_detail_address.setEnabled(true);
			btn_edit.setVisibility(View.GONE);
		} else {
			// A null province shows only the city. A province equal to the city is shown once:
			// province "X" with city "X" shows "X".
			if (address.province == null) {
				tv_select_province_city.setText(address.city);
			} else if (address.province.equals(address.city)) {
				tv_select_province_city.setText(address.province);
			} else {
				tv_select_province_city.setText(address.province + ""
						+ address.city);
			}

			et_detail_address.setText(address.street);
			// A loaded address stays read-only until the edit button calls afterClickEdit.
			tv_select_province_city.setEnabled(false);
			et_detail_address.setEnabled(false);
			btn_edit.setVisibility(View.VISIBLE);
			btn_update.setVisibility(View.GONE);
		}
	}

}
