package com.xgr.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * System clipboard access.
 */
public class ClipBoardUtils {

    /**
     * Puts text on the clipboard as plain text.
     */
    public static void copy(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
