/*
 * Binds post comments to rows. The fragment is held only so that an avatar tap can start
 * UserDetailActivity from its activity. Nick, content and a time text that DateUtils derives from
 * the creation timestamp come from each item.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.DynamicCommentData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.ui.activity.UserDetailActivity;
import com.raltelio.xunhuan.ui.fragment.DynamicCommentListFragment;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.xgr.utils.DateUtils;

/**
 * A post's comments: author, text and time; the avatar opens the author's profile.
 */
public class DynamicCommentListAdapter extends BaseRecyclerAdapter<DynamicCommentData> {
    private final DynamicCommentListFragment fragment;

    public DynamicCommentListAdapter(DynamicCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_dynamic_comment;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, final DynamicCommentData item) {
        ImageView avatar = holder.getView(R.id.iv_comment_avatar);
        // The avatar is fetched through ThumbnailUtil.thumbnailAvatar rather than from the raw
        // portrait URL.
        GlideImageLoader.loadImage(ThumbnailUtil.thumbnailAvatar(item.getUser_info().getPortrait()), R.drawable.default_head, avatar);
        // A new listener is set on each bind and captures the final item, so a recycled row opens
        // the author of the comment it now shows, not an earlier one.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(fragment.getActivity(), item.getUser_info());
            }
        });
        holder.<TextView>getView(R.id.tv_comment_nick).setText(item.getUser_info().getRemarksNick());
        holder.<TextView>getView(R.id.tv_comment_content).setText(item.getContent());
        holder.<TextView>getView(R.id.tv_comment_time).setText(DateUtils.getLastLoginTime(item.getCreate_timestamp()));
    }
}
