/*
 * Static string helpers for display: a blank check that also treats the text "null" as empty,
 * thousands grouping of numeric strings, masking of card digits and case swapping. No method keeps
 * state between calls.
 */
package com.zenvaro.android.basetoolkit.measureutils;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * @return null、空白或字符串"null"时为true
     */
    public static boolean equalsNullOrEmpty(String str) {
        // Trims before both tests, so "  NULL  " and "   " count as empty just as null does.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 金额加千分位，小数部分原样保留，如"1234567.5"得"1,234,567.5"；不是数字时原样返回
     */
    public static String NumToString(String num) {
        if (equalsNullOrEmpty(num)) {
            return num;
        }
        String value = num.trim();
        try {
            // Parsed only to validate the text; anything BigDecimal rejects, such as "12a", is
            // returned exactly as passed in.
            new BigDecimal(value);
        } catch (NumberFormatException e) {
            return num;
        }
        String sign = "";
        if (value.startsWith("-") || value.startsWith("+")) {
            // A leading minus is kept and a leading plus is dropped, so "+1000" becomes "1,000".
            sign = value.startsWith("-") ? "-" : "";
            value = value.substring(1);
        }
        int dot = value.indexOf('.');
        String intPart = dot >= 0 ? value.substring(0, dot) : value;
        String decimalPart = dot >= 0 ? value.substring(dot) : "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = intPart.length() - 1; i >= 0; i--) {
            sb.append(intPart.charAt(i));
            count++;
            // Digits are copied right to left with a comma after every third, and i > 0 stops a
            // leading comma. For "1234567.5" this gives 765,432,1, which reverses to "1,234,567";
            // ".5" is then appended.
            if (count % 3 == 0 && i > 0) {
                sb.append(',');
            }
        }
        return sign + sb.reverse().toString() + decimalPart;
    }

    /**
     * 银行卡号只显示最后4位数字，其余数字换成*，其他字符(如银行名)不变
     */
    public static String hideBankCardNum(String bank) {
        if (equalsNullOrEmpty(bank)) {
            return "";
        }
        // Digits are counted first so the second pass knows where the last four begin; separators
        // and letters are not counted.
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
                // With 16 digits the first 12 become '*'. With four or fewer digits nothing is
                // masked, because digits - 4 is then zero or negative.
                sb.append(seen <= digits - 4 ? '*' : c);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 大小写互换，如身份证末位的x变为X
     */
    public static String exChange(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Characters with no case, such as digits, pass through unchanged.
            if (Character.isUpperCase(c)) {
                sb.append(Character.toLowerCase(c));
            } else if (Character.isLowerCase(c)) {
                sb.append(Character.toUpperCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
