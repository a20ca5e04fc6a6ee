/*
 * Static helpers for the UI layer. Those without a Context parameter resolve resources and toasts
 * through the application from Init. The login helpers check AccountManager and start
 * LoginActivity when needed. refresh sets static reload flags on several screens. goIndexFragment
 * maps a home-type index onto MainScreenActivity's tab and sub-tab, and both starts the activity
 * and switches its tab.
 */
package com.zenvaro.yintong.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telverix.init.Init;
import com.zenvaro.android.activity.home.IndexFragment;
import com.zenvaro.android.activity.invest.FinanceFragment;
import com.zenvaro.android.mainscreen.setting.TransQuaListActivity;
import com.zenvaro.android.activity.profit.NewProfitAccountActivity;
import com.zenvaro.android.activity.profit.ProfitFragment;
import com.zenvaro.android.activity.user.AccountManager;
import com.zenvaro.android.mainscreen.setting.MyOtherInvestActivity;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.utils.YLBConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用转换与界面小工具(字符串、尺寸、资源、提示、登录检查、回到首页)
 */
public class YLBConversionUtils {

    private static Context getContext() {
        // The application context lets these helpers run without an Activity, but Init must
        // already hold the application.
        return Init.getApplication();
    }

    public static boolean isNullOrEmpter(String str) {
        // Whitespace-only strings count as empty: "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static void showToast(String msg) {
        showToast(msg, getContext());
    }

    public static void showToast(String msg, Context context) {
        // Null contexts and blank messages are silently skipped.
        if (context != null && !isNullOrEmpter(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getStringById(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static int getColorById(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static float getDimenById(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return {屏幕宽, 屏幕高}，单位px
     */
    public static int[] screenWidth() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 保留scale位小数，如 (12.345, 2) 得 "12.35"
     */
    public static String getStringByFloat(double value, int scale) {
        // The pattern is built from scale, so 0 gives "%.0f". Locale.US keeps the decimal
        // separator as a dot.
        return String.format(Locale.US, "%." + scale + "f", value);
    }

    /**
     * 手机号中间四位打码，如 13812345678 得 138****5678
     */
    public static String getProtectedMobile(String mobile) {
        // Strings shorter than 11 characters, or null, come back unchanged. Longer ones keep the
        // first three and last four characters: "123456789012" becomes "123****9012".
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 消息时间(秒级时间戳)：当天显示 HH:mm，否则 yyyy-MM-dd
     */
    public static String getNowDate(String seconds) {
        try {
            // Seconds are multiplied by 1000 to get milliseconds. Any failure, such as null or
            // non-numeric text, returns the input unchanged.
            return formatToNow(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return seconds;
        }
    }

    /**
     * 公告时间(yyyy-MM-dd HH:mm:ss)：当天显示 HH:mm，否则 yyyy-MM-dd
     */
    public static String getNowDate2(String dateTime) {
        try {
            return formatToNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime));
        } catch (ParseException | NullPointerException e) {
            return dateTime;
        }
    }

    private static String formatToNow(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The day strings are compared in the device's default time zone, so a timestamp from
        // earlier today shows only HH:mm.
        if (day.format(date).equals(day.format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return day.format(date);
    }

    /**
     * 给TextView加图标
     *
     * @param position 1左 2上 3右 4下
     */
    public static void addDrawableToTextView(Context context, TextView textView, int resId, int position) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first. Any
        // position outside 1–4 clears all four drawables.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(position == 1 ? drawable : null, position == 2 ? drawable : null,
                position == 3 ? drawable : null, position == 4 ? drawable : null);
    }

    /**
     * 改变shape背景的填充色
     */
    public static void setShapeColor(View view, int colorResId) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(view.getResources().getColor(colorResId));
        }
    }

    /**
     * 由布局生成弹窗: 宽铺满、高自适应，可获得焦点，点外部关闭
     */
    public static PopupWindow getPopupWindowByResId(Context context, int layoutResId) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background, together with the focusable flag passed to the constructor,
        // lets outside taps dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * ScrollView中的ListView按全部条目设置高度
     */
    public static void fixListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is measured with unspecified width and height. Dividers are added for count - 1
        // gaps. For example, three 50px rows with a 2px divider give 154. The ListView must
        // already have layout params.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * AndroidManifest中application的meta-data值，没有时为null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Values of any type become strings: an integer 5 returns "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 已登录返回true；未登录时打开登录页并返回false
     */
    public static boolean skipToLogin(Context context) {
        if (AccountManager.getInstance(context).isLogin()) {
            return true;
        }
        Intent intent = LoginActivity.createIntent(context);
        // NEW_TASK lets a non-Activity context, such as the application, start the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    public static boolean checkLogin(Context context) {
        // Same as skipToLogin.
        return skipToLogin(context);
    }

    /**
     * 账户数据变化后(登录、充值、改密等)，标记各页面在下次显示时重新加载
     */
    public static void refresh() {
        // These flags are only raised here; the screens that own them decide when to reload and
        // reset them.
        IndexFragment.refreshIndex = true;
        FinanceFragment.refreshFinance = true;
        ProfitFragment.refreshProfit = true;
        NewProfitAccountActivity.refreshNewProfitAccount = true;
        MyOtherInvestActivity.refreshInvest = true;
        TransQuaListActivity.refeshTranQuaList = true;
        YLBConstant.refreshUserFragment = true;
        YLBConstant.refreshInvestFragment = true;
        YLBConstant.refreshIntegralFragment = true;
    }

    /**
     * 回到主页的某个tab
     *
     * @param index 首页tab下标(YLBConstant.HomeType): 0首页 1活期 2定期 3我的 4积分
     */
    public static void goIndexFragment(Context context, int index) {
        // 主页的tab: 0首页 1理财(子tab 0定期 1灵活理财) 2积分 3我的
        int[] tabs = {0, 1, 1, 3, 2};
        // Only index 1 selects sub-tab 1. For example, index 2 gives tab 1, sub-tab 0, and index 4
        // gives tab 2.
        int[] subTabs = {0, 1, 0, 0, 0};
        // An out-of-range index, negative or beyond 4, falls back to tab 0, sub-tab 0.
        int tab = index >= 0 && index < tabs.length ? tabs[index] : 0;
        int subTab = index >= 0 && index < subTabs.length ? subTabs[index] : 0;
        Intent intent = new Intent(context, MainScreenActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainScreenActivity to the front instead of
        // creating a new one above the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(YLBConstant.HomeType.TYPE_HOME, tab);
        context.startActivity(intent);
        // The sub-tab reaches MainScreenActivity only through this static call; the intent carries
        // the tab alone.
        MainScreenActivity.skipToNumTab(tab, subTab);
    }
}
