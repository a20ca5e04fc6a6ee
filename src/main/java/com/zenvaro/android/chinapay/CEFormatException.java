/*
 * Checked IOException subtype whose only member passes its message to the superclass.
 */
package com.zenvaro.android.chinapay;

import java.io.IOException;

@SuppressWarnings("serial")
public class CEFormatException extends IOException {
    public CEFormatException(String s) {
        super(s);
    }
}
