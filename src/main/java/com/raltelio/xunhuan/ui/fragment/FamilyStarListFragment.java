/*
 * Shows the family's anchors as a pull-to-refresh list: refresh and load-more both go through
 * load, which passes the base class's loadPage the family star request for page mPage and a
 * function that takes the list out of the response, with rows drawn by UserRowAdapter.
 */
package com.raltelio.xunhuan.ui.fragment;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.response.FamilyStarListResponse;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.UserRowAdapter;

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
        return new UserRowAdapter();
    }

    @Override
    protected void doRefresh() {
        load(true);
    }

    @Override
    protected void doLoadMore() {
        load(false);
    }

    /**
     * The refresh flag is passed straight to loadPage, so one request and one list extraction
     * serve both the first page and later pages; the page asked for is whatever mPage holds when
     * load runs.
     */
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
