/*
 * Binds ranking entries to single text rows, with the place derived from the list position.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.raltelio.entity.RankData;
import com.raltelio.xunhuan.R;

/**
 * A ranking: place, user and the amount in diamonds.
 */
public class RankUserAdapter extends BaseRecyclerAdapter<RankData.Item> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_text_row;
    }

    /**
     * Position 0 with value 500 reads "1. ", then the nick, two spaces and "500钻".
     */
    @Override
    protected void onBindView(ViewHolder holder, int position, RankData.Item item) {
        ((TextView) holder.itemView).setText((position + 1) + ". " + item.getUser_info().getRemarksNick() + "  " + item.getValue() + "钻");
    }
}
