/*
 * Shows a pull-to-refresh, paged list of withdrawal records under a visible title bar. The base
 * list fragment calls doRefresh or doLoadMore, and both send the same request for the page held in
 * mPage. Each passes the record list to onRefreshSuccess or onLoadMoreSuccess, or passes the error
 * to the matching failure hook. Rows are rendered by the adapter that createAdapter supplies.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.WithDrawalRecord;
import com.raltelio.entity.response.WithDrawalListData;
import com.raltelio.umeng.UmengManager;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.adapter.WithDrawalListAdapter;

public class WithDrawalListFragment extends PTRListFragment<WithDrawalRecord> {

    @Override
    protected void initViews() {
        // Shows the shared navigation bar with a title, the nav_title color, a back icon and no
        // divider. This happens before the base list setup runs.
        navigation.setVisibility(View.VISIBLE);
        navigation.setTitle("提现记录");
        navigation.setTitleColor(ContextCompat.getColor(getContext(), R.color.nav_title));
        navigation.setBackIcon(R.drawable.ic_nav_back);
        navigation.showDivider(false);
        super.initViews();
    }

    @Override
    protected BaseRecyclerAdapter<WithDrawalRecord> createAdapter() {
        return new WithDrawalListAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengManager.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengManager.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void addHeadView() {
    }

    @Override
    protected void doRefresh() {
        // Uses the current mPage. The request is identical to the one in doLoadMore, so the page
        // that loads depends only on mPage at call time.
        Api.sDefaultService.getWithDrawalList(HttpParams.getBasicPageParams(mPage))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.<WithDrawalListData>switchSchedulers())
                .compose(this.<WithDrawalListData>bindToLifecycle())
                .subscribe(new RxSubscriber<WithDrawalListData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Reports the failure to the base class after RxSubscriber's own error
                        // handling.
                        onRefreshFailed(ex);
                    }

                    @Override
                    public void onNext(WithDrawalListData listEntity) {
                        super.onNext(listEntity);
                        // If the response, its list or its data is null, neither the success hook
                        // nor the failure hook is called.
                        if (listEntity != null && listEntity.getList() != null && listEntity.getList().getData() != null) {
                            onRefreshSuccess(listEntity.getList().getData());
                        }
                    }
                });

    }

    @Override
    protected void doLoadMore() {
        // Sends the same request as doRefresh, so mPage must already point at the next page. Only
        // the result hooks differ.
        Api.sDefaultService.getWithDrawalList(HttpParams.getBasicPageParams(mPage))
                .compose(Transformer.serverTransformer())
                .compose(Transformer.<WithDrawalListData>switchSchedulers())
                .compose(this.<WithDrawalListData>bindToLifecycle())
                .subscribe(new RxSubscriber<WithDrawalListData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Reports a load-more failure to the base class after RxSubscriber's own
                        // handling.
                        onLoadMoreFailed(ex);
                    }

                    @Override
                    public void onNext(WithDrawalListData listEntity) {
                        super.onNext(listEntity);
                        // Appends results only when every level of the response is non-null.
                        // Otherwise no hook is called.
                        if (listEntity != null && listEntity.getList() != null && listEntity.getList().getData() != null) {
                            onLoadMoreSuccess(listEntity.getList().getData());
                        }
                    }
                });

    }
}
