/*
 * Callback receiving the current progress value together with its maximum.
 */
package com.zenvaro.android.widget;

public interface OnProgressBarListener {

    void onProgressChange(int current, int max);

}
