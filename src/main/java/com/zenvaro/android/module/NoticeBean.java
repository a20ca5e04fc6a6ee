/*
 * Holds a send string and a Params object with one success string.
 */
package com.zenvaro.android.module;

public class NoticeBean {
    public String send;
    public Params params;
    public class Params{
        public String success;
    }
}
