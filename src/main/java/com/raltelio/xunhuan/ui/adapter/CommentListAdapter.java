/*
 * Shows each comment as one text row: the writer's nick and the content, joined by a full-width
 * colon.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.raltelio.entity.CommentEntity;
import com.raltelio.xunhuan.R;

/**
 * Callers' comments on a user: who wrote each and what.
 */
public class CommentListAdapter extends BaseRecyclerAdapter<CommentEntity> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_text_row;
    }

    /**
     * The row layout's root is itself the TextView, so itemView is cast directly.
     */
    @Override
    protected void onBindView(ViewHolder holder, int position, CommentEntity item) {
        ((TextView) holder.itemView).setText(item.getNick() + "：" + item.getContent());
    }
}
