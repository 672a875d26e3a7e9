/*
 * Returns a placeholder drawable for an image source at once and fills it in later. getDrawable
 * makes an empty URLDrawable and starts an AsyncTask that downloads the bitmap with Picasso on a
 * background thread. On the main thread, onPostExecute scales the bitmap to a height of
 * mImageSize, keeping its aspect ratio, and sets it as the placeholder's inner drawable. It then
 * redraws the TextView. Failures are reported as long toasts.
 */
package com.raltelio.xunhuan.view.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.xgr.utils.ToastUtils;

import java.io.IOException;

public class URLImageParser {
    private TextView mTextView;
    private Context mContext;
    private int mImageSize;

    public URLImageParser(TextView textView, Context context, int imageSize) {
        mTextView = textView;
        mContext = context;
        mImageSize = imageSize;
    }

    public Drawable getDrawable(String source) {
        URLDrawable urlDrawable = new URLDrawable();
        ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(mContext, source, urlDrawable);
        // The TextView goes in as the task's parameter and is stored in doInBackground, so
        // onPostExecute can redraw that same view.
        asyncTask.execute(mTextView);

        // Returned before the download ends; its size and inner drawable stay unset until
        // onPostExecute runs.
        return urlDrawable;
    }


    /**
     * 使用Picasso
     */
    public class ImageGetterAsyncTask extends AsyncTask<TextView, Void, Bitmap> {
        private Context context;
        private String source;
        private URLDrawable urlDrawable;
        private TextView textView;

        public ImageGetterAsyncTask(Context context, String source, URLDrawable urlDrawable) {
            this.context = context;
            this.source = source;
            this.urlDrawable = urlDrawable;
        }

        @Override
        protected Bitmap doInBackground(TextView... params) {
            textView = params[0];

            try {
                // Picasso's get() blocks until the bitmap is loaded, which is why it runs inside
                // doInBackground.
                return Picasso.with(context).load(source).get();
            } catch (IOException e) {
                e.printStackTrace();
                // doInBackground is off the UI thread, so the toast is posted to run on the
                // TextView's thread.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLongToast(textView.getContext(), e.getMessage());
                    }
                });
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            try {
                // Example: a 300x150 bitmap with mImageSize 60 gives a ratio of 2.0 and bounds of
                // 120x60 for both drawables.
                float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, (int) (mImageSize * aspectRatio), mImageSize);
                urlDrawable.setBounds(0, 0, (int) (mImageSize * aspectRatio), mImageSize);
                urlDrawable.drawable = drawable;
                urlDrawable.invalidateSelf();
                // The TextView is invalidated too, so it redraws with the new image, and its text
                // is set again, so it lays the text out around the image's size.
                textView.invalidate();
                textView.setText(textView.getText());
            } catch (Exception e) {
                ToastUtils.showLongToast(textView.getContext(), e.getMessage());
            }
        }
    }
}
