/*
 * Optional hooks for an implementer to set up widgets, intent data and HTTP, and to handle clicks.
 * Each one does nothing by default.
 */
package com.zenvaro.android.basemodule.iimp;

import android.view.View;

public interface IInit {

	/**
	 * 这是初始化成员的方法，在方法中实现初始化成员赋值的一些操作
	 */
	default void initWidget(View... view) {}

	/**
	 * 这里是处理数据，或设置数据的地方
	 */
	default void initIntentAndMemData() {}

	/**
	 * 处理控件点击事件
	 */
	default void onViewClick(View v) {}
	
	default void doInitBaseHttp() {}
}
