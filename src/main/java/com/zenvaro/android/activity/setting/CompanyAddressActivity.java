/*
 * Shows a list of company entries, each row giving a title and an address. doHttp requests the
 * list, and the handler's 3005 case takes the reply. That case stores the reply's companyName list
 * in the shared list field and calls notifyDataSetChanged, so the inner adapter, which reads that
 * field directly, redraws. initData must create the adapter before a reply arrives, because the
 * handler calls it without a null check.
 */
package com.zenvaro.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.Company;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.android.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyAddressActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Row data read by the adapter; it stays null, and the list shows zero rows, until a reply
	 * with a non-null companyName list arrives.
	 */
	public List<Company.CompanyName> list;
	public Company info;
	public CompanyAddressListAdapter adapter;
	public PullableListView companyListView;
	public Button btn_back;

	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3005:
				cancelLoading();
				info = (Company) msg.obj;
				// A null reply or a null companyName keeps the previous list, but the adapter is
				// still told to refresh.
				if (info != null) {
					if (info.companyName != null)
						list = info.companyName;
				}
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_address);
		init();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		companyListView = (PullableListView) findViewById(R.id.listview_company);
		btn_back = (Button) findViewById(R.id.company_img_back);
	}

	@Override
	public void initData() {
		super.initData();
		btn_back.setOnClickListener(this);
		adapter = new CompanyAddressListAdapter();
		companyListView.setAdapter(adapter);
	}

	@Override
	public void doHttp() {
		super.doHttp();
		showLoading();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getCompanyAddress();
		// The result comes back to handler with what set to 3005, the case that fills the list.
		getDataFromCacheThen2Url(loadUrl, handler,
				3005, true,
				"getAllCity");
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, CompanyAddressActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_img_back:
			finish();
			break;
		}
	}

	/**
	 * Caches a row's two text views in the row view's tag so recycled rows skip findViewById.
	 */
	public static class CompanyHolder {
		public TextView title_textView, name_textView;
	}

	public class CompanyAddressListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty, so getView is never asked for a row before data
			// arrives.
			if (list != null) {
				if (list != null) {
					return list.size();
				}
			}
			return 0;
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
			CompanyHolder holder;
			// A row view is inflated only when ListView has none to recycle; a recycled view's
			// holder is read back from its tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.company_address_listitem, null);
				holder = new CompanyHolder();
				holder.title_textView = (TextView) convertView
						.findViewById(R.id.title);
				holder.name_textView = (TextView) convertView
						.findViewById(R.id.name);
				convertView.setTag(holder);

			} else {
				holder = (CompanyHolder) convertView.getTag();
			}
			Company.CompanyName item = list.get(position);
			holder.title_textView.setText(item.companyTitle);
			holder.name_textView.setText(item.companyAddress);
			return convertView;
		}
	}
}
