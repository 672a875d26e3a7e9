/*
 * Lists red packets page by page and grabs one when its row is tapped. load serves both refresh
 * and load-more by passing loadPage the red packet list request for page mPage. onItemClick sends
 * a grab request for the tapped packet's id, shows RedPacketGrabDialog with the packet and the
 * server's grab record, and then refreshes the list. A failed grab only shows the ApiException's
 * message as a long toast.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.RedPacketData;
import com.raltelio.entity.response.RedPacketListData;
import com.raltelio.entity.response.RedPacketRecordData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.view.dialog.RedPacketGrabDialog;
import com.xgr.utils.ToastUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * Paged list of red packets; tapping one grabs it and shows what it gave.
 */
public class RedPacketListFragment extends PTRListFragment<RedPacketData> {

    @Override
    protected String getTitle() {
        return "红包";
    }

    @Override
    protected BaseRecyclerAdapter<RedPacketData> createAdapter() {
        return new BaseRecyclerAdapter<RedPacketData>() {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_mine_row;
            }

            @Override
            protected void onBindView(ViewHolder holder, int position, RedPacketData item) {
                GlideImageLoader.loadImage(item.getUser_info().getPortrait(), R.drawable.default_head, holder.<ImageView>getView(R.id.iv_row_avatar));
                holder.<TextView>getView(R.id.tv_row_title).setText(item.getUser_info().getNick() + "的红包");
                // The action text reflects isGrabbed as the list last reported it, so it changes
                // only after the refresh that follows a grab.
                holder.<TextView>getView(R.id.tv_row_action).setText(item.isGrabbed() ? "已抢" : "抢红包");
            }
        };
    }

    @Override
    public void onItemClick(int position, final RedPacketData item, View view) {
        // The row's isGrabbed is not checked before this call: tapping an already grabbed packet
        // still sends a grab request, and the server's answer decides what is shown.
        Api.sDefaultService.grabRedPacket(HttpParams.getRedPacketParams(item.getId()))
                .compose(Transformer.<RedPacketRecordData>serverTransformer())
                .compose(Transformer.<RedPacketRecordData>switchSchedulers())
                .compose(this.<RedPacketRecordData>bindToLifecycle())
                .subscribe(new RxSubscriber<RedPacketRecordData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RedPacketRecordData record) {
                        // item is final so that the anonymous subscriber can hand it to the dialog
                        // together with the grab record.
                        new RedPacketGrabDialog(getActivity(), item, record, new RedPacketGrabDialog.OnDialogBtnClickListener() {
                            // Cancelling does nothing here, while the detail button only dismisses
                            // the dialog.
                            @Override
                            public void onCancel(RedPacketGrabDialog dialog) {
                            }

                            @Override
                            public void onClickDetail(RedPacketGrabDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                        // The refresh starts right after show, without waiting for the dialog to
                        // close, so the tapped row's state is reloaded from the server behind the
                        // dialog.
                        onRefresh();
                    }
                });
    }

    @Override
    protected void doRefresh() {
        load(true);
    }

    @Override
    protected void doLoadMore() {
        load(false);
    }

    private void load(boolean refresh) {
        loadPage(refresh, Api.sDefaultService.getRedPacketList(HttpParams.getBasicPageParams(mPage)),
                new Func1<RedPacketListData, List<RedPacketData>>() {
                    @Override
                    public List<RedPacketData> call(RedPacketListData data) {
                        return data.getList();
                    }
                });
    }
}
