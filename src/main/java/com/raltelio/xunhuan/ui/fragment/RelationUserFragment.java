package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.RelationData;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;

import java.util.Map;

import rx.Observable;

/**
 * Paged list of the users the user follows (type 0) or of the user's fans (type 1).
 */
public class RelationUserFragment extends PTRListFragment<AnchorEntity> {
    public static final String KEY_TYPE = "type";

    public static RelationUserFragment newInstance(int type) {
        RelationUserFragment fragment = new RelationUserFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private int getType() {
        return getArguments().getInt(KEY_TYPE);
    }

    @Override
    protected void initViews() {
        navigation.setVisibility(View.VISIBLE);
        navigation.setTitle(getType() == 0 ? "我的关注" : "我的粉丝");
        super.initViews();
    }

    @Override
    protected BaseRecyclerAdapter<AnchorEntity> createAdapter() {
        return new BaseRecyclerAdapter<AnchorEntity>() {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_mine_row;
            }

            @Override
            protected void onBindView(ViewHolder holder, int position, AnchorEntity item) {
                GlideImageLoader.loadImage(item.getPortrait(), R.drawable.default_head, holder.<ImageView>getView(R.id.iv_row_avatar));
                holder.<TextView>getView(R.id.tv_row_title).setText(item.getNick());
                holder.<TextView>getView(R.id.tv_row_desc).setText("UID: " + item.getUid());
            }
        };
    }

    @Override
    protected void addHeadView() {
    }

    @Override
    public void onItemClick(int position, AnchorEntity item, View view) {
        UserDetailActivity.start(getActivity(), item);
    }

    @Override
    protected void doRefresh() {
        load(true);
    }

    @Override
    protected void doLoadMore() {
        load(false);
    }

    private void load(final boolean refresh) {
        Map<String, Object> params = HttpParams.getBasicPageParams(mPage);
        Observable<XBResponse<RelationData>> request = getType() == 0
                ? Api.sDefaultService.getFollowList(params) : Api.sDefaultService.getFansList(params);
        request.compose(Transformer.<RelationData>serverTransformer())
                .compose(Transformer.<RelationData>switchSchedulers())
                .compose(this.<RelationData>bindToLifecycle())
                .subscribe(new RxSubscriber<RelationData>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (refresh) {
                            onRefreshFailed(e);
                        } else {
                            onLoadMoreFailed(e);
                        }
                    }

                    @Override
                    public void onNext(RelationData data) {
                        if (refresh) {
                            onRefreshSuccess(data.getList());
                        } else {
                            onLoadMoreSuccess(data.getList());
                        }
                    }
                });
    }
}
