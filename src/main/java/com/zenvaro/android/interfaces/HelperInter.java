/*
 * Generic helper contract with one method receiving a T value.
 */
package com.zenvaro.android.interfaces;

public interface HelperInter<T> {
    void doDataWithOutUI(T data);
}
