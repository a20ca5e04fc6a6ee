/*
 * Declares hooks for HTTP calls, SDK setup, widget and data initialization, and view clicks.
 */
package com.zenvaro.android.base.iinterface;

import android.view.View;

/**
 * 定义了InitACT继承的一些方法(预留)
 */
public interface YLBIInit {

	public void doHttp();

	public void initSDK();

	public void initWidget();

	public void initData();

	public void onViewClick(View v);

}
