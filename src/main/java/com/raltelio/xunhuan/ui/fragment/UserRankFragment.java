/*
 * Loads one user's ranking in a single request and shows it in a pull-to-refresh list through
 * RankUserAdapter. newInstance stores the title, the ranked user's uid and a gift flag as
 * arguments. doRefresh builds params from the logged-in uid and that uid, then calls either
 * getGiftRank or getIntimacy and reports the list through onRefreshSuccess or the error through
 * onRefreshFailed. Load-more never makes a request.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.RankData;
import com.raltelio.entity.response.GiftRankResponse;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.adapter.RankUserAdapter;

import java.util.Map;

import rx.Observable;

/**
 * The users closest to a user: by the gifts they gave (getGiftRank) or by intimacy
 * (getIntimacy), in one page under a title bar.
 */
public class UserRankFragment extends PTRListFragment<RankData.Item> {
    private static final String KEY_TITLE = "title";
    private static final String KEY_UID = "uid";
    private static final String KEY_GIFT = "gift";

    public static UserRankFragment newInstance(String title, long uid, boolean gift) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putLong(KEY_UID, uid);
        args.putBoolean(KEY_GIFT, gift);
        UserRankFragment fragment = new UserRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getArguments().getString(KEY_TITLE);
    }

    @Override
    protected BaseRecyclerAdapter<RankData.Item> createAdapter() {
        return new RankUserAdapter();
    }

    @Override
    protected void doRefresh() {
        Map<String, Object> params = HttpParams.getUserInfoParams(UserManager.ins().getUid(), getArguments().getLong(KEY_UID));
        // Both branches must end as Observable<RankData>, so the gift response is cast to RankData
        // after its server transformer; Observable.cast fails at run time unless GiftRankResponse
        // is a RankData.
        Observable<RankData> rank = getArguments().getBoolean(KEY_GIFT)
                ? Api.sDefaultService.getGiftRank(params).compose(Transformer.<GiftRankResponse>serverTransformer()).cast(RankData.class)
                : Api.sDefaultService.getIntimacy(params).compose(Transformer.<RankData>serverTransformer());
        // Scheduling and lifecycle binding are applied once to whichever branch was chosen.
        rank.compose(Transformer.<RankData>switchSchedulers())
                .compose(this.<RankData>bindToLifecycle())
                .subscribe(new RxSubscriber<RankData>() {
                    @Override
                    protected void onError(ApiException e) {
                        onRefreshFailed(e);
                    }

                    @Override
                    public void onNext(RankData data) {
                        onRefreshSuccess(data.getList());
                    }
                });
    }

    /**
     * The ranking is one page.
     */
    @Override
    protected void doLoadMore() {
        // Reports success with a null page and sends no request, because every row already arrived
        // with the refresh.
        onLoadMoreSuccess(null);
    }
}
