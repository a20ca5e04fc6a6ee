/*
 * Shares a web page to Sina Weibo through ShareSDK, to QQ through the Tencent SDK, and to WeChat
 * friends or Moments through ShareSDK. Each entry point first checks ShareHelper.isApkInstalled
 * with the target app's package name. If that returns false, it toasts a prompt and stops before
 * building any share parameters. Success and cancel are reported by toasts that showToast posts to
 * the main thread, and the error callbacks show nothing. Only the QQ path returns an object, the
 * Tencent instance, which the caller keeps for result handling.
 */
package com.zenvaro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenvaro.android.R;

import java.util.HashMap;

/**
 * 分享到新浪微博、QQ、微信好友和朋友圈(供 activity.web 下的页面使用，任意 Activity 均可)
 */
public class YLBShareHepler {

    /**
     * App id passed to Tencent.createInstance on every QQ share.
     */
    private static final String APPID = "YOUR_QQ_APP_ID";

    /**
     * 新浪微博分享
     */
    public static void shareToOtherPlatform(Activity context, String title, String content, String url, String imageUrl) {
        // The platform is looked up only when the app is installed, so null here means either case
        // and leads to the same prompt.
        Platform plat = ShareHelper.isApkInstalled(context, "com.sina.weibo") ? ShareSDK.getPlatform(context, "SinaWeibo") : null;
        if (plat == null) {
            showToast(context, "请安装新浪微博!");
            return;
        }
        // Authorization is requested when there is no valid session, and the share call below
        // still runs in the same invocation.
        if (!plat.isValid()) {
            plat.authorize();
        }
        // The listener is set per share and only toasts on complete or cancel.
        plat.setPlatformActionListener(new ToastListener(context));
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        plat.share(sp);
    }

    /**
     * QQ好友分享
     *
     * @return 需要在 onActivityResult 中回调的 Tencent 实例，未安装 QQ 时为 null
     */
    public static Tencent ShareQQ(final Activity context, String title, String content, String url, String imageUrl) {
        if (!ShareHelper.isApkInstalled(context, "com.tencent.mobileqq")) {
            showToast(context, "请安装QQ!");
            return null;
        }
        // A new Tencent instance is created on each call and handed back to the caller.
        Tencent tencent = Tencent.createInstance(APPID, context);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        // The target URL and image URL are added only when non-empty. Title and summary are always
        // put, even when they are null.
        if (!TextUtils.isEmpty(url)) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        // This anonymous listener keeps the activity reference until the SDK calls back.
        tencent.shareToQQ(context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                showToast(context, "分享成功！");
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
                showToast(context, "分享取消了");
            }
        });
        return tencent;
    }

    /**
     * 微信朋友圈分享
     */
    public static void ShareWeChatPengyou(Context context, String title, String content, String url, String imageUrl) {
        // Moments and friends share differ only in platform name and ShareParams subclass.
        // Everything else goes through shareToWechat.
        shareToWechat(context, WechatMoments.NAME, new WechatMoments.ShareParams(), title, content, url, imageUrl);
    }

    /**
     * 微信好友分享
     */
    public static void ShareWeChat(Context context, String title, String content, String url, String imageUrl) {
        shareToWechat(context, Wechat.NAME, new Wechat.ShareParams(), title, content, url, imageUrl);
    }

    /**
     * Checks that WeChat is installed, writes dev info, fills the parameters, then shares on the
     * named platform.
     */
    private static void shareToWechat(Context context, String platformName, Platform.ShareParams sp,
                                      String title, String content, String url, String imageUrl) {
        if (!ShareHelper.isApkInstalled(context, "com.tencent.mm")) {
            showToast(context, "请安装微信!");
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The same map, with BypassApproval false, is written to both WeChat platforms on every
        // call, whichever one is being used.
        map.put("BypassApproval", false);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, map);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map);
        sp.setTitle(title);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        if (!TextUtils.isEmpty(url)) {
            sp.setUrl(url);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }
        // The platform is fetched by name only. The context is passed only to the listener for its
        // toasts.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new ToastListener(context));
        platform.share(sp);
    }

    /**
     * 分享回调可能不在主线程，统一切到主线程提示
     */
    private static void showToast(final Context context, final String text) {
        // Posting to the main looper lets SDK callbacks on any thread show a toast. Even on the
        // main thread, the toast is queued until the current work finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 分享成功、取消时提示
     */
    private static class ToastListener implements PlatformActionListener {
        /**
         * Kept so the callbacks can toast.
         */
        private Context context;

        ToastListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            showToast(context, "分享成功！");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
            showToast(context, "分享取消了");
        }
    }
}
