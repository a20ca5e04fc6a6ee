/*
 * Shows the cities of one province and sends the chosen city on to the contact-address screen.
 * createIntent writes the province name and id as extras, and initData reads them back. The id
 * drives the request made in doHttp, and the handler gets the result under code 3001, stores the
 * cities in the public list field and refreshes CityListAdapter, which reads that field directly.
 * A tap on a row closes any open ContactAddressActivity, starts a new one with the province and
 * city names, and finishes this screen.
 */
package com.zenvaro.android.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.setting.ContactAddressActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.City;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends YLBBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Kept in each row view's tag so that a recycled row reuses its TextView instead of looking it
	 * up again.
	 */
	public static class ProViewHolder {
		public TextView textView;
	}

	public class CityListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Gives 0 while list is still null, before the handler has delivered data, so the
			// ListView asks for no rows and getView never indexes a null list.
			return list != null && list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProViewHolder holder = null;
			// A null convertView means the ListView has no recycled row to offer, so a row is
			// inflated and its holder stored with setTag; otherwise the holder saved earlier is
			// read back.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.province_list_item, null);
				holder = new ProViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.provi_id);
				convertView.setTag(holder);
			} else {
				holder = (ProViewHolder) convertView.getTag();
			}
			City.CityName item = list.get(position);
			holder.textView.setText(item.name);
			return convertView;
		}
	}

	private static final String PROVIN_NAME = "name";
	private static final String PROVIN_PID = "pid";
	private PullableListView listView;
	private Button btn_back;
	private int provinceId;
	private String proName;
	private CityListAdapter adapter;
	private City info;
	public List<City.CityName> list;
	/**
	 * Built as a field during construction, so it uses the main thread's looper, and the adapter
	 * and list are only touched on the UI thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// city list loaded
			case 3001:
				cancelLoading();
				info = (City) msg.obj;
				// A null result or a null cityName leaves list as it was, and the refresh below
				// redraws the old contents, which on first load means no rows.
				if (info != null && info.cityName != null) {
					list = info.cityName;
				}
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city_layout);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		btn_back = (Button) findViewById(R.id.city_img_back);
		listView = (PullableListView) findViewById(R.id.listview_province);
	}

	@Override
	public void initData() {
		super.initData();
		// If the pid extra is missing this is 0, and that value goes to getAllCity unchanged.
		provinceId = getIntent().getIntExtra(PROVIN_PID, 0);
		proName = getIntent().getStringExtra(PROVIN_NAME);
		adapter = new CityListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		showLoading();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getAllCity(provinceId);
		// Code 3001 is the case the handler switches on, so the two numbers must match.
		getDataFromCacheThen2Url(loadUrl, handler,
				3001, true, "getAllCity");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_img_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City.CityName info = list.get(position);
		// The existing contact-address screen is closed before a new one is started, so two of
		// them are not left on the back stack.
		if (ContactAddressActivity.instance != null) {
			ContactAddressActivity.instance.finish();
		}
		// Only names go onward; the province id is not passed to the contact-address screen.
		startActivity(ContactAddressActivity.createIntent(this, proName,
				info.name));
		finish();
	}

	/**
	 * For example, createIntent(ctx, "X", 12) stores "X" under "name" and 12 under "pid", which
	 * initData reads back as proName and provinceId.
	 */
	public static Intent createIntent(Context context, String name, int pid) {
		Intent intent = new Intent(context, SelectCityActivity.class);
		intent.putExtra(PROVIN_NAME, name);
		intent.putExtra(PROVIN_PID, pid);
		return intent;
	}
}
