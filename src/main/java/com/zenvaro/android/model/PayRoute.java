/*
 * Gson model of a reply whose result names the platform as a string.
 */
package com.zenvaro.android.model;

public class PayRoute {

    public int errcode;
    public String errmsg;
    public Info result;
    public class Info{
        //new  新通道
        //old  老通道
        public String platform;
    }
}
