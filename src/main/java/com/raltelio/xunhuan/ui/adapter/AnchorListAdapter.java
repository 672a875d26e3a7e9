/*
 * Binds anchors into item_anchor rows. A tap on a row's call button passes that row's entity to
 * the owning AnchorListFragment's beginVideoCall, always in video mode. The button's label depends
 * only on mVoucherCount.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.ui.fragment.AnchorListFragment;

/**
 * Recommended people, one a row: avatar, nick, city and a call button, which offers the call free
 * while the user holds call vouchers.
 */
public class AnchorListAdapter extends BaseRecyclerAdapter<AnchorEntity> {
    private final AnchorListFragment mFragment;
    private int mVoucherCount;

    public AnchorListAdapter(AnchorListFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Every row's label depends on the count, so all rows are redrawn: with 0 vouchers each button
     * reads "视频聊天", with 3 each reads "免费视频".
     */
    public void setmVoucherCount(int voucherCount) {
        mVoucherCount = voucherCount;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_anchor;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, final AnchorEntity item) {
        GlideImageLoader.loadImage(item.getPortrait(), R.drawable.default_head, holder.getView(R.id.iv_anchor_avatar));
        holder.<TextView>getView(R.id.tv_anchor_nick).setText(item.getNick());
        holder.<TextView>getView(R.id.tv_anchor_info).setText(item.getCity());
        TextView call = holder.getView(R.id.tv_anchor_call);
        call.setText(mVoucherCount > 0 ? "免费视频" : "视频聊天");
        // A new listener is set on every bind, so a recycled button calls with the row's current
        // entity, not the one it showed before.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.beginVideoCall(item, CallManager.MODE_VIDEO);
            }
        });
    }
}
