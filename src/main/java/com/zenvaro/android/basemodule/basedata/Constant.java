/*
 * Holds app-wide constants: request and result codes for a refresh, a zero delay time, and
 * TOKEN_OUT_OF_DATE.
 */
package com.zenvaro.android.basemodule.basedata;

public class Constant {

    public class RequestCode {
        public static final int REQUEST_REFRESH  = 12345;
    }

    public class ResultCode {
        public static final int RESULT_REFRESH  = 54321;
    }

    public static final long DELAYTIME = 0;

    public static final int TOKEN_OUT_OF_DATE = 3000;
}
