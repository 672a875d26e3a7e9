/*
 * Selection lives in one index that clicks, setSelectGift, onBindView and getSelectGift all share.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.GiftData;
import com.raltelio.xunhuan.R;

import java.util.List;

/**
 * Gift grid: icon, name and price; a tap selects the gift, one at a time.
 */
public class GiftAdapter extends BaseRecyclerAdapter<GiftData.Gift> {
    /**
     * Index of the chosen gift in mList, -1 while none is chosen; the click listener and
     * setSelectGift set it.
     */
    private int mSelected = -1;

    public GiftAdapter(List<GiftData.Gift> list) {
        setList(list);
        setOnItemClickListener(new OnItemClickListener<GiftData.Gift>() {
            @Override
            public void onItemClick(int position, GiftData.Gift item, View view) {
                mSelected = position;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Scans the whole list, so with duplicate ids the last match wins and an unknown id leaves the
     * selection as it was. It does not notify, so cells show the change only at their next bind.
     */
    public void setSelectGift(long id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mSelected = i;
            }
        }
    }

    /**
     * Null when nothing is selected.
     */
    public GiftData.Gift getSelectGift() {
        return mSelected < 0 ? null : mList.get(mSelected);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_gift;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, GiftData.Gift item) {
        GlideImageLoader.loadImage(item.getIcon(), R.drawable.ic_gift, holder.getView(R.id.iv_gift_icon));
        holder.<TextView>getView(R.id.tv_gift_name).setText(item.getName());
        // The price takes the diamond suffix, so 10 reads as "10钻".
        holder.<TextView>getView(R.id.tv_gift_price).setText(item.getPrice() + "钻");
        holder.itemView.setSelected(position == mSelected);
    }
}
