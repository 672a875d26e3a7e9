/*
 * Shows the gifts from the user's bag in a four-column grid, filled from the coupon-list API
 * response. The BaseFragment hooks supply the layout and set up the grid, and getData starts the
 * first request. Each response replaces the adapter. The containing pager reads the chosen gift
 * through getGiftId, can clear the list with exchangeBagGifts, and can re-fetch with
 * getCouponList.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.CouponData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.ui.adapter.BagGiftAdapter;

public class MultiRoomBagGiftFragment extends BaseFragment {
    /**
     * Package-private so MultiRoomBagGiftFragment_ViewBinding, in the same package, can assign it.
     */
    RecyclerView rvBagGift;
    /**
     * Stays null until the first successful response. Each later response replaces it with a new
     * adapter, which drops the earlier selection.
     */
    private BagGiftAdapter giftAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_multi_room_bag_gift;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {
        // The 4 is the column count; for example, nine gifts fill rows of 4, 4 and 1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvBagGift.setLayoutManager(manager);
    }


    @Override
    protected void getData() {
        getCouponList();
    }

    /**
     * Public so the container can re-run it when the bag page is shown again. The result arrives
     * on the scheduler chosen by Transformer.switchSchedulers, and onNext then builds a fresh
     * adapter.
     */
    public void getCouponList() {
        Api.sDefaultService.getCouponList()
                .compose(Transformer.serverTransformer())
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new RxSubscriber<CouponData>() {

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
                    public void onNext(CouponData data) {
                        super.onNext(data);
                        // Only the gift list under getPackageX is shown; nothing else in
                        // CouponData is used here.
                        giftAdapter = new BagGiftAdapter(data.getPackageX().getGift());
                        rvBagGift.setAdapter(giftAdapter);
                    }
                });
    }

    /**
     * Returns -1 when no list has loaded, when nothing is selected, or when the selection has no
     * gift_info. Otherwise the id comes from gift_info, not from the selected item itself.
     */
    public int getGiftId(){
        if(giftAdapter!=null&&giftAdapter.getSelectGift()!=null&&giftAdapter.getSelectGift().getGift_info()!=null){
            return giftAdapter.getSelectGift().getGift_info().getId();
        }
        return -1;
    }

    /**
     * Does nothing until a list has loaded. Otherwise it delegates to the adapter's clearGifts.
     */
    public void exchangeBagGifts() {
        if(giftAdapter!=null){
            giftAdapter.clearGifts();
        }
    }
}
