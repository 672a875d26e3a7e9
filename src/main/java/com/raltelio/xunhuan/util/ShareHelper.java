package com.raltelio.xunhuan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltelio.xunhuan.XBApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xgr.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Share images: a QR code of a link, a shot of a view, saving a shot to the gallery, and sharing
 * an image or a web page to WeChat through the share SDK.
 */
public class ShareHelper {

    /**
     * Writes the QR code of url, px pixels square, to a PNG file and returns its path.
     */
    public static String getQRCodeImage(String url, int px) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, px, px,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        int[] pixels = new int[px * px];
        for (int y = 0; y < px; y++) {
            for (int x = 0; x < px; x++) {
                pixels[y * px + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, px, px, Bitmap.Config.ARGB_8888);
        return save(bitmap, new File(XBApplication.getInstance().getCacheDir(), "qr_" + url.hashCode() + ".png"));
    }

    /**
     * Draws view as it is on screen into a PNG file and returns its path.
     */
    public static String takeViewShot(View view) {
        return save(shot(view), new File(view.getContext().getCacheDir(), "share_" + System.currentTimeMillis() + ".png"));
    }

    public static void saveViewShotToGallery(View view, String name) {
        Context context = view.getContext();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
        if (save(shot(view), file) == null) {
            ToastUtils.showLongToast(context, "保存失败");
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showLongToast(context, "已保存到相册");
    }

    /**
     * Type 1 shares to a WeChat friend, any other to the WeChat moments.
     */
    public static void shareImage(Activity activity, String path, int type) {
        new ShareAction(activity)
                .setPlatform(type == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(new UMImage(activity, new File(path)))
                .setCallback(new ShareListener(activity))
                .share();
    }

    public static void shareWebPage(Activity activity, SHARE_MEDIA platform, int thumb, String url, String title, String desc) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(new UMImage(activity, thumb));
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new ShareListener(activity)).share();
    }

    private static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The file's path, or null when it can't be written.
     */
    private static String save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Tells the user how the share ended.
     */
    private static class ShareListener implements UMShareListener {
        private final Context mContext;

        ShareListener(Context context) {
            mContext = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showLongToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showLongToast(mContext, "分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showLongToast(mContext, "分享已取消");
        }
    }
}
