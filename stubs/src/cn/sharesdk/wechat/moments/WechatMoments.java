// Stand-in for the ShareSDK WeChat Moments platform (cn.sharesdk.wechat.moments), which is not served by Maven.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** Posting to WeChat Moments. */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
