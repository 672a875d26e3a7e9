// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK), written from the app's callers
// only: an image to share, from a file or a drawable.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, int drawable) {
    }
}
