// Stand-in for com.tencent.qcloud.uikit.common.component.video.listener.CaptureListener (Tencent
// chat kit), written from the app's callers only.
package com.tencent.qcloud.uikit.common.component.video.listener;

/**
 * Hears a CaptureButton: a record starts, ends, or is too short; pictures, errors and zoom are not
 * reported by the record-only button.
 */
public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordError();

    void recordZoom(float zoom);
}
