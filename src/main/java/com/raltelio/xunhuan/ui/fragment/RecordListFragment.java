/*
 * Lists the user's one-to-one call records page by page in the mine-row layout. doRefresh and
 * doLoadMore both go to load, which gives loadPage the record request for page mPage and a
 * function that takes the list from RecordData. The inline adapter shows the other user's avatar
 * and nick, the call mode and outcome, the time, and the amount.
 */
package com.raltelio.xunhuan.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.base.PTRListFragment;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.RoomInfo;
import com.raltelio.entity.response.RecordData;
import com.raltelio.entity.response.RecordData.Record;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.xgr.utils.DateUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * Paged list of the user's 1-to-1 calls.
 */
public class RecordListFragment extends PTRListFragment<Record> {

    @Override
    protected String getTitle() {
        return "通话记录";
    }

    @Override
    protected BaseRecyclerAdapter<Record> createAdapter() {
        return new BaseRecyclerAdapter<Record>() {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_mine_row;
            }

            @Override
            protected void onBindView(ViewHolder holder, int position, Record item) {
                GlideImageLoader.loadImage(item.getUser_info().getPortrait(), R.drawable.default_head, holder.<ImageView>getView(R.id.iv_row_avatar));
                holder.<TextView>getView(R.id.tv_row_title).setText(item.getUser_info().getNick());
                // Only a status equal to RoomInfo.STATUS_CLOSED counts as a connected call and
                // shows minutes and seconds, so a duration of 125 gives 通话2分5秒; every other status
                // shows 未接通.
                String talk = item.getStatus() == RoomInfo.STATUS_CLOSED ? "通话" + item.getDuration() / 60 + "分" + item.getDuration() % 60 + "秒" : "未接通";
                // Any mode other than CallManager.MODE_VOICE is labelled as video.
                holder.<TextView>getView(R.id.tv_row_desc).setText((item.getMode() == CallManager.MODE_VOICE ? "语音 " : "视频 ") + talk
                        + "  " + DateUtils.getLastLoginTime(item.getCreate_ts()));
                // The amount is shown with no sign, unlike the plus shown in the host records
                // list.
                holder.<TextView>getView(R.id.tv_row_action).setText(item.getAmount() + "钻");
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
        loadPage(refresh, Api.sDefaultService.getRecordData(HttpParams.getBasicPageParams(mPage)),
                new Func1<RecordData, List<Record>>() {
                    @Override
                    public List<Record> call(RecordData data) {
                        return data.getList();
                    }
                });
    }
}
