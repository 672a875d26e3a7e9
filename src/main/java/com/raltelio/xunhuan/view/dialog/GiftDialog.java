/*
 * A bottom sheet that loads the gift list on construction, shows the balance at once, and sends
 * the selected gift to mUid. The list request fills mAdapter only when it answers, so a send first
 * checks for a null adapter. A successful send updates the shared account info and balance text,
 * notifies the listener and closes. A short-balance error closes this sheet and opens the recharge
 * dialog instead. Other errors are toasted and the sheet stays open.
 */
package com.raltelio.xunhuan.view.dialog;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.GiftData;
import com.raltelio.entity.SendGiftData;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.adapter.GiftAdapter;
import com.raltelio.xunhuan.util.DialogUtil;
import com.xgr.utils.ToastUtils;

/**
 * Bottom sheet sending one gift to a user: the gifts, the balance, recharge and send. When the
 * coins are short it gives way to the recharge dialog.
 */
public class GiftDialog extends CommonDialog {
    /** The type of the gifts offered here, as the live room's normal page asks them. */
    private static final int GIFT_TYPE = 2;

    public interface IAfterSendGiftListener {
        void afterSendGift();
    }

    private final Activity mActivity;
    private final long mUid;
    private final long mGiftId;
    /**
     * May be null; it is checked before use.
     */
    private final IAfterSendGiftListener mListener;
    private RecyclerView rvGift;
    private TextView tvCoin;
    /**
     * Null until the gift list request succeeds.
     */
    private GiftAdapter mAdapter;

    /**
     * giftId preselects that gift; 0 selects none.
     */
    public GiftDialog(Activity activity, long uid, long giftId, IAfterSendGiftListener listener) {
        super(activity, R.style.XBActionSheet);
        mActivity = activity;
        mUid = uid;
        mGiftId = giftId;
        mListener = listener;
        setContentView(R.layout.dialog_gift);
        rvGift = findViewById(R.id.rv_gift);
        tvCoin = findViewById(R.id.tv_gift_coin);
        // Four gifts per row.
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        findViewById(R.id.tv_gift_recharge).setOnClickListener(this);
        findViewById(R.id.btn_gift_send).setOnClickListener(this);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fills the balance text through UserManager, with the same 余额： prefix and 钻 suffix that
        // showCoin uses.
        UserManager.ins().loadAccount(tvCoin, "余额：", "钻");
        getGiftList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gift_recharge:
                // Closes first, then opens the recharge screen.
                dismiss();
                RechargeActivity.start(mActivity);
                break;
            case R.id.btn_gift_send:
                // A tap before the list arrives, or with nothing selected, gives the 请选择礼物 toast
                // instead of a request.
                GiftData.Gift gift = mAdapter == null ? null : mAdapter.getSelectGift();
                if (gift == null) {
                    ToastUtils.showLongToast(getContext(), "请选择礼物");
                    return;
                }
                sendGift(gift.getId());
                break;
        }
    }

    private void showCoin(AccountInfo accountInfo) {
        UserManager.ins().setAccountInfo(accountInfo);
        tvCoin.setText("余额：" + accountInfo.getCoin() + "钻");
    }

    private void getGiftList() {
        Api.sDefaultService.getGiftList(HttpParams.getGiftParams(GIFT_TYPE))
                .compose(Transformer.<GiftData>serverTransformer())
                .compose(Transformer.<GiftData>switchSchedulers())
                .subscribe(new RxSubscriber<GiftData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getContext(), e.message);
                    }

                    @Override
                    public void onNext(GiftData data) {
                        // Only the first group returned by the server is shown.
                        mAdapter = new GiftAdapter(data.getList().get(0).getGift_list());
                        // A fresh adapter is built on each load, with mGiftId preselected; 0
                        // selects nothing.
                        mAdapter.setSelectGift(mGiftId);
                        rvGift.setAdapter(mAdapter);
                    }
                });
    }

    private void sendGift(int giftId) {
        Api.sDefaultService.sendGift(HttpParams.getSendGiftParams(mUid, giftId))
                .compose(Transformer.<SendGiftData>serverTransformer())
                .compose(Transformer.<SendGiftData>switchSchedulers())
                .subscribe(new RxSubscriber<SendGiftData>() {
                    @Override
                    protected void onError(ApiException e) {
                        // Short balance: this sheet closes and the recharge dialog takes its place
                        // instead of a toast.
                        if (e.code == XBResponse.CODE_NO_COIN) {
                            dismiss();
                            DialogUtil.showRechargeDialog(mActivity);
                        } else {
                            // Other failures keep the sheet open with the server's message, so the
                            // user can send again.
                            ToastUtils.showLongToast(getContext(), e.message);
                        }
                    }

                    @Override
                    public void onNext(SendGiftData data) {
                        ToastUtils.showLongToast(getContext(), "赠送成功");
                        // The shared account info is updated with the new balance before the
                        // listener runs.
                        showCoin(data.getAccount_info());
                        if (mListener != null) {
                            mListener.afterSendGift();
                        }
                        // Dismissed last, so the listener runs while the sheet is still showing.
                        dismiss();
                    }
                });
    }
}
