/*
 * Backs an AdapterView with one small square image per URL from the caller's list. Each image is
 * loaded through ThumbnailUtil.thumbnailCover, and no click handling is attached.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.xgr.utils.DensityUtils;

import java.util.ArrayList;

/**
 * Thumbnails of a user's latest post images.
 */
public class UserDetailDynamicAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> images;

    public UserDetailDynamicAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on each call; convertView is not reused.
        ImageView view = new ImageView(context);
        // Each cell is a 60dp square with a 6dp gap to its right, both converted to pixels by
        // DensityUtils.dip2px.
        int size = DensityUtils.dip2px(context, 60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DensityUtils.dip2px(context, 6);
        view.setLayoutParams(params);
        // CENTER_CROP fills the square without distorting the picture and cuts off what overflows.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoader.loadImage(ThumbnailUtil.thumbnailCover(images.get(position)), 0, view);
        return view;
    }
}
