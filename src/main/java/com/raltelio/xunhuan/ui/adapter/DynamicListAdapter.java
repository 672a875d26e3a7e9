/*
 * Binds feed posts to rows, and the item type picks the text and the picture: type 0 puts a
 * non-empty title above the text, type 1 shows the first image, and type 2 shows the video cover.
 * Every favour count view carries its post as a tag and shares one listener, which reads the tag
 * to know which post was tapped.
 */
package com.raltelio.xunhuan.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.DynamicItemData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.util.ThumbnailUtil;
import com.xgr.utils.DateUtils;

/**
 * The feed: author, time, text, the first image or the video's cover (while the post has one),
 * favours and comments. A tap on the favour count goes to favorListener with the post as the
 * view's tag.
 */
public class DynamicListAdapter extends BaseRecyclerAdapter<DynamicItemData> {
    private final View.OnClickListener favorListener;

    public DynamicListAdapter(View.OnClickListener favorListener) {
        this.favorListener = favorListener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_dynamic;
    }

    @Override
    protected void onBindView(ViewHolder holder, int position, DynamicItemData item) {
        holder.<TextView>getView(R.id.tv_dynamic_nick).setText(item.getUser_info().getRemarksNick());
        holder.<TextView>getView(R.id.tv_dynamic_time).setText(DateUtils.getLastLoginTime(item.getCreate_timestamp()));
        holder.<TextView>getView(R.id.tv_dynamic_text).setText(item.getType() == 0 && !TextUtils.isEmpty(item.getTitle())
                ? item.getTitle() + "\n" + item.getText() : item.getText());
        // Any other type, or a video post without video data, yields null, which hides the picture
        // below; type 1 expects at least one image.
        String image = item.getType() == 1 ? item.getImages().get(0)
                : item.getType() == 2 && item.getVideo() != null ? item.getVideo().getCover() : null;
        ImageView ivImage = holder.getView(R.id.iv_dynamic_image);
        ivImage.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        GlideImageLoader.loadImage(ThumbnailUtil.thumbnailCover(image), 0, ivImage);
        TextView tvFavor = holder.getView(R.id.tv_dynamic_favor);
        // A favoured post with 12 favours reads "已赞 12", an unfavoured one "赞 12"; the selected
        // state lets the layout style the two differently.
        tvFavor.setText((item.is_favor() ? "已赞 " : "赞 ") + item.getFavor_count());
        tvFavor.setSelected(item.is_favor());
        tvFavor.setTag(item);
        tvFavor.setOnClickListener(favorListener);
        holder.<TextView>getView(R.id.tv_dynamic_comment).setText("评论 " + item.getComment_count());
    }
}
