package com.raltelio.xunhuan.util;

import android.text.TextUtils;

/**
 * URLs of images in the sizes the screens show, by the image service's processing parameters;
 * empty and already processed URLs are left as they are.
 */
public class ThumbnailUtil {

    private static String process(String url, String rule) {
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + "?imageMogr2/" + rule;
    }

    public static String thumbnailAvatar(String url) {
        return process(url, "thumbnail/200x200");
    }

    public static String thumbnailCover(String url) {
        return process(url, "thumbnail/300x300");
    }

    public static String cover(String url) {
        return process(url, "thumbnail/750x");
    }

    public static String originImage(String url) {
        return process(url, "format/jpg");
    }
}
