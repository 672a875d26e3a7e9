/*
 * Binds withdrawal records into item_mine_row, reusing its title, description and action slots for
 * amount, time and status.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.raltelio.entity.WithDrawalRecord;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.util.NumberUtil;
import com.xgr.utils.DateUtils;

/**
 * Withdrawal rows: amount, when, status.
 */
public class WithDrawalListAdapter extends BaseRecyclerAdapter<WithDrawalRecord> {
    /**
     * Indexed by status: 0 under review, 1 credited, 2 rejected. Any other status throws
     * ArrayIndexOutOfBoundsException in onBindView.
     */
    private static final String[] STATUS = {"审核中", "已到账", "已拒绝"};

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_mine_row;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, WithDrawalRecord item) {
        // This layout's avatar has nothing to show for a withdrawal, so it is hidden.
        holder.getView(R.id.iv_row_avatar).setVisibility(View.GONE);
        holder.<TextView>getView(R.id.tv_row_title).setText("提现" + NumberUtil.formatNumber(item.getMoney()) + "元");
        holder.<TextView>getView(R.id.tv_row_desc).setText(DateUtils.getLastLoginTime(item.getCreate_time()));
        holder.<TextView>getView(R.id.tv_row_action).setText(STATUS[item.getStatus()]);
    }
}
