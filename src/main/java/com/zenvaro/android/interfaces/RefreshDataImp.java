/*
 * Implemented by pages that reload their data when onRefreshData is called.
 */
package com.zenvaro.android.interfaces;

public interface RefreshDataImp {
    void onRefreshData();
}
