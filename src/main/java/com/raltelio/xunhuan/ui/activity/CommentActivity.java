/*
 * Shows the order of a finished call from the RoomInfo and AnchorEntity in the intent, loads the
 * star tags from the server as tappable views, and posts a rating. updateUI reads mRoom and mUser,
 * which findViews fills from the extras that start puts in. onClick toggles tags and routes the
 * other taps. selectComment stores the rating in mCommentType, and submit needs that value to be
 * nonzero before it gathers the selected tag ids and sends the comment.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.internal.FlowLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.RoomInfo;
import com.raltelio.entity.response.CommentData;
import com.raltelio.entity.response.TagData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.xgr.utils.ToastUtils;

import java.util.Locale;

/**
 * Rates a finished call: the talk's order (number, duration, cost), the reason when the server
 * ended it, good or bad, tags of the anchor and a few words.
 */
public class CommentActivity extends BaseActivity {
    private static final String EXTRA_ROOM = "room";
    private static final String EXTRA_USER = "user";
    /**
     * These values are sent as the comment type; mCommentType keeps 0 for "nothing chosen", so
     * neither constant may be 0.
     */
    private static final int COMMENT_GOOD = 1;
    private static final int COMMENT_BAD = 2;

    CircleImageView ivAvatar;
    TextView tvCommentNick;
    TextView tvOrderNumber;
    TextView tvOrderDuration;
    TextView tvOrderAmount;
    LinearLayout llTimeAndCoin;
    RelativeLayout rlOrderInfo;
    TextView tvTotalComment;
    ImageView ivCommentGood;
    TextView tvCommentGood;
    LinearLayout llCommentGood;
    ImageView ivCommentBad;
    TextView tvCommentBad;
    LinearLayout llCommentBad;
    LinearLayout llCommentTotal;
    FlowLayout flTagLayout;
    TextView tvCommentText;
    EditText etCommentContent;
    Button btnSubmitComment;
    LinearLayout llContent;
    LinearLayout llReason;
    TextView tvRecharge;
    TextView tvReason;

    private RoomInfo mRoom;
    private AnchorEntity mUser;
    /**
     * Stays 0 until selectComment runs; submit refuses to send while it is 0.
     */
    private int mCommentType;

    public static void start(Activity activity, RoomInfo room, AnchorEntity user) {
        activity.startActivity(new Intent(activity, CommentActivity.class).putExtra(EXTRA_ROOM, room).putExtra(EXTRA_USER, user));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void findViews() {
        // updateUI dereferences both objects without checks, so both extras are required; start
        // always puts them.
        mRoom = (RoomInfo) getIntent().getSerializableExtra(EXTRA_ROOM);
        mUser = (AnchorEntity) getIntent().getSerializableExtra(EXTRA_USER);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void updateUI() {
        GlideImageLoader.loadImage(mUser.getPortrait(), R.drawable.default_head, ivAvatar);
        tvCommentNick.setText(mUser.getNick());
        tvOrderNumber.setText("订单号：" + mRoom.getRoom_id());
        // Duration is in seconds, split into minutes and seconds: 135 gives "02:15". %02d is only
        // a minimum width, so 6000 seconds prints "100:00".
        tvOrderDuration.setText(String.format(Locale.US, "通话时长：%02d:%02d", mRoom.getDuration() / 60, mRoom.getDuration() % 60));
        tvOrderAmount.setText("消费：" + mRoom.getAmount() + "钻");
        // The reason row is made visible only when the server gave a close reason; otherwise it
        // keeps the layout's visibility.
        if (!TextUtils.isEmpty(mRoom.getClose_reason())) {
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText(mRoom.getClose_reason());
        }
        // The tag list comes back on the scheduler chosen by switchSchedulers and is bound to the
        // lifecycle, so a result arriving after the page ends is not delivered.
        Api.sDefaultService.getStarTagList()
                .compose(Transformer.<TagData>serverTransformer())
                .compose(Transformer.<TagData>switchSchedulers())
                .compose(this.<TagData>bindToLifecycle())
                .subscribe(new RxSubscriber<TagData>() {
                    @Override
                    public void onNext(TagData tagData) {
                        for (TagData.Tag tag : tagData.getList()) {
                            // The flow layout is passed as parent so layout params apply, but not
                            // attached; addView below adds it. The tag id stored with setTag is
                            // what submit reads back.
                            TextView tagView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_comment_tag, flTagLayout, false);
                            tagView.setText(tag.getName());
                            tagView.setTag(tag.getId());
                            // Taps reach onClick, which recognises tag views by their parent
                            // before looking at ids.
                            tagView.setOnClickListener(CommentActivity.this);
                            flTagLayout.addView(tagView);
                        }
                    }
                });
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // Tag views are told apart by their parent, so this check must come before the id switch.
        // A tap flips the tag's selected state, and any number of tags can be selected.
        if (v.getParent() == flTagLayout) {
            v.setSelected(!v.isSelected());
            return;
        }
        switch (v.getId()) {
            case R.id.ivRecordAvatar:
                UserDetailActivity.start(this, mUser);
                break;
            // Both the icon and its row choose the same rating.
            case R.id.ivCommentGood:
            case R.id.llCommentGood:
                selectComment(COMMENT_GOOD);
                break;
            case R.id.ivCommentBad:
            case R.id.llCommentBad:
                selectComment(COMMENT_BAD);
                break;
            case R.id.btnSubmitComment:
                submit();
                break;
            case R.id.tvRecharge:
                RechargeActivity.start(this);
                break;
        }
    }

    /**
     * Good and bad are exclusive: selecting one clears the other, and choosing the same one again
     * keeps it selected.
     */
    private void selectComment(int type) {
        mCommentType = type;
        llCommentGood.setSelected(type == COMMENT_GOOD);
        llCommentBad.setSelected(type == COMMENT_BAD);
    }

    private void submit() {
        if (mCommentType == 0) {
            ToastUtils.showShortToast(this, "请选择好评或差评");
            return;
        }
        StringBuilder tagIds = new StringBuilder();
        for (int i = 0; i < flTagLayout.getChildCount(); i++) {
            View tag = flTagLayout.getChildAt(i);
            if (tag.isSelected()) {
                // Joins the ids of the selected tags in child order, with commas. Tags 3 and 7
                // selected give "3,7"; no selection sends an empty string.
                tagIds.append(tagIds.length() > 0 ? "," : "").append(tag.getTag());
            }
        }
        // Sends the room id, the anchor's uid, the rating, the tag ids and the trimmed text, which
        // may be empty.
        Api.sDefaultService.addComment(HttpParams.getCommentParams(mRoom.getRoom_id(), mUser.getUid(), mCommentType,
                        tagIds.toString(), etCommentContent.getText().toString().trim()))
                .compose(Transformer.<CommentData>serverTransformer())
                .compose(Transformer.<CommentData>switchSchedulers())
                .compose(this.<CommentData>bindToLifecycle())
                .subscribe(new RxSubscriber<CommentData>() {
                    @Override
                    protected void onError(ApiException e) {
                        // On failure the server's message is shown and the page stays open, so the
                        // user can submit again.
                        ToastUtils.showShortToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(CommentData commentData) {
                        ToastUtils.showShortToast(getActivity(), "评价成功");
                        // The page closes only after the server accepts the comment.
                        finish();
                    }
                });
    }
}
