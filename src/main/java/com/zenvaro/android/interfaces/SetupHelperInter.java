/*
 * HelperInter typed to StartBean, adding a gesture-password step and a setup step, each taking a
 * Context, DataCacheManager and string.
 */
package com.zenvaro.android.interfaces;

import android.content.Context;

import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.module.StartBean;

public interface SetupHelperInter extends HelperInter<StartBean> {
    void openGesture(Context context, DataCacheManager cacheManager, String gesturePassword);

    void initSetup(Context context, DataCacheManager cacheManager, String token);
}
