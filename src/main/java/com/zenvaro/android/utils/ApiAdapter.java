/*
 * Adapter for the API-version list: each string is shown centred in a simple text row. The row
 * gets an ApiClickListener holding this adapter, which carries the config and dialog that the
 * listener acts on.
 */
package com.zenvaro.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.widget.SelectDialog;

import java.util.List;

class ApiAdapter extends Adapter<String> {
	final AppBaseNetConfig config;
	final SelectDialog selectDialog;

	ApiAdapter(AppBaseNetConfig config, Context context, List<String> data,
			int[] layouts, final SelectDialog selectDialog) {
		super(context, data, layouts);
		this.config = config;
		this.selectDialog = selectDialog;
	}

	@Override
	protected void convert(AdapterHelper helper, String item) {
		helper.setText(android.R.id.text1, item);
		((TextView) helper.getView(android.R.id.text1)).setGravity(Gravity.CENTER);
		// A new listener per bind captures that row's item.
		helper.getItemView().setOnClickListener(new ApiClickListener(this, item));
	}
}
