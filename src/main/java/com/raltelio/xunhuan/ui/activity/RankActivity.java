/*
 * Shows one of two rankings in a single list, and two tab views switch between them. updateUI
 * attaches the shared adapter and loads the consume ranking first. Each tab click goes through
 * onViewClick to showRank, which marks the chosen tab, picks the matching endpoint and replaces
 * the adapter's list when the page arrives. Both tabs feed the same adapter, so the list shows
 * whichever response reached onNext last.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.RankData;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.xgr.utils.ToastUtils;

import rx.Observable;

/**
 * The top lists: biggest spenders (富豪榜) and biggest earners (魅力榜), one at a time by its tab.
 */
public class RankActivity extends BaseActivity {
    private NavigationBar nbRank;
    private TextView tvConsume;
    private TextView tvPoint;
    private RecyclerView rvRank;
    /**
     * One adapter serves both rankings; showRank swaps its list instead of creating a new adapter.
     */
    private final RankAdapter mAdapter = new RankAdapter();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RankActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rank);
    }

    @Override
    protected void findViews() {
        nbRank = findViewById(R.id.nb_rank);
        tvConsume = findViewById(R.id.tv_rank_consume);
        tvPoint = findViewById(R.id.tv_rank_point);
        rvRank = findViewById(R.id.rv_rank);
    }

    @Override
    protected void setListener() {
        tvConsume.setOnClickListener(this);
        tvPoint.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {
        nbRank.setTitle("排行榜");
        rvRank.setLayoutManager(new LinearLayoutManager(this));
        rvRank.setAdapter(mAdapter);
        // Opening the screen takes the same path as a tap on the consume tab.
        showRank(tvConsume);
    }

    @Override
    protected void onViewClick(View v) {
        // setListener registers only the two tab views here, and showRank compares the clicked
        // view against them.
        showRank(v);
    }

    private void showRank(View tab) {
        // Both flags are set on every call, which clears the tab that was selected before.
        tvConsume.setSelected(tab == tvConsume);
        tvPoint.setSelected(tab == tvPoint);
        // Only page 1 is requested, so the list holds a single page and never loads more.
        Observable<XBResponse<RankData>> request = tab == tvConsume
                ? Api.sDefaultService.getTopConsume(HttpParams.getBasicPageParams(1))
                : Api.sDefaultService.getTopPoint(HttpParams.getBasicPageParams(1));
        // The chain turns the XBResponse<RankData> into plain RankData, which is what the
        // subscriber below receives.
        request.compose(Transformer.<RankData>serverTransformer())
                .compose(Transformer.<RankData>switchSchedulers())
                .compose(this.<RankData>bindToLifecycle())
                .subscribe(new RxSubscriber<RankData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RankData data) {
                        // The whole list is replaced and every row redrawn, so rows from the other
                        // tab are dropped.
                        mAdapter.setList(data.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * A ranked user: place and nick, and the value ranked.
     */
    private static class RankAdapter extends BaseRecyclerAdapter<RankData.Item> {
        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_user;
        }

        @Override
        protected void onBindView(ViewHolder holder, int position, RankData.Item item) {
            GlideImageLoader.loadImage(item.getUser_info().getPortrait(), R.drawable.default_head, holder.getView(R.id.iv_user_avatar));
            // The rank is position plus one, so the top row reads "1. " followed by the nick.
            holder.<TextView>getView(R.id.tv_user_nick).setText((position + 1) + ". " + item.getUser_info().getNick());
            // The ranked value is shown in its plain string form.
            holder.<TextView>getView(R.id.tv_user_info).setText(String.valueOf(item.getValue()));
        }
    }
}
