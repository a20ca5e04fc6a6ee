/*
 * Checked IOException subtype with no message and no members of its own.
 */
package com.zenvaro.android.chinapay;

import java.io.IOException;

@SuppressWarnings("serial")
public class CEStreamExhausted extends IOException {
}
