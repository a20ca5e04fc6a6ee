// Stand-in for the ShareSDK framework (cn.sharesdk.framework), which is not served by Maven.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Hands out one Platform per name and remembers the last share made through any of them. */
public class ShareSDK {
    private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();
    private static Platform sLastSharePlatform;
    private static Platform.ShareParams sLastShareParams;

    public static void initSDK(Context context) {
    }

    /**
     * Ignored here, so the app ids and keys given per platform change nothing in this stub;
     * ShareSDK uses them to register each platform.
     */
    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else {
                platform = new Platform(name);
            }
            sPlatforms.put(name, platform);
        }
        return platform;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    static synchronized void recordShare(Platform platform, Platform.ShareParams params) {
        sLastSharePlatform = platform;
        sLastShareParams = params;
    }

    public static synchronized Platform getLastSharePlatform() {
        return sLastSharePlatform;
    }

    public static synchronized Platform.ShareParams getLastShareParams() {
        return sLastShareParams;
    }
}
