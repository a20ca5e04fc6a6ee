// Stand-in for the ShareSDK WeChat platform (cn.sharesdk.wechat.friends), which is not served by Maven.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** Sharing to a WeChat chat. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
