/*
 * Lists the given services in item_mine_row rows, each with its price per minute. A row tap builds
 * an action sheet from that service's price_list; picking an entry dismisses the sheet and passes
 * the row position and the chosen price to the listener. The adapter never changes mList itself,
 * so a new price shows only after the list is updated and the view refreshed elsewhere.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltelio.entity.ServiceInfoData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.view.dialog.ActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * An anchor's services with their prices; a tap on a row offers the service's prices and hands the
 * chosen one to the listener.
 */
public class AnchorServiceInfoAdapter extends BaseAdapter {

    public interface OnAnchorServiceInfoListener {
        void onModifyPrice(int position, int price);
    }

    private final Context mContext;
    private final List<ServiceInfoData> mList;
    private final OnAnchorServiceInfoListener mListener;
    /**
     * Holds the sheet shown last; entry listeners read this field when tapped, so they dismiss
     * that latest sheet.
     */
    private ActionSheet mPriceSheet;

    public AnchorServiceInfoAdapter(Context context, List<ServiceInfoData> list, OnAnchorServiceInfoListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    /**
     * Returns the list given to the constructor, so edits made through it show on the next bind.
     */
    public List<ServiceInfoData> getListData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every text and the click listener are set again below so
        // the row shows this position's service.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_mine_row, parent, false);
        final ServiceInfoData item = mList.get(position);
        view.findViewById(R.id.iv_row_avatar).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_row_title)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_row_desc)).setText(item.getPrice() + "钻/分钟");
        ((TextView) view.findViewById(R.id.tv_row_action)).setText("修改");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and item are captured on each bind, so the sheet is built for the row's
                // current service.
                showPrices(position, item);
            }
        });
        return view;
    }

    private void showPrices(final int position, ServiceInfoData item) {
        ArrayList<String> contents = new ArrayList<>();
        ArrayList<View.OnClickListener> listeners = new ArrayList<>();
        // contents and listeners are filled in the same order, so entry i shows and reports price
        // i: price_list [10, 20] gives "10钻/分钟" and "20钻/分钟", and tapping the second calls
        // onModifyPrice(position, 20).
        for (final Integer price : item.getPrice_list()) {
            contents.add(price + "钻/分钟");
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPriceSheet.dismiss();
                    mListener.onModifyPrice(position, price);
                }
            });
        }
        mPriceSheet = DialogUtil.showActionSheet(contents, listeners, null);
    }
}
