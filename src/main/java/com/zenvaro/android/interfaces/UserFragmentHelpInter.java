/*
 * Raw-typed HelperInter with three view-control methods taking a Context: two also take the
 * DataCacheManager with a MyGifView or View, one takes two Views.
 */
package com.zenvaro.android.interfaces;

import android.content.Context;
import android.view.View;

import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.widget.MyGifView;

public interface UserFragmentHelpInter extends HelperInter {
    void controlLinghuobaoIcon(Context content, DataCacheManager cacheManager, MyGifView gif_linghuobao);

    void controlNewTip(Context context, DataCacheManager cacheManager, View rl_invite);

    void bolangAnimation(Context context, View focusView, View iv_bubble);
}
