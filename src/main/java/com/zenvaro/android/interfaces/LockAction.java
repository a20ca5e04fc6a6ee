/*
 * Integer action codes SET, RESET and CHECK, valued 0, 1 and 2.
 */
package com.zenvaro.android.interfaces;

public interface LockAction {
    int SET = 0x0000;
    int RESET = 0x0001;
    int CHECK = 0x0002;
}
