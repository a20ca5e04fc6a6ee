/*
 * Lists all provinces and passes the chosen one to SelectCityActivity. doHttp requests the full
 * province list under code 3000. The handler stores the result in the public list field and
 * refreshes ProviceListAdapter, which reads that field directly. A tap on a row passes that
 * province's name and id to SelectCityActivity.createIntent and then finishes this screen, so it
 * is no longer on the back stack below the city list.
 */
package com.zenvaro.android.activity.user;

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
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.Province;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceActivity extends YLBBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Stored in each row's tag so that recycled rows reuse their TextView.
	 */
	public static class ProViewHolder {
		public TextView textView;
	}

	public class ProviceListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Gives 0 until the handler fills list, so no rows are drawn and getView never reads a
			// null list.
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
			// Inflates and tags a new row only when the ListView has none to recycle; otherwise it
			// reuses the holder from the tag.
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
			Province.ProvinceName provinceName = list.get(position);
			// Only proName is shown; proId is read later, when the row is tapped.
			holder.textView.setText(provinceName.proName);
			return convertView;
		}

	}

	private PullableListView provinceListView;
	private ProviceListAdapter adapter;
	private Province info;
	public List<Province.ProvinceName> list;
	private Button btn_back;
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3000:
				cancelLoading();
				info = (Province) msg.obj;
				// A null result or a null provinceName keeps the previous list, so the refresh
				// redraws what was already there.
				if (info != null && info.provinceName != null) {
					list = info.provinceName;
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
		setContentView(R.layout.activity_select_provice_layout);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		provinceListView = (PullableListView) findViewById(R.id.listview_province);
		btn_back = (Button) findViewById(R.id.pro_img_back);
	}

	@Override
	public void initData() {
		super.initData();
		// initData relies on initWidget having already set provinceListView and btn_back.
		adapter = new ProviceListAdapter();
		provinceListView.setAdapter(adapter);
		provinceListView.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		showLoading();
		// The request takes no arguments, and its code 3000 must match the handler's case.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getAllProvince();
		getDataFromCacheThen2Url(loadUrl, handler,
				3000, true, "getAllProvince");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For example, tapping position 2 sends list.get(2)'s proName and proId as the "name" and
		// "pid" extras that SelectCityActivity.initData reads.
		Province.ProvinceName provinceName = list.get(position);
		startActivity(SelectCityActivity.createIntent(this, provinceName.proName, provinceName.proId));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pro_img_back:
			finish();
			break;

		default:
			break;
		}
	}

}
