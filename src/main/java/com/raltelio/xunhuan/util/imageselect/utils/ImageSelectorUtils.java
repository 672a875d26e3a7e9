package com.raltelio.xunhuan.util.imageselect.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Image picking through the system picker: the picked image's Uri comes back as the data of the
 * caller's onActivityResult. The system picker offers its own choices, so the single-pick, size and
 * crop arguments are not used.
 */
public class ImageSelectorUtils {

    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int width, int height, boolean crop) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
