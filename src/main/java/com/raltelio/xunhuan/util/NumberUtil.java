package com.raltelio.xunhuan.util;

import java.util.Locale;

/**
 * Number texts for the UI.
 */
public class NumberUtil {

    /**
     * An amount with two decimals, e.g. "12.50".
     */
    public static String formatNumber(double number) {
        return String.format(Locale.US, "%.2f", number);
    }
}
