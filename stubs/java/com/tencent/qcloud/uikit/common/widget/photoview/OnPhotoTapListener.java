// Stand-in for the chat kit's OnPhotoTapListener (Tencent qcloud uikit), written from the app's
// callers.
package com.tencent.qcloud.uikit.common.widget.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /**
     * x and y: where the photo was tapped, as fractions of its width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
