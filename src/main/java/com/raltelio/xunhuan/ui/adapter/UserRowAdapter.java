/*
 * Binds users to item_mine_row rows: avatar, nick as title and the user id as description, so uid
 * 10001 reads "UID: 10001".
 */
package com.raltelio.xunhuan.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.R;

/**
 * Users, a row each: avatar, nick and "UID: ...".
 */
public class UserRowAdapter extends BaseRecyclerAdapter<AnchorEntity> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_mine_row;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, AnchorEntity item) {
        // The same row layout serves WithDrawalListAdapter, which hides this avatar; here it is
        // filled from the portrait.
        GlideImageLoader.loadImage(item.getPortrait(), R.drawable.default_head, holder.<ImageView>getView(R.id.iv_row_avatar));
        holder.<TextView>getView(R.id.tv_row_title).setText(item.getNick());
        holder.<TextView>getView(R.id.tv_row_desc).setText("UID: " + item.getUid());
    }
}
