/*
 * Binds blocked accounts into item_user_cell, showing avatar and nick, with the info line holding
 * the block reason; the list reaches it through the base adapter's setters.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.UserBlockData;
import com.raltelio.xunhuan.R;

/**
 * Blocked accounts as grid cells: avatar, nick and the reason.
 */
public class UserBlockListAdapter extends BaseRecyclerAdapter<UserBlockData> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_user_cell;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, UserBlockData item) {
        GlideImageLoader.loadImage(item.getPortrait(), R.drawable.default_head, holder.getView(R.id.iv_user_avatar));
        holder.<TextView>getView(R.id.tv_user_nick).setText(item.getNick());
        // This is the same tv_user_info that CouponAdapter fills with a city; here it carries the
        // reason.
        holder.<TextView>getView(R.id.tv_user_info).setText(item.getReason());
    }
}
