/*
 * A full-screen gift panel for a multi-person room. It shows a row of recipient chips, a fragment
 * holding the three gift pages, and controls for count, recharge and bag exchange. The fragment is
 * added to the activity's fragment manager on construction and removed on dismiss. Sends and
 * exchanges both go through request. A success refreshes the balance and then either empties the
 * bag or reloads the pages.
 */
package com.raltelio.xunhuan.view.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.SendGiftData;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.fragment.MultiRoomGiftContainerFragment;
import com.raltelio.xunhuan.util.DialogUtil;
import com.xgr.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import rx.Observable;

/**
 * The gift panel of a live room: the recipients to choose from, the exclusive, normal and bag
 * pages, the count, the balance and recharge. A gift goes to the room as a group message; the bag
 * can be exchanged for diamonds.
 */
public class MultiRoomGiftDialog extends CommonDialog implements ViewPager.OnPageChangeListener {
    /** The gift type sent for each page: exclusive, normal, bag. */
    private static final int[] GIFT_TYPES = {0, 2, 1};
    /**
     * The counts tvGiftCount cycles through; mCountIndex points into this array and starts at 0, a
     * count of 1.
     */
    private static final int[] COUNTS = {1, 10, 66, 99};
    private static final String TAG_CONTAINER = "multi_room_gift_container";

    TextView tvGiftSend;
    TextView tvGiftCount;
    TextView tvGiftCoin;
    TextView tvGiftRecharge;
    View vMask;
    View mMaskTop;
    LinearLayout giftUserPanel;
    TextView tvExclusiveGift;
    TextView tvNormalGift;
    TextView tvBagGift;
    TextView tvExchange;

    private final FragmentActivity mActivity;
    private final String mRoomId;
    /**
     * Owned by this dialog: added to the activity on construction and removed in dismiss.
     */
    private final MultiRoomGiftContainerFragment mContainer = new MultiRoomGiftContainerFragment();
    /**
     * Null until a recipient is chosen; the constructor picks the first one when the list isn't
     * empty.
     */
    private AnchorEntity mToUser;
    private int mCountIndex;

    /**
     * users are the recipients to choose from; the first is chosen.
     */
    public MultiRoomGiftDialog(FragmentActivity activity, String roomId, List<AnchorEntity> users) {
        super(activity, R.style.XBActionSheet);
        mActivity = activity;
        mRoomId = roomId;
        setContentView(R.layout.dialog_multi_room_gift);
        ButterKnife.bind(this);
        // Fills the whole screen; the vMaskTop area above the panel closes the dialog when tapped.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (final AnchorEntity user : users) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_live_choice, giftUserPanel, false);
            item.setText(user.getNick());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectUser(user, v);
                }
            });
            giftUserPanel.addView(item);
        }
        if (!users.isEmpty()) {
            // The chip for users.get(0) is child 0, because chips are added in list order.
            selectUser(users.get(0), giftUserPanel.getChildAt(0));
        }
        // A plain dialog can't hold a fragment container, so the pages are added without one and
        // their view is put in the dialog.
        activity.getSupportFragmentManager().beginTransaction().add(mContainer, TAG_CONTAINER).commitNow();
        ((ViewGroup) findViewById(R.id.fl_gift_container)).addView(mContainer.getView());
        // Runs after commitNow has added the fragment synchronously and its view has been placed
        // in the dialog.
        mContainer.initData(this);
        UserManager.ins().loadAccount(tvGiftCoin, "余额：", "钻");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // commitAllowingStateLoss lets the removal go through after the activity has saved its
        // state, where commit would throw.
        mActivity.getSupportFragmentManager().beginTransaction().remove(mContainer).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGiftSend:
                sendGift();
                break;
            case R.id.tvGiftCount:
                // Cycles 1, 10, 66, 99 and back to 1: from index 3, (3 + 1) % 4 = 0.
                mCountIndex = (mCountIndex + 1) % COUNTS.length;
                tvGiftCount.setText("x" + COUNTS[mCountIndex]);
                break;
            case R.id.tvGiftRecharge:
                dismiss();
                RechargeActivity.start(mActivity);
                break;
            case R.id.vMaskTop:
                dismiss();
                break;
            case R.id.tv_exclusive_gift:
                mContainer.setCurrentPage(0);
                break;
            case R.id.tv_normal_gift:
                mContainer.setCurrentPage(1);
                break;
            case R.id.tv_bag_gift:
                mContainer.setCurrentPage(2);
                break;
            case R.id.tv_exchange:
                // Sent with empty parameters. exchange is true, so a success empties the bag
                // instead of reloading the pages.
                request(Api.sDefaultService.exchangeVoucherGifts(new HashMap<String, Object>()), true);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one of the three tabs ends up selected, and the exchange button shows only on
        // the bag page.
        tvExclusiveGift.setSelected(position == 0);
        tvNormalGift.setSelected(position == 1);
        tvBagGift.setSelected(position == 2);
        tvExchange.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void selectUser(AnchorEntity user, View item) {
        mToUser = user;
        // Selection is by view identity: the tapped chip is selected and every other chip is
        // cleared.
        for (int i = 0; i < giftUserPanel.getChildCount(); i++) {
            giftUserPanel.getChildAt(i).setSelected(giftUserPanel.getChildAt(i) == item);
        }
    }

    private void sendGift() {
        int giftId = mContainer.getSelectGiftId();
        // A negative id means nothing is selected. An id of 0 passes every check yet sends nothing
        // and shows no toast.
        if (giftId < 0) {
            ToastUtils.showLongToast(getContext(), "请选择礼物");
        } else if (mToUser == null) {
            ToastUtils.showLongToast(getContext(), "请选择收礼人");
        } else if (giftId > 0) {
            // The current page picks the type; e.g. page 1, the normal page, sends type 2.
            int type = GIFT_TYPES[mContainer.getCurrentPage()];
            request(Api.sDefaultService.sendMultiRoomGift(HttpParams.getMultiRoomGiftParams(mRoomId, mToUser.getUid(), giftId, COUNTS[mCountIndex], type)), false);
        }
    }

    /**
     * A send or an exchange, both answering the wallet after it; an exchange also empties the bag,
     * a gift from the bag reloads it.
     */
    private void request(Observable<XBResponse<SendGiftData>> request, final boolean exchange) {
        request.compose(Transformer.<SendGiftData>serverTransformer())
                .compose(Transformer.<SendGiftData>switchSchedulers())
                .subscribe(new RxSubscriber<SendGiftData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getContext(), e.message);
                        // The toast is shown in every case. On a short balance the panel stays
                        // open and the recharge dialog appears on top.
                        if (e.code == XBResponse.CODE_NO_COIN) {
                            DialogUtil.showRechargeDialog(mActivity);
                        }
                    }

                    @Override
                    public void onNext(SendGiftData data) {
                        // The shared account info is updated before the pages are refreshed.
                        showCoin(data.getAccount_info());
                        if (exchange) {
                            mContainer.exchangeBagGifts();
                        } else {
                            mContainer.reloadData();
                        }
                    }
                });
    }

    private void showCoin(AccountInfo accountInfo) {
        UserManager.ins().setAccountInfo(accountInfo);
        tvGiftCoin.setText("余额：" + accountInfo.getCoin() + "钻");
    }
}
