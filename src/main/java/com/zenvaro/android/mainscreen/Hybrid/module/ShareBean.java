/*
 * Share fields parceled as JSON through GsonParcelable; CREATOR rebuilds them with Gson.
 */
package com.zenvaro.android.mainscreen.Hybrid.module;

/**
 * 分享内容：网页 JS 的 share 参数(JSON)，或从网页解析出的默认分享。
 */
public class ShareBean extends GsonParcelable {

    public String title;
    public String content;
    public String shareUrl;
    public String imgUrl;
    /**
     * 1 表示不用本内容，改用页面的默认分享
     */
    public int useDefault;

    public static final Creator<ShareBean> CREATOR = creator(ShareBean.class);
}
