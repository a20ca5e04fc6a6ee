package com.zenvaro.android.mainscreen.Hybrid.module;

/**
 * 网页 JS 的 forward 参数(JSON)：跳原生页(type "native"，topage 为 home/invest/experianceInvest/recharge)
 * 或打开新网页(topage 为地址，UIHeader 描述标题栏)。
 */
public class ForwardBean extends GsonParcelable {

    public String type;
    public String topage;
    /**
     * 新网页的标题栏
     */
    public Head UIHeader;
    /**
     * 右键为分享时的分享内容
     */
    public ShareBean shareAction;
    public Params params;

    public static class Head {
        public String title;
        public ViewTiles right;
    }

    /**
     * 标题栏按钮：type 为 "share"、"word" 或 "icon"，content 为文字或图标，action 为点击后的跳转
     */
    public static class ViewTiles {
        public String type;
        public String content;
        public ForwardBean action;
    }

    public static class Params {
        /**
         * 体验项目id
         */
        public String experianceId;
    }

    public static final Creator<ForwardBean> CREATOR = creator(ForwardBean.class);
}
