package com.raltelio.xunhuan.ui.adapter;

import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.fragment.AnchorListFragment;

/**
 * The recommended people as cells of a two-column grid, large photo on top.
 */
public class AnchorTwoListAdapter extends AnchorListAdapter {

    public AnchorTwoListAdapter(AnchorListFragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_anchor_grid;
    }
}
