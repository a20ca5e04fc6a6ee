/*
 * Single-method callback that hands one value of type T onward.
 */
package com.zenvaro.android.interfaces;

public interface CallBack<T> {
    void handlerObtain(T data);
}
