/*
 * Stores and checks one user's gesture pattern, encoding the cell list as a digit string in a
 * private preference file keyed by uid. Saving or clearing also updates the enabled flag in the
 * optional cache manager. The flag therefore follows whether a pattern is stored, as long as every
 * change goes through this class.
 */
package com.telverix.init.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;

import java.util.List;

/**
 * 保存和校验某个用户的手势密码。图案存在 SharedPreferences 文件 LOCK 中，键为用户 id，
 * 值为 patternToString 的结果。带 DataCacheManager 创建时，另外维护
 * "data_hasSetUnderstand" + uid 这个“已开启手势”的标记。
 */
public class LockPatternHelper {

    /** 保存手势密码的 SharedPreferences 文件名 */
    public static final String LOCK = "lock";

    private static final String KEY_LOCK_ENABLED = "data_hasSetUnderstand";

    private final SharedPreferences preferences;
    private final String uid;
    private final DataCacheManager cacheManager;

    public LockPatternHelper(Context context, String uid) {
        this(context, uid, null);
    }

    public LockPatternHelper(Context context, String uid, DataCacheManager cacheManager) {
        this.preferences = context.getSharedPreferences(LOCK, Context.MODE_PRIVATE);
        this.uid = uid;
        this.cacheManager = cacheManager;
    }

    /**
     * 图案转为字符串：每个点一位数字 row * 3 + column，按划过的顺序。
     */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        // Each cell adds one digit from 0 to 8; row 1, column 2 gives 5, so a pattern of n cells
        // becomes n characters.
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    /**
     * 保存图案；null 表示删除，即关闭手势密码。
     */
    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            // commit writes synchronously, so a check right after saving sees the new value.
            preferences.edit().remove(uid).commit();
        } else {
            preferences.edit().putString(uid, patternToString(pattern)).commit();
        }
        if (cacheManager != null) {
            // The flag key is the fixed prefix plus uid; uid "42" gives "data_hasSetUnderstand42".
            cacheManager.insertBoolean(KEY_LOCK_ENABLED + uid, pattern != null);
        }
    }

    /**
     * 校验图案。
     *
     * @return 1 与保存的图案一致，0 不一致或尚未设置
     */
    public int checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = preferences.getString(uid, null);
        // An empty saved string counts as no pattern, so even an empty or null input cannot match
        // it.
        if (saved == null || saved.length() == 0) {
            return 0;
        }
        return saved.equals(patternToString(pattern)) ? 1 : 0;
    }

    /**
     * 关闭手势密码：删除保存的图案。
     */
    public void clearLock() {
        saveLockPattern(null);
    }
}
