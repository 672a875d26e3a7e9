package com.biaoqing.lib.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.Locale;

/**
 * Image loading through Glide 3. A placeholder of 0 means none; it is also shown when the load
 * fails or the url is null. Loads into a view of a destroyed activity are skipped.
 */
public class GlideImageLoader {

    public static void loadImage(String url, int placeholderRes, ImageView imageView) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadImage(int resId, int placeholderRes, ImageView imageView) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView.getContext()).load(resId).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Centre-crops the image and rounds its corners by radius dp, inset by margin dp.
     */
    public static void loadRoundRectImage(String url, int radius, int margin, ImageView imageView) {
        if (!canLoad(imageView)) {
            return;
        }
        Context context = imageView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url)
                .bitmapTransform(new CenterCrop(context), new RoundRectTransformation(context, radius * density, margin * density))
                .into(imageView);
    }

    /**
     * Empties the disk cache. Must run off the main thread.
     */
    public static void cleanCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Empties the memory cache. Must run on the main thread.
     */
    public static void cleanMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Measures the disk cache and shows its size, as "1.23MB" or "456.00KB", in textView, on the
     * main thread. Callable from any thread.
     */
    public static void getCacheSize(Context context, final TextView textView) {
        File dir = Glide.getPhotoCacheDir(context);
        final String size = formatSize(dir == null ? 0 : folderSize(dir));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            textView.setText(size);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                textView.setText(size);
            }
        });
    }

    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024.0));
    }

    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    /**
     * Draws the bitmap into a rounded rectangle inset by margin on every side.
     */
    private static class RoundRectTransformation extends BitmapTransformation {
        private final float mRadius;
        private final float mMargin;

        RoundRectTransformation(Context context, float radius, float margin) {
            super(context);
            mRadius = radius;
            mMargin = margin;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "lib.RoundRectTransformation(" + mRadius + "," + mMargin + ")";
        }
    }
}
