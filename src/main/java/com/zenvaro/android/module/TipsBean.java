/*
 * Holds an error's encoded code, translated text, raw content and numeric code, and formats the
 * text and code for display.
 */
package com.zenvaro.android.module;

public class TipsBean {

    public String content;
    public int errorCode;
    public String encode;
    public String trans;

    public TipsBean(String encode, String trans,String content,int errorCode) {
        this.encode = encode;
        this.trans = trans;
        this.content = content;
        this.errorCode = errorCode;
    }

    /**
     * 获取带code的信息
     * @return
     */
    public String getErrorMsg(){
        // Appends the code in parentheses: trans "Timeout" and encode "E12" give "Timeout(E12)".
        return trans+"("+encode+")";
    }

    /**
     * 转换后的信息
     * @return
     */
    public String getTransMsg(){
        return trans;
    }

}
