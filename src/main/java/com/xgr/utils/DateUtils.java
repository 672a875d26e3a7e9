package com.xgr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the UI.
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago timestamp was: "刚刚", "5分钟前", "3小时前", "2天前", or the date
     * ("2019-03-08") from 30 days on; "未知" for 0 or less. The server sends seconds; a value too
     * large for seconds is taken as milliseconds.
     */
    public static String getLastLoginTime(long timestamp) {
        if (timestamp <= 0) {
            return "未知";
        }
        long millis = timestamp < 100000000000L ? timestamp * 1000 : timestamp;
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
