/*
 * Provides small app-wide helpers. It reads a channel name from entry names inside the installed
 * APK, rejects repeated clicks using one static timestamp shared by every caller, and forwards
 * home-tab navigation to ConversionUtils. It also shows an error text and schedules message 3005
 * on the caller's handler three seconds later. TimeCount disables a verification-code button and
 * counts it down, then restores it when the timer ends.
 */
package com.zenvaro.android.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvaro.android.base.YLBBaseApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 通用工具
 */
public class Utils {

    /**
     * Uptime of the last click that isFastClick accepted. It starts at 0, and only accepted clicks
     * update it.
     */
    private static long lastClickTime;

    /**
     * 读取安装包中的渠道名：渠道包在 META-INF 下放一个空文件 "META-INF/{key}_{渠道名}"。
     *
     * @param key 文件名前缀，如 "channel"
     * @return 渠道名，没有时为 ""
     */
    public static String getChannelFromApk(Context context, String key) {
        // The installed APK is opened as an ordinary zip archive at this path. An empty path
        // returns "" without touching any file.
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(sourceDir)) {
            return "";
        }
        // Example: key "channel" and entry "META-INF/channel_abc" give "abc". The first matching
        // entry in the archive's enumeration order wins, and any later matches are ignored.
        String prefix = "META-INF/" + key + "_";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix)) {
                    return name.substring(prefix.length());
                }
            }
        } catch (IOException e) {
            // An open or read failure is only logged, and the method falls through to return "".
            e.printStackTrace();
        } finally {
            // This also runs after the early return inside the loop, so an opened archive is
            // closed on every path.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 两次点击间隔小于 500ms 视为快速点击
     */
    public static boolean isFastClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot make clicks look fast or
        // slow.
        long time = SystemClock.elapsedRealtime();
        // Example: accepted at 1000, then calls at 1300 and 1600. The call at 1300 returns true
        // and leaves the timestamp at 1000. The call at 1600 measures 600 ms and is accepted, so
        // rejected clicks never extend the window.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 回到首页的指定 tab
     *
     * @param index 首页 tab 类型，见 YLBConstant.HomeType(0首页 1活期 2理财 3我的 4积分)
     */
    public static void goHome(int index) {
        ConversionUtils.goHomeFragment(YLBBaseApplication.getContext(), index);
    }

    /**
     * 显示错误提示，3 秒后给 handler 发 3005 消息(由页面隐藏提示)
     */
    public static void showErrorInfo(TextView errorView, Handler handler, String info) {
        errorView.setText(info);
        errorView.setVisibility(View.VISIBLE);
        // Dropping any pending 3005 first makes each call restart the full 3-second window, so an
        // earlier call cannot hide a newer message early.
        handler.removeMessages(3005);
        handler.sendEmptyMessageDelayed(3005, 3000);
    }

    /**
     * 获取验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复。
     */
    public static class TimeCount extends CountDownTimer {
        private TextView button;

        /**
         * @param millisInFuture    总时长(ms)
         * @param countDownInterval 间隔(ms)
         */
        public TimeCount(TextView button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable on every tick until onFinish turns clicking back on.
            button.setClickable(false);
            // Integer division truncates, so 59,900 ms left shows 59.
            button.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            button.setText("重新获取验证码");
            button.setClickable(true);
        }
    }
}
