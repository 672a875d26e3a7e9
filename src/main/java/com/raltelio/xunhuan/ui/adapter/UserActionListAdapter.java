/*
 * Binds recent user actions to rows with a greet button; its taps go to an OnUserActionListener
 * together with the item and its position.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.UserActionData;
import com.raltelio.xunhuan.R;

/**
 * What users did lately: avatar, nick, the action and a greet button, spent once greeted.
 */
public class UserActionListAdapter extends BaseRecyclerAdapter<UserActionData> {
    private final OnUserActionListener mListener;

    public UserActionListAdapter(Fragment fragment, OnUserActionListener listener) {
        mListener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_user;
    }

    @Override
    protected void onBindView(ViewHolder holder, final int position, final UserActionData item) {
        GlideImageLoader.loadImage(item.getUser_info().getPortrait(), R.drawable.default_head, holder.getView(R.id.iv_user_avatar));
        holder.<TextView>getView(R.id.tv_user_nick).setText(item.getUser_info().getNick());
        holder.<TextView>getView(R.id.tv_user_info).setText(item.getContent());
        TextView greet = holder.getView(R.id.tv_greet);
        // is_greet 1 means already greeted: the button stays visible but disabled and shows "已打招呼"
        // instead of "打招呼".
        boolean greeted = item.getIs_greet() == 1;
        // Visibility, enabled state and text are all set on every bind, so a recycled row never
        // keeps another user's button state.
        greet.setVisibility(View.VISIBLE);
        greet.setEnabled(!greeted);
        greet.setText(greeted ? "已打招呼" : "打招呼");
        greet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the item and the position, both captured when this row was
                // bound.
                mListener.onClickGreet(item, position);
            }
        });
    }

    public interface OnUserActionListener {
        void onClickGreet(UserActionData data, int position);
    }
}
