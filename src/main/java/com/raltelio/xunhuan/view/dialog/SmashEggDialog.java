/*
 * Runs the smash-egg sheet of a live room: on view creation it loads the egg config and the user's
 * account, and each smash sends the room id from the arguments with the chosen count. Every server
 * call goes through request, which unwraps the response and ties the subscription to the
 * fragment's lifecycle. The loaded config is shared state that the rule, pool and lucky displays
 * read, and they do nothing until it arrives. Results, records and rankings all end up as text in
 * one panel that showPanel replaces each time.
 */
package com.raltelio.xunhuan.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.GiftData;
import com.raltelio.entity.RankData;
import com.raltelio.entity.SmashEggConfig;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.entity.response.AccountData;
import com.raltelio.entity.response.SmashEggRecordListResponse;
import com.raltelio.entity.response.SmashEggResultResponse;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.ui.view.SmashEggCountView;
import com.raltelio.xunhuan.ui.view.SmashEggSvgaView;
import com.raltelio.xunhuan.util.DialogUtil;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;

/**
 * The smash egg of a live room: 1, 10 or 100 smashes at a time; the gifts won go to the bag and
 * show in the panel, which also shows the pool, the rules, the user's records or the room's top
 * spenders. The diamond egg part shows the lucky value, whose full bar brings the update gift.
 */
public class SmashEggDialog extends RxDialogFragment {
    /**
     * Key under which newInstance stores the room id; smash and the rank request read it back from
     * getArguments.
     */
    private static final String ARG_ROOM_ID = "room_id";

    TextView tvCoin;
    SmashEggCountView count1;
    SmashEggCountView count10;
    SmashEggCountView count100;
    FrameLayout container;
    FrameLayout diamondContainer;
    TextView tvEggDes;
    TextView tvDiamondText;
    SmashEggSvgaView sesvSvga;
    ImageView ivCurrentGift;
    TextView tvCurrentGift;
    ImageView ivUpdateGift;
    TextView tvUpdateGift;
    ImageView ivUpdateGiftBg;
    TextView tvRate;
    TextView tvProgress;
    LinearLayout llProgress;
    FrameLayout flProgressBg;
    View vSlider;

    private Unbinder mUnbinder;
    private SmashEggConfig mConfig;
    /**
     * Smash count sent to the server; starts at 1 to match count1 being selected in onCreateView,
     * and selectCount only sets it to 1, 10 or 100.
     */
    private int mCount = 1;

    public static SmashEggDialog newInstance(String roomId) {
        SmashEggDialog dialog = new SmashEggDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ID, roomId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.XBActionSheet);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smash_egg, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        count1.setSelected(true);
        // The config and account requests run in parallel; if the account arrives first only the
        // coin shows, and the lucky bar waits for the config's own onNext.
        request(Api.sDefaultService.getSmashEggConfig(), new RxSubscriber<SmashEggConfig>() {
            @Override
            public void onNext(SmashEggConfig config) {
                mConfig = config;
                tvEggDes.setText(config.getDes());
                GiftData.Gift current = config.getLooting().getCurrent_gift();
                GiftData.Gift update = config.getLooting().getUpdate_gift();
                GlideImageLoader.loadImage(current.getIcon(), R.drawable.ic_gift, ivCurrentGift);
                tvCurrentGift.setText(current.getName());
                GlideImageLoader.loadImage(update.getIcon(), R.drawable.ic_gift, ivUpdateGift);
                tvUpdateGift.setText(update.getName());
                // showLucky reads mConfig for the total, which is why mConfig is assigned at the
                // top of this callback.
                showLucky(config.getLucky());
            }
        });
        request(Api.sDefaultService.getAccount(), new RxSubscriber<AccountData>() {
            @Override
            public void onNext(AccountData data) {
                showCoin(data.getAccount_info());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * Single click handler for the count chips, the smash buttons, the top mask, the info icons,
     * recharge and the diamond-egg toggle. The rule, looting rule and pool entries ignore taps
     * until the config has loaded, while records and rank make a fresh request on every tap.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.se_count_1:
                selectCount(1);
                break;
            case R.id.se_count_10:
                selectCount(10);
                break;
            case R.id.se_count_100:
                selectCount(100);
                break;
            case R.id.sesv_svga:
            case R.id.ll_smash_egg_button:
                smash();
                break;
            case R.id.v_mask_top:
                dismiss();
                break;
            case R.id.iv_rule:
                if (mConfig != null) {
                    showPanel("规则", mConfig.getRule());
                }
                break;
            case R.id.ll_looting_rule:
                if (mConfig != null) {
                    showPanel("幸运值规则", mConfig.getLooting().getRule());
                }
                break;
            case R.id.iv_pool:
                if (mConfig != null) {
                    showPanel("奖池", giftNames(mConfig.getPool(), true));
                }
                break;
            case R.id.iv_record:
                request(Api.sDefaultService.getMySmashEggRecords(HttpParams.getSmashEggRecordParams(1)), new RxSubscriber<SmashEggRecordListResponse>() {
                    @Override
                    public void onNext(SmashEggRecordListResponse data) {
                        // An empty record list shows a placeholder line instead of an empty panel.
                        showPanel("我的记录", data.getList().isEmpty() ? "还没有砸蛋记录" : giftNames(data.getList(), false));
                    }
                });
                break;
            case R.id.iv_rank:
                request(Api.sDefaultService.getLiveRoomTopConsume(HttpParams.getLiveRoomParams(getArguments().getString(ARG_ROOM_ID))), new RxSubscriber<RankData>() {
                    @Override
                    public void onNext(RankData data) {
                        List<String> lines = new ArrayList<>();
                        for (RankData.Item item : data.getList()) {
                            // Ranks are numbered from the list size before adding, so the first
                            // entry reads like "1. nick  120钻".
                            lines.add((lines.size() + 1) + ". " + item.getUser_info().getNick() + "  " + item.getValue() + "钻");
                        }
                        showPanel("贡献榜", lines.isEmpty() ? "暂无贡献" : TextUtils.join("\n", lines));
                    }
                });
                break;
            case R.id.tv_recharge_btn:
                RechargeActivity.start(getActivity());
                break;
            case R.id.ll_diamond_egg:
                boolean show = diamondContainer.getVisibility() != View.VISIBLE;
                diamondContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                tvDiamondText.setText(show ? "收起钻石蛋" : "钻石蛋");
                break;
        }
    }

    /**
     * Keeps exactly one count chip selected, the one matching the new count; any other value would
     * deselect all three.
     */
    private void selectCount(int count) {
        mCount = count;
        count1.setSelected(count == 1);
        count10.setSelected(count == 10);
        count100.setSelected(count == 100);
    }

    private void smash() {
        request(Api.sDefaultService.smashEgg(HttpParams.getSmashEggParams(getArguments().getString(ARG_ROOM_ID), mCount)), new RxSubscriber<SmashEggResultResponse>() {
            @Override
            protected void onError(ApiException e) {
                ToastUtils.showLongToast(getContext(), e.message);
                if (e.code == XBResponse.CODE_NO_COIN) {
                    DialogUtil.showRechargeDialog(getActivity());
                }
            }

            @Override
            public void onNext(SmashEggResultResponse data) {
                // A successful smash returns the new balance, the new lucky value and the gifts
                // won, and all three displays are refreshed from it.
                showCoin(data.getAccount_info());
                showLucky(data.getLucky());
                showPanel("恭喜获得", giftNames(data.getList(), false));
            }
        });
    }

    /**
     * Shared pipeline for every call here: serverTransformer turns the XBResponse stream into one
     * of its data type T, switchSchedulers is applied next, and bindToLifecycle ends the
     * subscription at the matching lifecycle event so a late reply does not reach unbound views.
     */
    private <T> void request(Observable<XBResponse<T>> request, RxSubscriber<T> subscriber) {
        request.compose(Transformer.<T>serverTransformer())
                .compose(Transformer.<T>switchSchedulers())
                .compose(this.<T>bindToLifecycle())
                .subscribe(subscriber);
    }

    private void showCoin(AccountInfo accountInfo) {
        tvCoin.setText("余额：" + accountInfo.getCoin() + "钻");
    }

    /**
     * The bar fills as far as the lucky value goes towards its total.
     */
    private void showLucky(int lucky) {
        // Without the config there is no total to scale by, so a lucky value arriving before it is
        // dropped; the config's own callback draws the bar once it arrives.
        if (mConfig == null) {
            return;
        }
        int total = mConfig.getLooting().getTotal();
        // Integer percent, truncated: lucky 37 with total 200 gives 3700 / 200 = 18%.
        tvRate.setText("幸运值 " + lucky * 100 / total + "%");
        tvProgress.setText(lucky + "/" + total);
        // With the weight sum set to total and the slider's weight set to lucky, the slider fills
        // lucky/total of the bar; requestLayout is needed because changing the weight field alone
        // does not relayout.
        llProgress.setWeightSum(total);
        ((LinearLayout.LayoutParams) vSlider.getLayoutParams()).weight = lucky;
        vSlider.requestLayout();
    }

    /**
     * Replaces whatever the container showed with one white TextView: the title on the first line,
     * the body below.
     */
    private void showPanel(String title, String text) {
        TextView panel = new TextView(getContext());
        panel.setTextColor(Color.WHITE);
        panel.setText(title + "\n" + text);
        container.removeAllViews();
        container.addView(panel);
    }

    /**
     * One gift per line, name only or name followed by its price and 钻; an empty list yields an
     * empty string.
     */
    private static String giftNames(List<GiftData.Gift> gifts, boolean withPrice) {
        List<String> lines = new ArrayList<>();
        for (GiftData.Gift gift : gifts) {
            lines.add(withPrice ? gift.getName() + "  " + gift.getPrice() + "钻" : gift.getName());
        }
        return TextUtils.join("\n", lines);
    }
}
