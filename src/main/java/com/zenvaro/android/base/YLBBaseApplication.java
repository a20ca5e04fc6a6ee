/*
 * Sets up the app process. On creation it registers an activity-lifecycle observer that closes the
 * cache database when the main screen is destroyed. It then starts analytics and push, the Init
 * and ShareSDK libraries and the stored user data, and begins a one-time background unpack of the
 * bundled hybrid web files. Push notification clicks are routed by their type extra to a home tab,
 * the message screen or a web page. serviceControlCode clears the token and user, then either
 * tells the main screen at once or stores the message on the user helper.
 */
package com.zenvaro.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.telverix.init.Init;
import com.google.gson.Gson;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.basetoolkit.fileutils.FileUtils;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.home.ReceiveMessageActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.utils.Utils;

import java.io.File;

public class YLBBaseApplication extends BaseApplication {
    /**
     * Cache key of the flag that initHybridData sets to true after a successful unpack; while it
     * reads false, each launch copies and unzips the archive again.
     */
    private static final String NOT_UNZIP = "not_unzip";
    /**
     * Set in initUserData during onCreate; serviceControlCode dereferences it, so it must be set
     * before that is called.
     */
    private UserHelper userHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        registerObser();
        init();
    }


    /**
     * The hybrid unpack is started last and runs on its own thread, so onCreate returns without
     * waiting for the copy and unzip.
     */
    private void init() {
        initUM();
        Init.init(this);
        ShareSDK.initSDK(this);
        initUserData();
        initHybrid();
    }

    private void initHybrid() {
        new Thread() {
            @Override
            public void run() {
                initHybridData();
            }
        }.start();
    }

    /**
     * copy from assets dir to mLocal dir after this call if want update file delete the $PATH_LOCAL first
     */
    private void initHybridData() {
        try {
            DataCacheManager manager = getDataCacheManager();
            boolean is_not_unzip = manager.getBoolean(NOT_UNZIP);
            if (!is_not_unzip) {
                // The bundled appNative.zip is copied next to the local root folder. The root
                // folder is then emptied, and the archive is unzipped into the root's parent.
                File parant = FileUtils.getLocalRootFile().getParentFile();
                File out = new File(parant, "appNative.zip");
                FileUtils.store(getAssets().open("appNative.zip"),
                        out.getAbsolutePath());
                //解压前先清空本地目录
                FileUtils.clearFolder(FileUtils.getLocalRootFile());
                FileUtils.UnZipFolder(out.getAbsolutePath(), FileUtils
                        .getLocalRootFile().getParent());
                LogUtil.i("hybrid", "initsuccess");
                // The flag is written only after unzipping returns; any exception skips it and is
                // printed, so the next launch tries again from the start.
                manager.insertBoolean(NOT_UNZIP, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUM() {
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.enable();
        MobclickAgent.setDebugMode(false);
        UmengNotificationClickHandler clickHandler = getUmengNotificationClickHandler();
        mPushAgent.setNotificationClickHandler(clickHandler);
        // The push registration id is only logged here.
        String token = UmengRegistrar.getRegistrationId(getApplicationContext());
        LogUtil.i("YLBBaseApplication", "token = " + token);
        // Uses the channel read from the APK under the key "channel"; a null or empty value falls
        // back to "official".
        String channel = Utils.getChannelFromApk(this, "channel");
        LogUtil.i("channel","set channel "+channel);
        if (!TextUtils.isEmpty(channel)) {
            LogUtil.i("channel", "channel " + channel);
            AnalyticsConfig.setChannel(channel);
        } else {
            String defaulChannel = "official";
            LogUtil.i("channel", "set defaultChannel " + defaulChannel);
            AnalyticsConfig.setChannel(defaulChannel);
        }


    }

    /**
     * before this init DataCacheManager
     *
     * @function init data get from sdcard to memory
     */
    private void initUserData() {
        userHelper = UserHelper.getInstance();
        userHelper.init();
    }

    /**
     * * need override this function
     *
     * @param phpSessid
     */
    @Override
    public void setToken(String phpSessid) {
        // Stores the value in the token field inherited from BaseApplication; serviceControlCode
        // calls it with an empty string to drop the session.
        token = phpSessid;
    }

    @Override
    public void savePhpSessId() {

    }

    /*
            * 推送点击后按 type 跳转:
            * notice_list  //公告列表
            *message_list // 站内消息列表
            *everyday_package //每日一包
            *finance_list //理财列表
            *user_coupon //我的宝券
            *profit_list //收益列表
            *user_integral //积分详情
    */
    private UmengNotificationClickHandler getUmengNotificationClickHandler() {
        return new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
                String type = uMessage.extra.get("type");
                String id = uMessage.extra.get("id");
                String url = uMessage.extra.get("url");
                // Only type and url are passed to umengSkip; a null or empty type opens home tab 0
                // instead.
                if (!ConversionUtils.isNullOrEmpty(type)) {
                    umengSkip(type, url);
                } else {
                    ConversionUtils.goHomeFragment(YLBBaseApplication.this.getApplicationContext(), 0);
                }
            }
        };
    }

    /**
     * Maps each type to a target. everyday_package, profit_list and finance_list open home tabs 0,
     * 1 and 2. message_list and notice_list open the message screen with currentItem 1 and 0.
     * user_coupon opens a web page, and user_integral opens home tab 4. Any other type does
     * nothing.
     */
    private void umengSkip(String type, String url) {
        if ("everyday_package".equals(type)) {
            ConversionUtils.goHomeFragment(getApplicationContext(), 0);
        } else if ("finance_list".equals(type)) {
            ConversionUtils.goHomeFragment(getApplicationContext(), 2);
        } else if ("message_list".equals(type)) {
            Intent intent = new Intent(getApplicationContext(), ReceiveMessageActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context rather than an activity, and Android rejects such starts without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("goHome", true);
            intent.putExtra("currentItem", 1);
            startActivity(intent);
        } else if ("notice_list".equals(type)) {
            Intent intent = new Intent(getApplicationContext(), ReceiveMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("goHome", true);
            intent.putExtra("currentItem", 0);
            startActivity(intent);
        } else if ("profit_list".equals(type)) {
            ConversionUtils.goHomeFragment(getApplicationContext(), 1);
        } else if ("user_coupon".equals(type)) {
            // Continues only when ConversionUtils.skipToLogin returns true. The page URL is the
            // pushed url plus "?i=" and the user id; for example url "u" and id 42 give "u?i=42".
            if (ConversionUtils.skipToLogin(getApplicationContext())) {
                String userId = "";
                userId = UserHelper.getInstance().getUser().id;
                Intent intent = WebActivity.createIntent(getApplicationContext(), url + "?i=" + userId, "我的宝券", "", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goHome", true);
                startActivity(intent);
            }
        } else if ("user_integral".equals(type)) {
            if (ConversionUtils.skipToLogin(getApplicationContext())) {
                ConversionUtils.goHomeFragment(getApplicationContext(), 4);
            }
        }
    }

    @Override
    public void serviceControlCode(String content) {
        // The token and user are cleared before parsing, so they are gone even if content is not
        // valid JSON and fromJson throws.
        setToken("");
        userHelper.setUser(null);
        Gson gson = new Gson();
        BaseBean baseBean = gson.fromJson(content, BaseBean.class);
        // With the main screen alive the message is shown at once; otherwise it is stored on
        // userHelper together with the out-of-date flag. The fixed text is used when the parsed
        // bean is null or has no code object.
        if (MainScreenActivity.getInstance() != null) {
            if (baseBean != null && baseBean.code != null)
                MainScreenActivity.getInstance().showTokenOutDate("" + baseBean.code.msg);
            else
                MainScreenActivity.getInstance().showTokenOutDate("登录已过期，请重新登录");
        } else {
            if (baseBean != null && baseBean.code != null)
                userHelper.setTokenMsg("" + baseBean.code.msg);
            else
                userHelper.setTokenMsg("登录已过期，请重新登录");
            userHelper.setTokenOutOfData(true);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    private void registerObser() {

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Closes the cache database only when a MainScreenActivity is destroyed; other
                // activities leave it open.
                if (activity instanceof MainScreenActivity) {//close the db
                    BaseApplication.getDataCacheManager().closeDB();
                }
            }
        });
    }
}
