/*
 * Backs a grid with one image cell per URL and forwards taps to an OnDynamicImageListener by
 * position, leaving what a tap does to the caller.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.xgr.utils.DensityUtils;

import java.util.List;

/**
 * A post's images in a grid; a tap tells the listener which.
 */
public class DynamicGridImagesAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> images;
    private final OnDynamicImageListener listener;

    public DynamicGridImagesAdapter(Context context, List<String> images, OnDynamicImageListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call builds a fresh ImageView instead of reusing convertView.
        ImageView view = new ImageView(context);
        // Cells fill the column width and are fixed at 100dp tall, converted to pixels for the
        // device density; CENTER_CROP then fills that box without distorting the image.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 100)));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.loadImage(ThumbnailUtil.thumbnailCover(images.get(position)), 0, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is the index into images, so the listener can look the
                // picture up in the list it supplied.
                listener.onClickImage(position);
            }
        });
        return view;
    }

    public interface OnDynamicImageListener {
        void onClickImage(int pos);
    }
}
