/*
 * Callback with one no-argument method, onPatternSuccess, for a successful pattern.
 */
package com.zenvaro.android.interfaces;

public interface LockPatternListener {
    void onPatternSuccess();
}
