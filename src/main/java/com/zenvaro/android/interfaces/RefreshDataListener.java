/*
 * Registry contract mapping int location constants to RefreshDataImp pages, refreshed by position
 * or all together.
 */
package com.zenvaro.android.interfaces;

public interface RefreshDataListener {
    int HOME_LOCATION = 0;
    int INVEST_RECORD_LOCATION = 1;
    int MY_OTHERINVEST_LOCATION = 2;


    void register(int location, RefreshDataImp pager);

    void unRegister(int location);

    void refreshDataByPosition(int position);

    void refreshAllData();
}
