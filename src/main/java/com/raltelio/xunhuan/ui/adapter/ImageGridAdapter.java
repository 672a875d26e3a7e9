/*
 * Backs a grid from the caller's image list, read on every call, plus a trailing add cell that
 * getCount includes while room remains.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.xunhuan.R;

import java.util.List;

/**
 * A grid of picked images, then a cell that adds one while there are fewer than max.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final List<String> mImages;
    private final int mMax;

    public ImageGridAdapter(List<String> images, int max) {
        mImages = images;
        mMax = max;
    }

    @Override
    public int getCount() {
        // With max 9 and 3 images there are 4 cells, the last being the add cell; at 9 images the
        // add cell drops out.
        return mImages.size() < mMax ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it yields null.
        return position < mImages.size() ? mImages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_image, parent, false));
        if (position < mImages.size()) {
            GlideImageLoader.loadImage(mImages.get(position), R.drawable.ic_photo_add, view);
        } else {
            // Set explicitly because a recycled convertView may still hold an earlier image.
            view.setImageResource(R.drawable.ic_photo_add);
        }
        return view;
    }
}
