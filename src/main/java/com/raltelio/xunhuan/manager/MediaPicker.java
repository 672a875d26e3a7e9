/*
 * Starts image or local-video selection screens from an activity through one shared instance; each
 * screen is started with a fixed request code, which the activity's onActivityResult uses to tell
 * the results apart.
 */
package com.raltelio.xunhuan.manager;

import android.app.Activity;
import android.content.Intent;

import com.raltelio.xunhuan.util.imageselect.utils.ImageSelectorUtils;
import com.raltelio.xunhuan.util.video.activity.LocalVideosActivity;

/** 选取图片，视频的管理类 */
public class MediaPicker {

    /**
     * 图片选中时的requestCode，用于返回结果时判断
     */
    public static final int PHOTO_SELECT_REQUEST_CODE = 1000;

    /**
     * 本地视频选中时的requestCode，用于返回结果时判断
     */
    public static final int LOCAL_VIDEO_SELECT_REQUEST_CODE = 1001;

    /**
     * 单例实现
     */
    private static class MediaPickerHolder {
        private static final MediaPicker INSTANCE = new MediaPicker();
    }

    private MediaPicker() {}

    public static MediaPicker instance() {
        return MediaPicker.MediaPickerHolder.INSTANCE;
    }

    public void pickAvatar(Activity activity) {
        // pickAvatar and pickImage differ only in the last openPhoto flag and share
        // PHOTO_SELECT_REQUEST_CODE, so the request code alone does not say which of the two
        // produced a result.
        ImageSelectorUtils.openPhoto(activity, PHOTO_SELECT_REQUEST_CODE, true, 1, 1, true);
    }

    public void pickImage(Activity activity) {
        ImageSelectorUtils.openPhoto(activity, PHOTO_SELECT_REQUEST_CODE, true, 1, 1, false);
    }

    public void pickVideo(Activity activity) {
        // The result comes back to this activity under LOCAL_VIDEO_SELECT_REQUEST_CODE.
        activity.startActivityForResult(new Intent(activity, LocalVideosActivity.class), LOCAL_VIDEO_SELECT_REQUEST_CODE);
    }
}
