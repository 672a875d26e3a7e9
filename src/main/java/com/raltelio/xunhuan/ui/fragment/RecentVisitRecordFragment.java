/*
 * Lists who visited the user's profile, page by page, in the mine-row layout. Refresh and
 * load-more both call load, which passes loadPage the recent visit request for page mPage and a
 * function that extracts the visit list. Each row shows the visitor's avatar, nick and visit time,
 * and tapping a row opens that visitor's UserDetailActivity.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.RecentVisitRecordListData;
import com.raltelio.entity.RecentVisitRecordListData.VisitRecord;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.xgr.utils.DateUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * Paged list of the visitors of the user's profile, newest first.
 */
public class RecentVisitRecordFragment extends PTRListFragment<VisitRecord> {

    @Override
    protected String getTitle() {
        return "最近访客";
    }

    @Override
    public void onItemClick(int position, VisitRecord item, View view) {
        // The visitor's nested user_info, not the visit record itself, is passed to the detail
        // screen.
        UserDetailActivity.start(getActivity(), item.getUser_info());
    }

    @Override
    protected BaseRecyclerAdapter<VisitRecord> createAdapter() {
        return new BaseRecyclerAdapter<VisitRecord>() {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_mine_row;
            }

            @Override
            protected void onBindView(ViewHolder holder, int position, VisitRecord item) {
                // GlideImageLoader gets the visitor's portrait URL, the default_head drawable and
                // the row's avatar view.
                GlideImageLoader.loadImage(item.getUser_info().getPortrait(), R.drawable.default_head, holder.<ImageView>getView(R.id.iv_row_avatar));
                holder.<TextView>getView(R.id.tv_row_title).setText(item.getUser_info().getNick());
                // The visit's create_time is formatted by getLastLoginTime, and 看过你 is appended
                // directly after it with no space.
                holder.<TextView>getView(R.id.tv_row_desc).setText(DateUtils.getLastLoginTime(item.getCreate_time()) + "看过你");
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
        loadPage(refresh, Api.sDefaultService.getRecentVisitRecords(HttpParams.getBasicPageParams(mPage)),
                new Func1<RecentVisitRecordListData, List<VisitRecord>>() {
                    @Override
                    public List<VisitRecord> call(RecentVisitRecordListData data) {
                        return data.getList();
                    }
                });
    }
}
