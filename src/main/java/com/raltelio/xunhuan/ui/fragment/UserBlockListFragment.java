/*
 * Shows the blocked-user list as a three-column grid with pull-to-refresh and paging, 40 entries
 * per request. doRefresh always asks for page 1, and doLoadMore asks for the current mPage from
 * the same endpoint. Each passes its result or error back to the PTRListFragment base through the
 * matching success or failure method. The adapter is created once with the fragment, while
 * getLayoutManager makes a new grid on every call. Both requests are bound to DESTROY_VIEW, so
 * results that arrive after the view is destroyed are not delivered.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.UserBlockData;
import com.raltelio.entity.response.UserBlockListResponse;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.UserBlockListAdapter;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xgr.utils.ToastUtils;

public class UserBlockListFragment extends PTRListFragment<UserBlockData> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Only a starting value: getLayoutManager replaces it with a new instance each time it is
     * called.
     */
    private RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A new view needs a layout manager of its own.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        return gridLayoutManager;
    }

    /**
     * One adapter per fragment instance, so the same adapter and its list are returned whenever
     * createAdapter is called.
     */
    private UserBlockListAdapter adapter = new UserBlockListAdapter();

    @Override
    protected BaseRecyclerAdapter<UserBlockData> createAdapter() {
        return adapter;
    }

    @Override
    protected void addHeadView() {
    }

    @Override
    protected void doRefresh() {
        // The page is fixed at 1 instead of read from mPage. The page size of 40 matches
        // doLoadMore.
        Api.sDefaultService.getUserBlockList(HttpParams.getPageParams(1, 40))
                .compose(Transformer.<UserBlockListResponse>serverTransformer())
                .compose(Transformer.<UserBlockListResponse>switchSchedulers())
                .compose(this.<UserBlockListResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new RxSubscriber<UserBlockListResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // Refresh errors show the server message as a toast before the base class
                        // handles the failure; load-more errors get no toast.
                        ToastUtils.showLongToast(getActivity(), e.message);
                        onRefreshFailed(e);
                    }

                    @Override
                    public void onNext(UserBlockListResponse response) {
                        super.onNext(response);
                        onRefreshSuccess(response.getData());
                    }
                });
    }

    @Override
    protected void doLoadMore() {
        // This method only reads mPage and leaves changing it to its callers.
        Api.sDefaultService.getUserBlockList(HttpParams.getPageParams(mPage, 40))
                .compose(Transformer.<UserBlockListResponse>serverTransformer())
                .compose(Transformer.<UserBlockListResponse>switchSchedulers())
                .compose(this.<UserBlockListResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new RxSubscriber<UserBlockListResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        onLoadMoreFailed(e);
                    }

                    @Override
                    public void onNext(UserBlockListResponse response) {
                        super.onNext(response);
                        onLoadMoreSuccess(response.getData());
                    }
                });
    }

    /**
     * Takes no arguments, because the list comes from the server page by page.
     */
    public static UserBlockListFragment newInstance() {
        return new UserBlockListFragment();
    }
}
