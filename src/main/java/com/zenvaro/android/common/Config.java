/*
 * Holds server addresses as mutable statics that are fixed when the class loads, plus other
 * app-wide constants. The static block reads the channel id from app metadata and calls getURL
 * with one of its presets. A system property or a SharedPreferences entry can then replace all
 * three addresses. Field initializers and the static block run in textual order, so id is set
 * before the block reads it, and INFOPATH is computed after it.
 */
package com.zenvaro.android.common;

import android.content.Context;
import android.os.Environment;

import com.telverix.init.storage.file.DirectoryManager;
import com.zenvaro.android.base.BaseApplication;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.io.File;

@SuppressWarnings("SpellCheckingInspection")
public class Config {
	/**
	 * Path segment appended to an overriding host; the channel presets embed their own path
	 * instead.
	 */
	public static String APIV = "/Apiv7/";
	public static String ONLINE_HOST = "http://203.0.113.10:6688/Apiv6/";
	public static String DEBUG_HOST = "http://203.0.113.10:6688/Apiv6/";

	public static String Online_URL = "http://203.0.113.10:6688/";
	public static final String ONLINE_HOST_LL = "http://203.0.113.20:80/";

	public static boolean debugCustom = false;
	public static int customUserId = 26639;
	public static String customDeviceId = "00000000000000000000000000000000|000000000000000";
	/**
	 * Evaluated during class loading, so BaseApplication's context must exist before Config is
	 * first touched.
	 */
	public static String id = YLBConversionUtils.getAppMetaData(
            BaseApplication.getContext(), "UMENG_CHANNEL");
	// 按渠道选择服务器地址
	 static {
		if ("com6688".equals(id)) {
			getURL(0);
		} else if ("com".equals(id)) {
			getURL(1);
		} else if ("com121".equals(id)) {
			getURL(2);
		} else if ("com6699".equals(id)) {
			getURL(3);
		} else {
			// A missing or unrecognised channel falls through to preset 12.
			getURL(12);
		}
		// 本地调试：与net.Config相同的设置(系统属性api.host或SharedPreferences "net_config"中的"api_host")覆盖以上服务器
		String apiHost = System.getProperty("api.host");
		if (apiHost == null || apiHost.isEmpty()) {
			apiHost = BaseApplication.getContext().getSharedPreferences("net_config", Context.MODE_PRIVATE).getString("api_host", null);
		}
		if (apiHost != null && !apiHost.isEmpty()) {
			// A host value X sets both API hosts to X + "/Apiv7/" and Online_URL to X + "/",
			// replacing whichever preset ran.
			ONLINE_HOST = DEBUG_HOST = apiHost + APIV;
			Online_URL = apiHost + "/";
		}
	}

	/**
	 * Sets all three addresses for preset i; any value outside 0 to 14 leaves them unchanged.
	 * Being public, it can switch servers after class loading too.
	 */
	public static void getURL(int i) {
		switch (i) {
		case 0:
			ONLINE_HOST = "http://203.0.113.10:6688/Apiv6/";
			DEBUG_HOST = "http://203.0.113.10:6688/Apiv6/";
			Online_URL = "http://203.0.113.10:6688/";
			break;
		case 1:
			ONLINE_HOST = "http://mo.lender.example/Apiv6/";
			DEBUG_HOST = "http://mo.lender.example/Apiv6/";
			Online_URL = "http://mo.lender.example/";
			break;
		case 2:
			ONLINE_HOST = "http://203.0.113.20:80/Apiv6/";
			DEBUG_HOST = "http://203.0.113.20:80/Apiv6/";
			Online_URL = "http://203.0.113.20:80/";
			break;
		case 3:
			ONLINE_HOST = "http://203.0.113.10:6699/Apiv6/";
			DEBUG_HOST = "http://203.0.113.10:6699/Apiv6/";
			Online_URL = "http://203.0.113.10:6699/";
			break;
		case 4:
			ONLINE_HOST = "http://203.0.113.10:9001/Apiv7/";
			DEBUG_HOST = "http://203.0.113.10:9001/Apiv7/";
			Online_URL = "http://203.0.113.10:9001/";
			break;
		case 5:
			ONLINE_HOST = "http://test.staging.example:80/Apiv6/";
			DEBUG_HOST = "http://test.staging.example:80/Apiv6/";
			Online_URL = "http://test.staging.example:80/";
			break;
		case 6:
			ONLINE_HOST = "http://203.0.113.10:8701/Apiv6/";
			DEBUG_HOST = "http://203.0.113.10:8701/Apiv6/";
			Online_URL = "http://203.0.113.10:8701/";
			break;
		case 7:
			ONLINE_HOST = "http://203.0.113.10:9001/Apiv7/";
			DEBUG_HOST = "http://203.0.113.10:9001/Apiv7/";
			Online_URL = "http://203.0.113.10:9001/";
			break;
		case 8:
			ONLINE_HOST = "http://203.0.113.10:9966/Apiv6/";
			DEBUG_HOST = "http://203.0.113.10:9966/Apiv6/";
			Online_URL = "http://203.0.113.10:9966/";
			break;
		case 9:
			ONLINE_HOST = "http://mo.lender.example/Apiv7/";
			DEBUG_HOST = "http://mo.lender.example/Apiv7/";
			Online_URL = "http://mo.lender.example/";
			break;
		case 10:
			ONLINE_HOST = "http://203.0.113.30:9998/Apiv7/";
			DEBUG_HOST = "http://203.0.113.30:9998/Apiv7/";
			Online_URL = "http://203.0.113.30:9998/";
			break;
		case 11:
			ONLINE_HOST = "http://203.0.113.30:9999/Apiv7/";
			DEBUG_HOST = "http://203.0.113.30:9999/Apiv7/";
			Online_URL = "http://203.0.113.30:9999/";
			break;
            case 12:
                ONLINE_HOST = "http://api.lender.example/Apiv7/";
                DEBUG_HOST = "http://api.lender.example/Apiv7/";
                Online_URL = "http://api.lender.example/";
                break;
		case 13:
			ONLINE_HOST = "http://203.0.113.40:80/Apiv7/";
			DEBUG_HOST =  "http://203.0.113.40:80/Apiv7/";
			Online_URL = "http://203.0.113.40:80";
			break;
            case 14:
                ONLINE_HOST = "http://203.0.113.20:80/Apiv7/";
                DEBUG_HOST =  "http://203.0.113.20:80/Apiv7/";
                Online_URL = "http://203.0.113.20:80/";
                break;
		default:
			break;
		}
	}

	/**
	 * Computed once at class load, so DirectoryManager must be usable by then.
	 */
	public static final String INFOPATH = DirectoryManager.getDirectory(DirectoryManager.DIR.CACHE).toString();

	public static final String APK_SUFFIX = ".apk";

	public static boolean IS_SHOW = false;

	public static Object getScheme() {
		return "zenvaro";
	}

	public static Object getSchemeLink() {
		return "ylb";
	}

    public static Object getShcemeApp(){
        return "app";
    }

	public static Object getHost() {
		return "m.lender.example";
	}

	public static Object getSpecialHost() {
		return "www.lender.example";
	}

    public static Context GLOBAL_CONTEXT = null;
    /**
     * External storage root is read once when the class loads.
     */
    public static final String DISK_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "imageCache";
    public static int project_id = 0;

    // 时长
    public static final long MAX_SAVE_TIME_DURATION = 15 * 1000;

}
