/*
 * First step of picking an address: lists the provinces and opens the city list for the one
 * tapped. initIntentAndMemData attaches an empty adapter that shows each proName, doInitBaseHttp
 * requests the provinces, and onResponse adds them when they arrive. A tap passes the province
 * name and id to SelectCityActivity and finishes this screen, so it does not stay in the back
 * stack.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.baseadapter.Adapter;
import com.zenvaro.android.basemodule.baseadapter.AdapterHelper;
import com.zenvaro.android.module.Province;

public class SelectProvinceActivity extends YLBBaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.province_list)
    ListView provinceList;
    Adapter<Province.ProvinceName> adapter;
    private Province province;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        setToolbarTitle("选择省份");
        provinceList.setOnItemClickListener(this);
        adapter = new Adapter<Province.ProvinceName>(this, R.layout.province_list_item) {
            @Override
            protected void convert(AdapterHelper helper, Province.ProvinceName item) {
                helper.setText(R.id.provi_id, item.proName);
            }
        };
        provinceList.setAdapter(adapter);
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.getAllProvices(true, false, this);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if(response instanceof Province) {
            province = (Province) response;
            // Rows are added only for a 1000 status with a non-null list. Other replies leave the
            // list as it was.
            if (province.code.code == 1000 && province.provinceName != null) {
                adapter.addAll(province.provinceName);
            }
        }
    }
    public static Intent createIntent(Context packageContext) {
        Intent intent = new Intent(packageContext, SelectProvinceActivity.class);
        return intent;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Province.ProvinceName info = (Province.ProvinceName) parent.getAdapter().getItem(position);
        // The id passed here becomes SelectCityActivity's pid extra, which that screen uses to
        // request the province's cities.
        startActivity(SelectCityActivity.createIntent(this, info.proName, info.proId));
        finish();
    }
}
