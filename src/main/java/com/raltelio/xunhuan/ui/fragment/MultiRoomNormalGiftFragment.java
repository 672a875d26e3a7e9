/*
 * Shows one category of gifts in a four-column grid, with the category given by a type stored in
 * the fragment arguments. findViews reads that type back, initViews sets up the grid, and getData
 * fetches the list with HttpParams.getGiftParams(type). Each response replaces the adapter. The
 * container reads the current pick through getGiftId.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.GiftData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.GiftAdapter;

public class MultiRoomNormalGiftFragment extends BaseFragment {
    /**
     * Assigned by MultiRoomNormalGiftFragment_ViewBinding, which is why it is package-private.
     */
    RecyclerView rvGift;
    /**
     * The request category. It is read from the arguments in findViews, and the container passes 0
     * or 2.
     */
    private int type;
    private GiftAdapter giftAdapter;

    /**
     * Instances must be made here: findViews calls getInt on getArguments(), which assumes the
     * Bundle set below is present.
     */
    public static MultiRoomNormalGiftFragment newInstance(int type) {
        MultiRoomNormalGiftFragment fragment = new MultiRoomNormalGiftFragment();
        // Kept in the arguments, so a page the system re-creates gets its type back.
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_multi_room_normal_gift;
    }

    @Override
    protected void findViews(View view) {
        // The type is read in findViews, before getData builds the request from it. The key must
        // match the "type" string used in newInstance.
        type = getArguments().getInt("type");
    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvGift.setLayoutManager(manager);
    }

    @Override
    protected void getData() {
        getGiftList();
    }

    /**
     * Unlike the bag page's request, this chain has no lifecycle binding, so onNext runs whenever
     * the response arrives.
     */
    public void getGiftList(){
        Api.sDefaultService.getGiftList(HttpParams.getGiftParams(type))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .subscribe(new RxSubscriber<GiftData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(GiftData data) {
                        super.onNext(data);
                        // Only the first group in data.getList() is shown, so the response must
                        // hold at least one group. Each response builds a new adapter and loses
                        // the earlier selection.
                        giftAdapter = new GiftAdapter(data.getList().get(0).getGift_list());
                        rvGift.setAdapter(giftAdapter);
                    }
                });
    }

    /**
     * Returns -1 when no list has loaded or nothing is selected. The id is read straight from the
     * selected gift, unlike the bag page, which reads it from gift_info.
     */
    public int getGiftId(){
        if(giftAdapter!=null&&giftAdapter.getSelectGift()!=null){
            return giftAdapter.getSelectGift().getId();
        }
        return -1;
    }
}
