/*
 * Picks, when the class is first loaded, which server requests go to, and exposes the choice as
 * three static strings. A static block maps APK channel names to case codes and passes the chosen
 * code to getURL. getURL writes ONLINE_HOST and DEBUG_HOST (the base plus APIV) and Online_URL
 * (the base alone). After that, a local host override can replace all three through case 5.
 * getHybridOnLineHost later labels a base URL as release, gray or test by its prefix.
 */
package com.zenvaro.android.net;

import android.content.Context;
import android.text.TextUtils;

import com.zenvaro.android.base.YLBBaseApplication;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.utils.Utils;

import java.util.HashMap;

/**
 * Package: com.zenvaro.android.net
 * 调试用的配置文件
 */
public class Config {

    /**
     * Appended to the base inside getURL; the hosts are built once at class load, so changing this
     * afterwards leaves ONLINE_HOST and DEBUG_HOST as they were.
     */
    public static String APIV = "/Apiv8/";
    public static String ONLINE_HOST;
    public static String DEBUG_HOST;
    public static String Online_URL;
    //线上地址
    public static String onLineHost = "http://api.wealth-app.example";
    //灰度环境地址
    public static String huiDuUrl = "http://203.0.113.10:80";
    //测试环境的服务器
    public static String testHost = "http://sandbox.wealth-app.example";

    /**
     * Keys are APK channel names and values are getURL case codes; a channel missing from this map
     * falls back to code 6.
     */
    public static HashMap<String, Integer> socketAndPort = new HashMap<>();


    static {
        socketAndPort.put("testHost1000", 9);
        socketAndPort.put("testHost8099", 10);
        socketAndPort.put("testHost6999", 11);
        socketAndPort.put("testHost6997", 12);
        socketAndPort.put("testHost80", 13);
        socketAndPort.put("huiDuUrl", 8);
        socketAndPort.put("开发甲", 17);
        socketAndPort.put("开发乙", 14);
        socketAndPort.put("开发丙", 15);
        socketAndPort.put("4.3.1测试", 18);
        socketAndPort.put("开发丁", 19);
        socketAndPort.put("线上", 6);
        socketAndPort.put("测试环境活动80", 20);

        // 按安装包渠道名选择服务器环境，未匹配时使用线上环境
        String chanal = Utils.getChannelFromApk(YLBBaseApplication.getContext(), "channel");
        // An empty or missing channel also selects code 6, so a build without a channel gets the
        // onLineHost settings.
        if (!TextUtils.isEmpty(chanal) && socketAndPort != null) {
            if (socketAndPort.get(chanal) != null) {
                LogUtil.i("response", chanal);
                // Example: channel "testHost8099" maps to 10, so ONLINE_HOST becomes testHost +
                // ":8099" + APIV and Online_URL becomes testHost + ":8099".
                getURL(socketAndPort.get(chanal));
            } else {
                getURL(6);
            }
        } else {
            getURL(6);
        }

        // 本地调试：系统属性 api.host 或 SharedPreferences "net_config" 中的 "api_host"(如 http://10.0.2.2:8080) 覆盖以上服务器
        String apiHost = System.getProperty("api.host");
        // The system property takes precedence; the stored preference is read only when the
        // property is empty.
        if (TextUtils.isEmpty(apiHost)) {
            // Reads the application context during class initialisation, so Config must not be
            // touched before that context exists.
            apiHost = YLBBaseApplication.getContext().getSharedPreferences("net_config", Context.MODE_PRIVATE).getString("api_host", null);
        }
        // Runs after the channel choice, so a non-empty override replaces whatever getURL set
        // above.
        if (!TextUtils.isEmpty(apiHost)) {
            // Case 5 reads its base from DomainEnum.SERVICEIP, so the URL has to be stored there
            // before getURL(5) runs.
            DomainEnum.SERVICEIP.setUrl(apiHost);
            getURL(5);
        }

    }

    /**
     * Every case writes the same value to ONLINE_HOST and DEBUG_HOST; a code with no case, such as
     * 16, leaves all three fields unchanged.
     */
    public static void getURL(int sockPort) {
        switch (sockPort) {
            case 5:
                ONLINE_HOST = DomainEnum.SERVICEIP.getUrl() + Config.APIV;
                DEBUG_HOST = DomainEnum.SERVICEIP.getUrl() + Config.APIV;
                Online_URL = DomainEnum.SERVICEIP.getUrl();
                break;
            case 6:
                ONLINE_HOST = onLineHost + APIV;
                DEBUG_HOST = onLineHost + APIV;
                Online_URL = onLineHost;
                break;
            case 7:
                ONLINE_HOST = testHost + APIV;
                DEBUG_HOST = testHost + APIV;
                Online_URL = testHost;
                break;
            case 8:
                ONLINE_HOST = huiDuUrl + APIV;
                DEBUG_HOST = huiDuUrl + APIV;
                Online_URL = huiDuUrl;
                break;
            case 9:
                ONLINE_HOST = testHost + ":10000" + APIV;
                DEBUG_HOST = testHost + ":10000" + APIV;
                Online_URL = testHost + ":10000";
                break;
            case 10:
                ONLINE_HOST = testHost + ":8099" + APIV;
                DEBUG_HOST = testHost + ":8099" + APIV;
                Online_URL = testHost + ":8099";
                break;
            case 11:
                ONLINE_HOST = testHost + ":6999" + APIV;
                DEBUG_HOST = testHost + ":6999" + APIV;
                Online_URL = testHost + ":6999";
                break;
            case 12:
                ONLINE_HOST = testHost + ":6997" + APIV;
                DEBUG_HOST = testHost + ":6997" + APIV;
                Online_URL = testHost + ":6997";
                break;
            case 13:
                ONLINE_HOST = testHost + ":80" + APIV;
                DEBUG_HOST = testHost + ":80" + APIV;
                Online_URL = testHost + ":80";
                break;
            case 14:
                ONLINE_HOST = "http://172.16.10.126:8088" + APIV;
                DEBUG_HOST = "http://172.16.10.126:8088" + APIV;
                Online_URL = "http://172.16.10.126:8088";
                break;
            case 15:
                ONLINE_HOST = "http://203.0.113.20:480" + APIV;
                DEBUG_HOST = "http://203.0.113.20:480" + APIV;
                Online_URL = "http://203.0.113.20:480";
                break;
            case 17:
                ONLINE_HOST = "http://172.16.10.158:98" + APIV;
                DEBUG_HOST = "http://172.16.10.158:98" + APIV;
                Online_URL = "http://172.16.10.158:98";
                break;
            case 18://4.3.1
                ONLINE_HOST = "http://203.0.113.20:680" + APIV;
                DEBUG_HOST = "http://203.0.113.20:680" + APIV;
                Online_URL = "http://203.0.113.20:680";
                break;
            case 19:
                ONLINE_HOST = "http://172.16.10.134:80" + APIV;
                DEBUG_HOST = "http://172.16.10.134:80" + APIV;
                Online_URL = "http://172.16.10.134:80";
                break;
            case 20:
                ONLINE_HOST = "http://203.0.113.30:80" + APIV;
                DEBUG_HOST = "http://203.0.113.30:80" + APIV;
                Online_URL = "http://203.0.113.30:80";
                break;
        }

    }

    /**
     * Matches by prefix, so online_URL must be non-null. Example: testHost + ":8099" starts with
     * neither onLineHost nor huiDuUrl and yields "test", as does an override base that starts with
     * neither.
     */
    public static String getHybridOnLineHost(String online_URL) {
        String result = null;
        if (online_URL.startsWith(Config.onLineHost)) {
            result = "release"; //release表示线上环境
        } else if (online_URL.startsWith(Config.huiDuUrl)) {
            result = "gray"; //gray 表示灰度环境
        } else {
            result = "test"; //test表示测试环境
        }
        return result;
    }

}
