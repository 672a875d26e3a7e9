/*
 * Null-or-zero-length checks only; a whitespace-only string such as " " counts as not empty.
 */
package com.raltelio.xunhuan.util.imageselect.utils;

/**
 * Null-safe emptiness checks.
 */
public class StringUtils {

    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmptyString(String s) {
        return !isEmptyString(s);
    }
}
