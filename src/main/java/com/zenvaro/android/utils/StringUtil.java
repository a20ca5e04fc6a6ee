/*
 * String helpers, several of which delegate to the basetoolkit StringUtil, plus regex checks and
 * list joining.
 */
package com.zenvaro.android.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * @return null、空白或字符串 "null" 时为 true
     */
    public static boolean equalsNullOrEmpty(String str) {
        return com.zenvaro.android.basetoolkit.measureutils.StringUtil.equalsNullOrEmpty(str);
    }

    /**
     * 金额加千分位，如 "1234567.5" 得 "1,234,567.5"；空时为 "0"，不是数字时原样返回
     */
    public static String NumTotString(String num) {
        // Empty checks use equalsNullOrEmpty, so the string "null" also gives "0".
        return equalsNullOrEmpty(num) ? "0" : com.zenvaro.android.basetoolkit.measureutils.StringUtil.NumToString(num);
    }

    /**
     * 银行卡号只显示最后 4 位数字，其余数字换成 *，其他字符(如银行名)不变
     */
    public static String hideBankCardNum(String bank) {
        return com.zenvaro.android.basetoolkit.measureutils.StringUtil.hideBankCardNum(bank);
    }

    /**
     * 银行卡信息打码显示，同 hideBankCardNum
     */
    public static String jiami(String bank) {
        return hideBankCardNum(bank);
    }

    /**
     * 是否含有数字
     */
    public static boolean isHasDigit(String str) {
        // The match covers the whole string, so the digit may be anywhere: "a1b" gives true.
        return str != null && str.matches(".*\\d.*");
    }

    /**
     * 是否为 11 位手机号(1 开头，第二位 3~9)
     */
    public static boolean isRegularPhoneNum(String phone) {
        // For example, "13800000000" passes, while "12800000000" fails on its second digit and a
        // 10-digit number fails on length.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 用逗号连接，如 [1, 2, 3] 得 "1,2,3"
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            // A null list gives "", and null elements are written as "null".
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }
}
