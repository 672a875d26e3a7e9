package com.raltelio.xunhuan.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.response.FamilyStarListResponse;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;

import java.util.List;

import rx.functions.Func1;

/**
 * Paged list of the anchors of the user's family.
 */
public class FamilyStarListFragment extends PTRListFragment<AnchorEntity> {

    @Override
    protected String getTitle() {
        return "我的家族";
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
    protected void doRefresh() {
        load(true);
    }

    @Override
    protected void doLoadMore() {
        load(false);
    }

    private void load(boolean refresh) {
        loadPage(refresh, Api.sDefaultService.getFamilyStarList(HttpParams.getBasicPageParams(mPage)),
                new Func1<FamilyStarListResponse, List<AnchorEntity>>() {
                    @Override
                    public List<AnchorEntity> call(FamilyStarListResponse data) {
                        return data.getList();
                    }
                });
    }
}
