/*
 * Lists the bag's gift vouchers as cells and keeps one selected index, mSelected: the click
 * listener sets it, onBindView reads it to mark the chosen cell, getSelectGift turns it back into
 * a voucher, and clearGifts resets it together with the list.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.CouponData;
import com.raltelio.xunhuan.R;

import java.util.List;

/**
 * The bag's gift vouchers: icon, name and how many; a tap selects one, one at a time.
 */
public class BagGiftAdapter extends BaseRecyclerAdapter<CouponData.Voucher> {
    /**
     * Index into mList of the chosen voucher; -1 means none, which getSelectGift reports as null.
     */
    private int mSelected = -1;

    public BagGiftAdapter(List<CouponData.Voucher> list) {
        setList(list);
        setOnItemClickListener(new OnItemClickListener<CouponData.Voucher>() {
            @Override
            public void onItemClick(int position, CouponData.Voucher item, View view) {
                // Every cell is rebound, so the earlier choice loses its selected state and the
                // new one gains it.
                mSelected = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Null when nothing is selected.
     */
    public CouponData.Voucher getSelectGift() {
        return mSelected < 0 ? null : mList.get(mSelected);
    }

    /**
     * Empties the bag once its vouchers are exchanged.
     */
    public void clearGifts() {
        setList(null);
        // Reset together with the list so the old index is never read against a replaced list.
        mSelected = -1;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_gift;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, CouponData.Voucher item) {
        GlideImageLoader.loadImage(item.getGift_info().getIcon(), R.drawable.ic_gift, holder.getView(R.id.iv_gift_icon));
        holder.<TextView>getView(R.id.tv_gift_name).setText(item.getGift_info().getName());
        holder.<TextView>getView(R.id.tv_gift_price).setText("x" + item.getCount());
        holder.itemView.setSelected(position == mSelected);
    }
}
