package com.zenvaro.android.basemodule.iimp;

import android.app.Dialog;

public interface ILoading {

	/**
	 * get the loading view
     */
	Dialog getLoadingView();

	/**
	 * cancel the loading
     */
	Dialog cancelLoading();

	/**
	 * show loading
     */
	Dialog showLoading();

}
