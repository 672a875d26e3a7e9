package com.raltelio.xunhuan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.raltelio.entity.response.HostRecordListData;
import com.raltelio.entity.response.HostRecordListData.HostRecord;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.xgr.utils.DateUtils;

/**
 * Paged list of the user's turns as a party room host.
 */
public class HostRecordListFragment extends PTRListFragment<HostRecord> {

    @Override
    protected void initViews() {
        navigation.setVisibility(View.VISIBLE);
        navigation.setTitle("主持记录");
        super.initViews();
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
                holder.getView(R.id.iv_row_avatar).setVisibility(View.GONE);
                holder.<TextView>getView(R.id.tv_row_title).setText(item.getRoom_title());
                holder.<TextView>getView(R.id.tv_row_desc).setText(DateUtils.getLastLoginTime(item.getStart_time())
                        + "  主持" + item.getDuration() / 60 + "分钟");
                holder.<TextView>getView(R.id.tv_row_action).setText("+" + item.getIncome() + "钻");
            }
        };
    }

    @Override
    protected void addHeadView() {
    }

    @Override
    protected void doRefresh() {
        load(true);
    }

    @Override
    protected void doLoadMore() {
        load(false);
    }

    private void load(final boolean refresh) {
        Api.sDefaultService.getLiveRoomHostRecords(HttpParams.getBasicPageParams(mPage))
                .compose(Transformer.<HostRecordListData>serverTransformer())
                .compose(Transformer.<HostRecordListData>switchSchedulers())
                .compose(this.<HostRecordListData>bindToLifecycle())
                .subscribe(new RxSubscriber<HostRecordListData>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (refresh) {
                            onRefreshFailed(e);
                        } else {
                            onLoadMoreFailed(e);
                        }
                    }

                    @Override
                    public void onNext(HostRecordListData data) {
                        if (refresh) {
                            onRefreshSuccess(data.getList());
                        } else {
                            onLoadMoreSuccess(data.getList());
                        }
                    }
                });
    }
}
