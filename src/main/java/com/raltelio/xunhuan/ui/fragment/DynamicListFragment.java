/*
 * Shows a paged, pull-to-refresh feed of posts on top of PTRListFragment. doRefresh and doLoadMore
 * both call getDynamicList, which requests page mPage filtered by the uid and label id in the
 * arguments and hands loadPage the mapped post list. The fragment is the adapter's favour
 * listener, and it listens on EventBus while its view exists.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.DynamicItemData;
import com.raltelio.entity.response.DynamicListResponse;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.ui.activity.DynamicDetailActivity;
import com.raltelio.xunhuan.ui.adapter.DynamicListAdapter;
import com.xgr.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Func1;

/**
 * A paged feed of posts: everyone's, one user's or one topic's; a post opens its detail, its
 * favour count favours it. With a title the list shows a title bar. A published post refreshes it.
 */
public class DynamicListFragment extends PTRListFragment<DynamicItemData> {
    /**
     * Posting this string on the default EventBus sets every registered feed refreshing.
     */
    public static final String EVENT_DYNAMIC_PUBLISHED = "dynamic_published";
    private static final String KEY_UID = "uid";
    private static final String KEY_LABEL_ID = "label_id";
    private static final String KEY_TITLE = "title";

    public static DynamicListFragment newInstance() {
        return newInstance(0, 0, null);
    }

    /**
     * uid 0: everyone's posts; labelId 0: every topic; title null: no title bar.
     */
    public static DynamicListFragment newInstance(long uid, int labelId, String title) {
        Bundle args = new Bundle();
        args.putLong(KEY_UID, uid);
        args.putInt(KEY_LABEL_ID, labelId);
        args.putString(KEY_TITLE, title);
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getArguments().getString(KEY_TITLE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Paired with unregister in onDestroyView, so the fragment receives events only while its
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers every posted String here on the main thread; other names are ignored.
     */
    public void onEventMainThread(String eventName) {
        if (EVENT_DYNAMIC_PUBLISHED.equals(eventName)) {
            iRecyclerView.setRefreshing(true);
        }
    }

    @Override
    protected BaseRecyclerAdapter<DynamicItemData> createAdapter() {
        // The fragment itself is the favour listener, so taps on a favour count land in onClick
        // below.
        return new DynamicListAdapter(this);
    }

    @Override
    protected void doRefresh() {
        getDynamicList(true);
    }

    @Override
    protected void doLoadMore() {
        getDynamicList(false);
    }

    private void getDynamicList(boolean refresh) {
        // mPage comes from the base fragment, so which page is fetched depends on its paging state
        // at call time.
        loadPage(refresh, Api.sDefaultService.getDynamicList(HttpParams.getDynamicListParams(getArguments().getLong(KEY_UID),
                getArguments().getInt(KEY_LABEL_ID), mPage)),
                new Func1<DynamicListResponse, List<DynamicItemData>>() {
                    @Override
                    public List<DynamicItemData> call(DynamicListResponse response) {
                        return response.getList().getData();
                    }
                });
    }

    @Override
    public void onItemClick(int position, DynamicItemData item, View view) {
        // The detail title is the author's display nick plus "的动态"; the post id and author id go
        // along with it.
        DynamicDetailActivity.start(getActivity(), item.getUser_info().getRemarksNick() + "的动态", item.getId(), item.getUid());
    }

    /**
     * The favour count of a post not yet favoured: favours it.
     */
    @Override
    public void onClick(View v) {
        // The tag is the post that DynamicListAdapter bound to this view.
        final DynamicItemData item = (DynamicItemData) v.getTag();
        // Taps on an already favoured post are ignored, so this path never unfavours.
        if (item.is_favor()) {
            return;
        }
        // The request goes through the server transformer, switches schedulers and is bound to the
        // fragment's lifecycle, so its result is not delivered after that lifecycle ends.
        Api.sDefaultService.favorDynamic(HttpParams.getDynamicInfoParams(item.getId()))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(this.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData data) {
                        // The local post is updated instead of refetched: a count of 4 becomes 5,
                        // and the whole list is redrawn.
                        item.setIs_favor(true);
                        item.setFavor_count(item.getFavor_count() + 1);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
