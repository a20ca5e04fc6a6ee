/*
 * Raw-typed HelperInter that builds two Adapters, each from a Context, a refresh flag and a
 * CallBack.
 */
package com.zenvaro.android.interfaces;

import android.content.Context;

import com.zenvaro.android.basemodule.baseadapter.Adapter;

public interface MessageHelperInter extends HelperInter {
    Adapter getMsgAdapter(Context context, boolean isRefresh, CallBack onMessageRefreshListener);

    Adapter getNoticeAdapter(Context context, boolean isRefresh, CallBack onNoticeRefreshListener);
}
