/*
 * Shows either the users being followed or the fans, chosen by the type argument that newInstance
 * stores in the fragment's arguments. getType reads that argument back for both the title and
 * load. load sends type 0 to the follow list request and any other value to the fans list, both
 * for page mPage. Rows use UserRowAdapter, and tapping a row opens that user's detail screen.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.RelationData;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.UserRowAdapter;

import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * Paged list of the users the user follows (type 0) or of the user's fans (type 1).
 */
public class RelationUserFragment extends PTRListFragment<AnchorEntity> {
    public static final String KEY_TYPE = "type";

    /**
     * Use newInstance rather than the constructor, because getType reads the arguments Bundle,
     * which would otherwise be missing.
     */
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
    protected String getTitle() {
        // Only 0 means follows; 1 or any other value gets the fans title, which matches the choice
        // made in load.
        return getType() == 0 ? "我的关注" : "我的粉丝";
    }

    @Override
    protected BaseRecyclerAdapter<AnchorEntity> createAdapter() {
        return new UserRowAdapter();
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

    private void load(boolean refresh) {
        // The same page params serve either request.
        Map<String, Object> params = HttpParams.getBasicPageParams(mPage);
        loadPage(refresh, getType() == 0 ? Api.sDefaultService.getFollowList(params) : Api.sDefaultService.getFansList(params),
                new Func1<RelationData, List<AnchorEntity>>() {
                    @Override
                    public List<AnchorEntity> call(RelationData data) {
                        return data.getList();
                    }
                });
    }
}
