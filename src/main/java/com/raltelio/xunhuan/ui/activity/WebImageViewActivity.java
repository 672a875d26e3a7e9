/*
 * Shows a swipeable full-screen gallery of image strings passed in the intent, opening at a given
 * index; a tap on an image or on the container closes it. Every page is created up front and its
 * PhotoView is stored by position in photoViews, but only the starting page loads its image
 * through GlideImageLoader when created; the others load when the pager selects them.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.util.StatusBarUtils;
import com.tencent.qcloud.uikit.common.widget.photoview.OnPhotoTapListener;
import com.tencent.qcloud.uikit.common.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebImageViewActivity extends BaseActivity {

    private int currentIndex;
    private List<String> images;

    /**
     * Maps page position to its PhotoView so onPageSelected can find the view to load into.
     */
    private HashMap<Integer, PhotoView> photoViews;
    ViewPager vpImages;
    public static final String KEY_IMAGES = "images";
    public static final String KEY_CURRENT_INDEX = "current_index";

    public static void start(Context context, List<String> images, int currentIndex) {
        Intent intent = new Intent(context, WebImageViewActivity.class);
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putStringArrayListExtra(KEY_IMAGES, (ArrayList<String>) images);
        intent.putExtra(KEY_CURRENT_INDEX, currentIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate so they are set before any base-class setup
        // runs; a missing index defaults to 0.
        images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        currentIndex = getIntent().getIntExtra(KEY_CURRENT_INDEX, 0);
        StatusBarUtils.setStatusBarTranslucent(this, true);
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER);
        // The layout params are edited in place and then handed back to setAttributes, which is
        // what applies them to the window.
        getWindow().setAttributes(getWindow().getAttributes());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_web_images);
    }

    @Override
    protected void updateUI() {
        photoViews = new HashMap<>();
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = getLayoutInflater().inflate(R.layout.item_web_image, null);
                final PhotoView imageView = view.findViewById(R.id.pv_image);
                imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                container.addView(view);
                photoViews.put(position, imageView);
                // Only the starting page loads on creation: with 5 images and currentIndex 2, page
                // 2 loads here and page 3 loads only once onPageSelected(3) fires.
                if (currentIndex == position) {
                    GlideImageLoader.loadImage(images.get(position), 0, imageView);
                }
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the inflated root view, which instantiateItem returns as the
                // page object.
                return view == object;
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                PhotoView imageView = photoViews.get(position);
                // A selection can arrive for a page not yet instantiated; the check skips it, and
                // the starting page is loaded by instantiateItem instead.
                if (imageView != null) {
                    GlideImageLoader.loadImage(images.get(position), 0, imageView);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // An offscreen limit equal to the image count keeps every page alive once created, so the
        // stored PhotoViews stay in the pager with their loaded images.
        vpImages.setOffscreenPageLimit(images.size());
        vpImages.setCurrentItem(currentIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_images_container:
                finish();
                break;
        }
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void setListener() {
    }
}
