/*
 * Holds process-wide state for the library in static fields. init must run first, since almost
 * every other method reads the stored Application and would throw on null without it. Version and
 * channel lookups go through the PackageManager, and network checks go through the
 * ConnectivityManager's active network. The device id and the request queue are built lazily on
 * first use and then cached. getProxy builds on isWap, and exit calls destroy, so the queue is
 * stopped before the process is killed.
 */
package com.telverix.init;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telverix.init.config.Configuration;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.UUID;

/**
 * 库的入口：Application.onCreate中调用init后，提供应用实例、配置、版本、设备号、
 * 网络状态和请求队列。
 */
public class Init {

    /**
     * 应用meta-data中的渠道名键
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    /**
     * Private preference file and key under which the random half of the device id persists across
     * launches.
     */
    private static final String DEVICE_PREFERENCE = "init_device";
    private static final String DEVICE_ID_KEY = "device_id";

    /**
     * Set only by init; the getters that touch the system all read it.
     */
    private static Application application;
    /**
     * Built on the first request call and cleared by destroy, so the next request after destroy
     * builds a fresh queue.
     */
    private static RequestQueue requestQueue;
    /**
     * Cached result of getDeviceId, computed once per process.
     */
    private static String deviceId;

    public static void init(Application app) {
        application = app;
        // Passes the Application to Configuration at startup; getConfig later makes the same call
        // with the stored application.
        Configuration.getInstance(app);
    }

    /**
     * 停止请求队列
     */
    public static void destroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            // Nulling the field makes a later request call build a new queue instead of adding to
            // a stopped one.
            requestQueue = null;
        }
    }

    /**
     * 退出应用：停止请求队列并结束进程
     */
    public static void exit() {
        destroy();
        // Kills this process by its own pid; System.exit follows as a second way to end it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * init.properties(assets)中的配置，见Configuration的键
     */
    public static String getConfig(String name) {
        return Configuration.getInstance(application).get(name);
    }

    /**
     * RELEASE_SIGN配置为"1"时是发布版
     */
    public static boolean isReleased() {
        // Any other value, including a missing one, counts as not released; calling equals on the
        // literal avoids a null check.
        return "1".equals(getConfig(Configuration.RELEASE_SIGN));
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Falls back to an empty string both when the lookup failed and when no versionName is
        // declared.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * @return 应用meta-data UMENG_CHANNEL的值，没有时为""
     */
    public static String getChannel() {
        try {
            // Meta-data is only filled in when GET_META_DATA is passed.
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    // toString also covers numeric manifest values: a channel written as 100 is
                    // stored as an Integer and comes back as "100".
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设备号："首次使用时生成并保存的32位随机串|ANDROID_ID"
     */
    public static synchronized String getDeviceId() {
        // synchronized keeps two threads from each generating and saving a different random part
        // on the first call.
        if (deviceId == null) {
            SharedPreferences preferences = application.getSharedPreferences(DEVICE_PREFERENCE, Context.MODE_PRIVATE);
            String uuid = preferences.getString(DEVICE_ID_KEY, null);
            if (TextUtils.isEmpty(uuid)) {
                // A random UUID without its four dashes leaves 32 hex characters.
                uuid = UUID.randomUUID().toString().replace("-", "");
                // apply writes asynchronously; this process keeps the value in deviceId, so it
                // never rereads it.
                preferences.edit().putString(DEVICE_ID_KEY, uuid).apply();
            }
            String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID leaves the id ending in a bare "|".
            deviceId = uuid + "|" + (androidId == null ? "" : androidId);
        }
        return deviceId;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Connected is checked before the type, so a Wi-Fi network that is still connecting
        // returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 移动网络且接入点名含wap(如cmwap)
     */
    public static boolean isWap() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        String extra = info.getExtraInfo();
        // The check ignores case, so an access point name such as "3GWAP" also counts.
        return extra != null && extra.toLowerCase().contains("wap");
    }

    /**
     * @return wap接入时系统设置的代理，否则为null(直连)
     */
    @SuppressWarnings("deprecation")
    public static Proxy getProxy() {
        if (isWap()) {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            // An empty host or a non-positive port means no proxy is configured, and null is
            // returned for a direct connection.
            if (!TextUtils.isEmpty(host) && port > 0) {
                return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            }
        }
        return null;
    }

    /**
     * 加入库的请求队列(首次使用时创建)
     */
    public static synchronized void request(Request<?> request) {
        if (requestQueue == null) {
            // Volley.newRequestQueue starts the queue before returning, so added requests are
            // dispatched without a separate start call.
            requestQueue = Volley.newRequestQueue(application);
        }
        requestQueue.add(request);
    }

    /**
     * 打开系统安装界面安装apk
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the context may be an Application, which cannot start an activity outside
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 ask only for the basic package info, which includes versionCode and
            // versionName.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which the callers treat as disconnected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
