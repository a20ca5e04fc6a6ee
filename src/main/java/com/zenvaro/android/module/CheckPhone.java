/*
 * A BaseBean reply with one extra boolean, isShowToast, which starts false.
 */
package com.zenvaro.android.module;

public class CheckPhone extends BaseBean {
	public boolean isShowToast;
}
