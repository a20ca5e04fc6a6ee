/*
 * Helper contract typed to IndexPage: alongside doDataWithOutUI it declares clearing, status-bar
 * setup for a SimpleTitleBaseFragment, a ViewPagerAdapter factory, opening reward and message
 * pages from a Context, and a version update using DataCacheManager.
 */
package com.zenvaro.android.interfaces;

import android.content.Context;

import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseFragment;
import com.zenvaro.android.basemodule.baseadapter.ViewPagerAdapter;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.module.IndexPage;

public interface HomeHelperInter extends HelperInter<IndexPage> {
    void clear();

    void configStatusbar(SimpleTitleBaseFragment fragment, IndexPage.Info bean, int bgColor, boolean isAction);

    ViewPagerAdapter getCyclePicAdapter(Context context);

    void jumpToReward(Context context, int rewardtype);

    void jumpToMessagePage(Context context, boolean isMessageType);

    void updateVersion(DataCacheManager cacheManager, IndexPage indexpage);
}
