/*
 * Sends the text typed into etSearch to the server's user search when tvSearch is tapped, and
 * lists the returned users in rvSearch; tapping a row opens UserDetailActivity with that row's
 * AnchorEntity. findViews assigns the view fields, and setListener and updateUI then use them, so
 * findViews has to run first. Each search reply replaces the adapter's whole list.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.SearchData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.xgr.utils.ToastUtils;

/**
 * Finds users by nick or id; a user found opens his profile.
 */
public class SearchActivity extends BaseActivity {
    private NavigationBar nbSearch;
    private EditText etSearch;
    private View tvSearch;
    private RecyclerView rvSearch;
    /**
     * Created with the activity so setListener can attach the row click listener before updateUI
     * hands the adapter to rvSearch.
     */
    private final SearchAdapter mAdapter = new SearchAdapter();

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void findViews() {
        nbSearch = findViewById(R.id.nb_search);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        rvSearch = findViewById(R.id.rv_search);
    }

    @Override
    protected void setListener() {
        // In this class only tvSearch registers the activity as its click listener, so onViewClick
        // treats any click it gets as a search tap.
        tvSearch.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AnchorEntity>() {
            @Override
            public void onItemClick(int position, AnchorEntity item, View view) {
                UserDetailActivity.start(getActivity(), item);
            }
        });
    }

    @Override
    protected void updateUI() {
        nbSearch.setTitle("搜索");
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mAdapter);
    }

    @Override
    protected void onViewClick(View v) {
        // Leading and trailing spaces are trimmed before the text goes into the search params, and
        // no length check is made, so every tap sends a request. serverTransformer unwraps the
        // service's reply into SearchData. A failure reaches onError as an ApiException; its
        // message is toasted and the current rows stay.
        Api.sDefaultService.searchUser(HttpParams.getSearchParams(etSearch.getText().toString().trim()))
                .compose(Transformer.<SearchData>serverTransformer())
                .compose(Transformer.<SearchData>switchSchedulers())
                .compose(this.<SearchData>bindToLifecycle())
                .subscribe(new RxSubscriber<SearchData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showLongToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(SearchData data) {
                        // The new list replaces the previous results, and notifyDataSetChanged
                        // then rebinds all rows, since nothing here says which rows changed.
                        mAdapter.setList(data.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * A user found: avatar, nick and id.
     */
    private static class SearchAdapter extends BaseRecyclerAdapter<AnchorEntity> {
        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_user;
        }

        @Override
        protected void onBindView(ViewHolder holder, int position, AnchorEntity item) {
            GlideImageLoader.loadImage(item.getPortrait(), R.drawable.default_head, holder.getView(R.id.iv_user_avatar));
            holder.<TextView>getView(R.id.tv_user_nick).setText(item.getNick());
            // The uid is shown after an "ID：" prefix, so uid 1024 reads "ID：1024".
            holder.<TextView>getView(R.id.tv_user_info).setText("ID：" + item.getUid());
        }
    }
}
