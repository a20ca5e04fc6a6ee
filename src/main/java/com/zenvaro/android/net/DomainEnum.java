/*
 * A single-constant enum used as a process-wide, changeable holder for the server domain.
 */
package com.zenvaro.android.net;

/**
 * 可在运行时替换的服务器域名。SERVICEIP 由灰度接口(AppBaseNetConfig.changeDomain)
 * 或本地调试设置写入，Config.getURL(5) 读取。
 */
public enum DomainEnum {
    SERVICEIP("");

    private String url;

    DomainEnum(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The new value lives in memory only and is lost when the process ends.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
