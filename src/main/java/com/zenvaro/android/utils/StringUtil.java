package com.zenvaro.android.utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * @return null、空白或字符串 "null" 时为 true
     */
    public static boolean equalsNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 金额加千分位，小数部分原样保留，如 "1234567.5" 得 "1,234,567.5"；空时为 "0"，不是数字时原样返回
     */
    public static String NumTotString(String num) {
        if (equalsNullOrEmpty(num)) {
            return "0";
        }
        String value = num.trim();
        try {
            new BigDecimal(value);
        } catch (NumberFormatException e) {
            return num;
        }
        String sign = "";
        if (value.startsWith("-") || value.startsWith("+")) {
            sign = value.startsWith("-") ? "-" : "";
            value = value.substring(1);
        }
        int dot = value.indexOf('.');
        String intPart = dot >= 0 ? value.substring(0, dot) : value;
        String decimalPart = dot >= 0 ? value.substring(dot) : "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intPart.length(); i++) {
            if (i > 0 && (intPart.length() - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(intPart.charAt(i));
        }
        return sign + sb + decimalPart;
    }

    /**
     * 银行卡号只显示最后 4 位数字，其余数字换成 *，其他字符(如银行名)不变
     */
    public static String hideBankCardNum(String bank) {
        if (equalsNullOrEmpty(bank)) {
            return "";
        }
        int digits = 0;
        for (int i = 0; i < bank.length(); i++) {
            if (Character.isDigit(bank.charAt(i))) {
                digits++;
            }
        }
        StringBuilder sb = new StringBuilder();
        int seen = 0;
        for (int i = 0; i < bank.length(); i++) {
            char c = bank.charAt(i);
            if (Character.isDigit(c)) {
                seen++;
                sb.append(seen <= digits - 4 ? '*' : c);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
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
        return str != null && str.matches(".*\\d.*");
    }

    /**
     * 是否为 11 位手机号(1 开头，第二位 3~9)
     */
    public static boolean isRegularPhoneNum(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 用逗号连接，如 [1, 2, 3] 得 "1,2,3"
     */
    public static String listToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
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
