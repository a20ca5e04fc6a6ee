/*
 * Callbacks for a press going down and coming up within a parent.
 */
package com.zenvaro.android.widget;

public interface OnWaveToRunListener {

	public void onDownInParent();
	
	public void onUpInParent();
	
}
