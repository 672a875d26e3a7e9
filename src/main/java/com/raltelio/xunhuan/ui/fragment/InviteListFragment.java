/*
 * Fetches the first page of invited users once, in getData, and adds one inflated mine-row view
 * per user to the fragment's root LinearLayout. After the rows are added, the whole response goes
 * to the listener set through setInviteListener, if there is one. The request passes through the
 * server and scheduler transformers and is bound to the fragment with bindToLifecycle. No paging
 * or refresh follows the first page.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.InviteData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;

/**
 * The first page of the users the user invited, one row each; the loaded data also goes to the
 * listener.
 */
public class InviteListFragment extends BaseFragment {

    public interface OnInviteDataListener {
        void onInviteData(InviteData data);
    }

    private LinearLayout llInviteList;
    private OnInviteDataListener mListener;

    public void setInviteListener(OnInviteDataListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invite_list;
    }

    @Override
    protected void findViews(View view) {
        // The layout's root view is itself the LinearLayout that the rows go into, so the whole
        // view is cast.
        llInviteList = (LinearLayout) view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListenter() {
    }

    @Override
    protected void getData() {
        // Page 1 is fixed here, so only the first page of invites is ever requested.
        Api.sDefaultService.getInviteList(HttpParams.getBasicPageParams(1))
                .compose(Transformer.<InviteData>serverTransformer())
                .compose(Transformer.<InviteData>switchSchedulers())
                .compose(this.<InviteData>bindToLifecycle())
                .subscribe(new RxSubscriber<InviteData>() {
                    @Override
                    public void onNext(InviteData data) {
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        for (AnchorEntity user : data.getList()) {
                            // The row is inflated with attachToRoot false so that it gets the
                            // list's layout params, and it is added explicitly below.
                            View row = inflater.inflate(R.layout.item_mine_row, llInviteList, false);
                            GlideImageLoader.loadImage(user.getPortrait(), R.drawable.default_head, (ImageView) row.findViewById(R.id.iv_row_avatar));
                            ((TextView) row.findViewById(R.id.tv_row_title)).setText(user.getNick());
                            ((TextView) row.findViewById(R.id.tv_row_desc)).setText("UID: " + user.getUid());
                            // Rows are only appended; nothing here removes earlier rows.
                            llInviteList.addView(row);
                        }
                        // The listener is told only if one was set before the response arrived,
                        // and only after every row has been added.
                        if (mListener != null) {
                            mListener.onInviteData(data);
                        }
                    }
                });
    }
}
