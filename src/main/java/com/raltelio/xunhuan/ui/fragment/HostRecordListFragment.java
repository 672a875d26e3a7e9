/*
 * Lists the user's host records page by page in the shared mine-row layout, without an avatar.
 * doRefresh and doLoadMore both call load, which hands loadPage the host record request for page
 * mPage and a function picking the records out of the response. The inline adapter turns each
 * record into a row showing the room title, the start time, the minutes hosted and the income.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.raltelio.entity.response.HostRecordListData;
import com.raltelio.entity.response.HostRecordListData.HostRecord;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.xgr.utils.DateUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * Paged list of the user's turns as a party room host.
 */
public class HostRecordListFragment extends PTRListFragment<HostRecord> {

    @Override
    protected String getTitle() {
        return "主持记录";
    }

    @Override
    protected BaseRecyclerAdapter<HostRecord> createAdapter() {
        return new BaseRecyclerAdapter<HostRecord>() {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_mine_row;
            }

            @Override
            protected void onBindView(ViewHolder holder, int position, HostRecord item) {
                // The row layout has an avatar slot that host records have no image for, so it is
                // hidden.
                holder.getView(R.id.iv_row_avatar).setVisibility(View.GONE);
                holder.<TextView>getView(R.id.tv_row_title).setText(item.getRoom_title());
                // getDuration is divided by 60 with integer division, so the minutes are
                // truncated: a duration of 150 shows as 2.
                holder.<TextView>getView(R.id.tv_row_desc).setText(DateUtils.getLastLoginTime(item.getStart_time())
                        + "  主持" + item.getDuration() / 60 + "分钟");
                // Income is shown with a leading plus and 钻 after it, so 30 becomes "+30钻".
                holder.<TextView>getView(R.id.tv_row_action).setText("+" + item.getIncome() + "钻");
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
        loadPage(refresh, Api.sDefaultService.getLiveRoomHostRecords(HttpParams.getBasicPageParams(mPage)),
                new Func1<HostRecordListData, List<HostRecord>>() {
                    @Override
                    public List<HostRecord> call(HostRecordListData data) {
                        return data.getList();
                    }
                });
    }
}
