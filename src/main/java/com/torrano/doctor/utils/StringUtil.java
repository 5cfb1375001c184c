/*
 * Blank checks on strings; whitespace-only text counts as empty.
 */
package com.torrano.doctor.utils;

/**
 * 字符串判空
 */
public class StringUtil {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
