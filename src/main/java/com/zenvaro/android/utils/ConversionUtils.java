/*
 * Static helpers shared by pages: input checks, view setup, navigation to the home tabs or to
 * login, file and stream reading, and refresh signals. There are two refresh mechanisms.
 * resumeToRefreshAll sets flags in YLBConstant that the tabs read when they are shown.
 * getFreshInstance returns one lazily built registry that calls a registered page's onRefreshData
 * directly. goHomeFragment and skipToLogin both add FLAG_ACTIVITY_NEW_TASK when given a
 * non-Activity context, because Android requires it to start an activity from outside an activity.
 */
package com.zenvaro.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvaro.android.interfaces.RefreshDataImp;
import com.zenvaro.android.interfaces.RefreshDataListener;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 页面跳转、控件及数据转换的常用方法
 */
public class ConversionUtils {

    /**
     * Created on the first getFreshInstance call and kept, with its registered pages, for the life
     * of the process.
     */
    private static RefreshDataListener freshInstance;

    /**
     * 获取验证码按钮倒计时
     */
    public static class TimeCount extends Utils.TimeCount {
        /**
         * Passes its arguments straight to Utils.TimeCount without adding any behaviour.
         */
        public TimeCount(TextView button, long millisInFuture, long countDownInterval) {
            super(button, millisInFuture, countDownInterval);
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 密码需为6~16位数字和字母组合
     */
    public static boolean checkPassword(String password) {
        // The lookaheads require at least one digit and one letter, and the character class allows
        // nothing else. For example, "abc123" passes, while "abcdef" and "abc12!" fail.
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    }

    /**
     * 给TextView加图标
     *
     * @param position 1左 2上 3右 4下
     */
    public static void addDrawableToTextView(Context context, TextView textView, int resId, int position) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws using these bounds, so without them the drawable would have
        // no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Any other position value, such as 0, removes all four drawables.
        textView.setCompoundDrawables(position == 1 ? drawable : null, position == 2 ? drawable : null,
                position == 3 ? drawable : null, position == 4 ? drawable : null);
    }

    /**
     * 拨号页面(不直接呼出)
     */
    public static Intent dialPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the caller must start the intent.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    /**
     * 宽高包裹内容、按 gravity 对齐的 LinearLayout 布局参数
     */
    public static LinearLayout.LayoutParams getLayout(int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        return params;
    }

    /**
     * 用布局创建可获取焦点(可输入)、点外部关闭的弹窗
     */
    public static PopupWindow getPopupWindowByResId(Activity activity, int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        // The popup is focusable, so edit fields inside it can take input.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that taps outside can dismiss the popup; making it transparent
        // keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 当前最上层Activity的类名
     */
    public static String getCurrentActivityName(Context context) {
        if (context instanceof Activity) {
            // An Activity context answers with its own class without asking the system.
            return context.getClass().getName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Returns "" when the system reports no task or no top activity.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * 打开首页并切到指定 tab
     *
     * @param homeType YLBConstant.HomeType 的下标(0首页 1活期 2理财 3我的 4积分)，
     *                 换算成 YLBConstant.MainFragmentNumTab 的底部 tab
     */
    public static void goHomeFragment(Context context, int homeType) {
        int numTab;
        switch (homeType) {
            // TYPE_PROFIT and TYPE_FINANCE both open the invest tab. Any value not listed,
            // including out-of-range numbers, falls back to the home tab.
            case YLBConstant.HomeType.TYPE_PROFIT:
            case YLBConstant.HomeType.TYPE_FINANCE:
                numTab = YLBConstant.MainFragmentNumTab.INVEST_FRAGMENT;
                break;
            case YLBConstant.HomeType.TYPE_USER:
                numTab = YLBConstant.MainFragmentNumTab.USER_FRAGMENT;
                break;
            case YLBConstant.HomeType.TYPE_INTEGRAL:
                numTab = YLBConstant.MainFragmentNumTab.INTEGRAL_FRAGMENT;
                break;
            default:
                numTab = YLBConstant.MainFragmentNumTab.HOME_FRAGMENT;
                break;
        }
        Intent intent = new Intent(context, MainScreenActivity.class);
        intent.putExtra(YLBConstant.HomeType.TYPE_HOME, numTab);
        // CLEAR_TOP together with SINGLE_TOP reuses a running main screen and closes the
        // activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // 首页已存在时不会重新读取 intent，直接切换 tab
        MainScreenActivity main = MainScreenActivity.getInstance();
        // skipToNumTab is only called on a live main screen, because a newly created one reads the
        // tab from the intent extra.
        if (main != null && !main.isFinishing()) {
            MainScreenActivity.skipToNumTab(numTab);
        }
    }

    /**
     * 已登录返回 true；未登录打开登录页并返回 false
     */
    public static boolean skipToLogin(Context context) {
        // Callers should stop their action when this returns false, since the login page has
        // already been started.
        if (UserHelper.getInstance().isLogin()) {
            return true;
        }
        Intent intent = LoginActivity.createIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * 读取文件内容(UTF-8)，失败时为 ""
     */
    public static String readFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so that case
            // also returns "".
            byte[] data = readAll(new FileInputStream(filePath));
            return data == null ? "" : new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读完并关闭 in，失败时为 null
     */
    public static byte[] readAll(InputStream in) {
        // Reads in 4096-byte chunks until read returns -1.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on success and on failure alike, so callers must not reuse it.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 标记首页各 tab(我的、投资、积分)在下次显示时刷新
     */
    public static void resumeToRefreshAll() {
        // These flags only mark the tabs; nothing is refreshed until each tab checks its flag.
        YLBConstant.refreshUserFragment = true;
        YLBConstant.refreshInvestFragment = true;
        YLBConstant.refreshIntegralFragment = true;
    }

    /**
     * 页面刷新的注册中心，按位置(RefreshDataListener.*_LOCATION)保存页面
     */
    public static RefreshDataListener getFreshInstance() {
        if (freshInstance == null) {
            freshInstance = new RefreshDataListener() {
                // One page per location: registering again at the same location replaces the
                // earlier page.
                private HashMap<Integer, RefreshDataImp> pagers = new HashMap<Integer, RefreshDataImp>();

                @Override
                public void register(int location, RefreshDataImp pager) {
                    pagers.put(location, pager);
                }

                @Override
                public void unRegister(int location) {
                    pagers.remove(location);
                }

                @Override
                public void refreshDataByPosition(int position) {
                    // A position with no registered page is ignored.
                    RefreshDataImp pager = pagers.get(position);
                    if (pager != null) {
                        pager.onRefreshData();
                    }
                }

                @Override
                public void refreshAllData() {
                    // HashMap order is unspecified, so pages refresh in no fixed order.
                    for (RefreshDataImp pager : pagers.values()) {
                        pager.onRefreshData();
                    }
                }
            };
        }
        return freshInstance;
    }
}
