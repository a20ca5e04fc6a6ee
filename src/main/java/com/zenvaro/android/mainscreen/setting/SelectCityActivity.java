/*
 * Second step of picking an address: lists the cities of one province and passes the chosen city
 * on to ContactAddressActivity. The province id and name arrive in the intent built by
 * createIntent. initIntentAndMemData reads them and attaches an empty adapter, doInitBaseHttp asks
 * for that province's cities, and onResponse fills the adapter. A tap replaces any open
 * ContactAddressActivity with a new one that carries the province and city, then closes this
 * screen.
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
import com.zenvaro.android.module.City;

import java.util.List;

public class SelectCityActivity extends YLBBaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.city_list)
    ListView cityList;

    Adapter<City.CityName> adapter;
    private static final String PROVIN_PID = "pid";
    private static final String PROVIN_NAME = "name";
    private int provinceId;
    private String proName;

    private City city;
    List<City.CityName> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        setToolbarTitle("选择城市");
        cityList.setOnItemClickListener(this);
        // Defaults to 0 when the extra is missing. This is the id the city request is made with.
        provinceId = getIntent().getIntExtra(PROVIN_PID, 0);
        proName = getIntent().getStringExtra(PROVIN_NAME);
        adapter = new Adapter<City.CityName>(this,R.layout.province_list_item) {
            @Override
            protected void convert(AdapterHelper helper, City.CityName item) {
                helper.setText(R.id.provi_id, item.name);
            }
        };
        cityList.setAdapter(adapter);
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        dataUtils.getAllCities(provinceId,true,false,this);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if(response instanceof City) {
            city = (City) response;
            // Rows are added only for a 1000 status with a non-null list. Other replies leave the
            // list as it was.
            if (city.code.code == 1000 && city.cityName != null) {
                list = city.cityName;
                adapter.addAll(city.cityName);
            }
        }
    }

    public static Intent createIntent(Context packageContext, String proName,int pid) {
        Intent intent = new Intent(packageContext, SelectCityActivity.class);
        intent.putExtra(PROVIN_NAME,proName);
        intent.putExtra(PROVIN_PID,pid);
        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City.CityName info = (City.CityName) parent.getAdapter().getItem(position);
        // Finishing the existing instance first leaves only the newly started
        // ContactAddressActivity open, showing the chosen province and city.
        if(ContactAddressActivity.instance != null){
            ContactAddressActivity.instance.finish();
        }
        startActivity(ContactAddressActivity.createIntent(this,proName, info.name,true));
        finish();
    }
}
