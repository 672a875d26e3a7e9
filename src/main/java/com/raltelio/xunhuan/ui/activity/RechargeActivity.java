/*
 * Sells coin packages paid through WeChat. updateUI sets up a three-column grid and loads the
 * packages, and the adapter keeps track of the selected one. Pressing pay asks the server for a
 * WeChat order for the selected package's id. payByWechat copies that order into a PayReq and
 * hands it to the WeChat app. The balance loads in onResume, so it is read again each time the
 * screen returns to the front.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.response.RechargeItemData;
import com.raltelio.entity.response.WxPayData;
import com.raltelio.umeng.UmengExt;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xgr.utils.ToastUtils;

/**
 * Coin recharge: the balance, the packages on sale, and WeChat Pay for the chosen one. The balance
 * is read again each time the screen comes back, as after paying in WeChat.
 */
public class RechargeActivity extends BaseActivity {
    private NavigationBar nbRecharge;
    private TextView tvCoin;
    private RecyclerView rvItems;
    private View btnPay;
    /**
     * Holds the package list and the selected index that the pay button reads.
     */
    private final ItemAdapter mAdapter = new ItemAdapter();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void findViews() {
        nbRecharge = findViewById(R.id.nb_recharge);
        tvCoin = findViewById(R.id.tv_recharge_coin);
        rvItems = findViewById(R.id.rv_recharge_items);
        btnPay = findViewById(R.id.btn_pay);
    }

    @Override
    protected void setListener() {
        btnPay.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        nbRecharge.setTitle("充值");
        // Three packages per row.
        rvItems.setLayoutManager(new GridLayoutManager(this, 3));
        rvItems.setAdapter(mAdapter);
        getRechargeItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first open, so this one call covers both the first load and
        // every return.
        UserManager.ins().loadAccount(tvCoin, "钻石余额：", "");
    }

    @Override
    protected void onViewClick(View v) {
        // Pay does nothing until packages have loaded. After that it orders the package at the
        // adapter's selected index, which is 0 if nothing was tapped.
        if (v.getId() == R.id.btn_pay && mAdapter.getItemCount() > 0) {
            getOrder(mAdapter.getList().get(mAdapter.mSelected).getId());
        }
    }

    private void getRechargeItems() {
        Api.sDefaultService.getRechargeItems()
                .compose(Transformer.<RechargeItemData>serverTransformer())
                .compose(Transformer.<RechargeItemData>switchSchedulers())
                .compose(this.<RechargeItemData>bindToLifecycle())
                .subscribe(new RxSubscriber<RechargeItemData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RechargeItemData data) {
                        // Replaces all packages and redraws the grid.
                        mAdapter.setList(data.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void getOrder(int itemId) {
        Api.sDefaultService.getWXOrderInfo(HttpParams.getWXOrderParams(itemId))
                .compose(Transformer.<WxPayData>serverTransformer())
                .compose(Transformer.<WxPayData>switchSchedulers())
                .compose(this.<WxPayData>bindToLifecycle())
                .subscribe(new RxSubscriber<WxPayData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog covers only the order request and is dismissed before WeChat
                        // opens.
                        showLoadingDialog();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(WxPayData data) {
                        dismissLoadingDialog();
                        // Payment goes ahead only when the server returns an order.
                        payByWechat(data);
                    }
                });
    }

    /**
     * Hands the order to WeChat, which reports the outcome to wxapi.WXPayEntryActivity.
     */
    private void payByWechat(WxPayData data) {
        // If WeChat is not installed, the order is dropped with a message and nothing is sent.
        if (!UmengExt.isWechatInstall(this)) {
            ToastUtils.showLongToast(this, "未安装微信，无法完成支付");
            return;
        }
        // The app is registered with the order's app id, which is also set on the request below.
        IWXAPI api = WXAPIFactory.createWXAPI(this, data.getAppid());
        api.registerApp(data.getAppid());
        // Every PayReq field, the signature included, is copied unchanged from the server's order;
        // none is computed here.
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // The payment result does not come back to this method; the balance is refreshed by
        // onResume when the screen returns.
        api.sendReq(req);
    }

    /**
     * The packages, one selected, the first at the start.
     */
    private static class ItemAdapter extends BaseRecyclerAdapter<RechargeItemData.Item> {
        /**
         * Starts at 0, so the first package is selected before any tap.
         */
        private int mSelected;

        ItemAdapter() {
            setOnItemClickListener(new OnItemClickListener<RechargeItemData.Item>() {
                @Override
                public void onItemClick(int position, RechargeItemData.Item item, View view) {
                    // A tap moves the selection and redraws every cell, so the old cell loses its
                    // selected state.
                    mSelected = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_recharge;
        }

        @Override
        protected void onBindView(ViewHolder holder, int position, RechargeItemData.Item item) {
            // For example, coin 60 and price 6 show as "60钻" and "¥6".
            holder.<TextView>getView(R.id.tv_item_coin).setText(item.getCoin() + "钻");
            holder.<TextView>getView(R.id.tv_item_price).setText("¥" + item.getPrice());
            // Only the cell at mSelected is marked selected.
            holder.itemView.setSelected(position == mSelected);
        }
    }
}
