/*
 * Puts the call controls over the call screen and links them to the screen, the IM SDK and the
 * server API. The constructor inflates the layout and binds the views. start() must run before any
 * click, because the click branches use the activity, peer and listener it stores. start() also
 * shows the peer, starts a talk clock that repeats every second, and registers for IM messages.
 * stop() ends both. Clicks are routed by view id in onClick. Follow and text sending go through
 * the API, tied to the activity's lifecycle. The peer's texts, the user's own sent texts and sent
 * gifts appear in the notice panel.
 */
package com.raltelio.xunhuan.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.faceunity.FURenderer;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.RoomInfo;
import com.raltelio.entity.response.FollowData;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.FURenderManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.ui.activity.RechargeActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.view.dialog.BeautyDialog;
import com.raltelio.xunhuan.view.dialog.GiftDialog;
import com.raltelio.xunhuan.view.dialog.VideoRoomUserInfoDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.xgr.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * The controls over a call: the peer's avatar and the talk time, follow, video on and off, camera
 * switch, beauty, gifts, recharge, messages to and from the peer, and hang-up.
 */
public class VideoChatController extends FrameLayout implements View.OnClickListener, TIMMessageListener {
    TextView tvVideoChatFollow;
    CircleImageView civAvatar;
    TextView tvVideoChatTime;
    ImageView ivEnableVideo;
    ImageView ivSwitchCamera;
    ImageView ivHangup;
    ImageView ivBeauty;
    ImageView ivGift;
    LinearLayout llVideoChatBar;
    VCNoticePannel noticePannel;
    RelativeLayout rlControlContainer;
    LinearLayout multiChatPanel;
    View multiChatBg;
    EditText multiChatInput;
    TextView multiChatSend;
    ImageView ivSmashEgg;

    private BaseActivity mActivity;
    private RoomInfo mRoom;
    private AnchorEntity mPeer;
    private OnControlListener mListener;
    /**
     * Wall-clock time when start() ran; the talk time shown is always measured from it.
     */
    private long mTalkStart;
    /**
     * Flipped on each click of the video icon; the icon is selected while video is off.
     */
    private boolean mVideoEnabled = true;
    /**
     * Only flips the camera icon's selected state and picks the toast text here; it starts as the
     * front camera.
     */
    private boolean mFrontCamera = true;
    /**
     * Built on first use and reused afterwards, so the dismiss listener that saves beauty settings
     * is attached once.
     */
    private BeautyDialog mBeautyDialog;

    /**
     * Recomputes elapsed time from mTalkStart instead of counting ticks, so a late tick causes no
     * drift. For example, 125 s shows "02:05". "%02d" sets only a minimum width, so 6000 s shows
     * "100:00". The tick reposts itself until stop() removes it.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long seconds = (System.currentTimeMillis() - mTalkStart) / 1000;
            tvVideoChatTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            postDelayed(this, 1000);
        }
    };

    /**
     * What the controls ask of the call screen.
     */
    public interface OnControlListener {
        void onHangup();

        void onEnableVideo(boolean enable);
    }

    public VideoChatController(Context context) {
        super(context);
        // The layout is added as children of this view, so ButterKnife.bind on the next line can
        // find the views.
        inflate(context, R.layout.view_video_chat_controller, this);
        ButterKnife.bind(this);
        multiChatBg.setOnClickListener(this);
    }

    /**
     * Starts the talk time and shows the peer; a voice call has no video controls.
     */
    public void start(BaseActivity activity, RoomInfo room, AnchorEntity peer, OnControlListener listener) {
        mActivity = activity;
        mRoom = room;
        mPeer = peer;
        mListener = listener;
        GlideImageLoader.loadImage(peer.getPortrait(), R.drawable.default_head, civAvatar);
        // A voice call has no picture, so the video, camera and beauty controls are removed from
        // the layout with GONE.
        if (room.getMode() == CallManager.MODE_VOICE) {
            ivEnableVideo.setVisibility(GONE);
            ivSwitchCamera.setVisibility(GONE);
            ivBeauty.setVisibility(GONE);
        }
        mTalkStart = System.currentTimeMillis();
        // post() rather than a direct call runs the first tick on the UI thread soon after start,
        // showing "00:00".
        post(mTick);
        // The listener stays registered with the global TIMManager until stop() removes it.
        TIMManager.getInstance().addMessageListener(this);
    }

    public void stop() {
        removeCallbacks(mTick);
        TIMManager.getInstance().removeMessageListener(this);
    }

    /**
     * Uses mActivity, mPeer and mListener, so start() must have run before any click reaches here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVideoChatFollow:
                follow();
                break;
            case R.id.civAvatar:
                // The peer's uid is narrowed from long to int for this dialog.
                VideoRoomUserInfoDialog dialog = new VideoRoomUserInfoDialog(mActivity, (int) mPeer.getUid());
                dialog.setDialogListener(new VideoRoomUserInfoDialog.IOnVideoRoomUserInfoPanelClickListener() {
                    @Override
                    public void onClickGift(AnchorEntity userInfo) {
                        showGiftDialog();
                    }

                    @Override
                    public void onClickChat(AnchorEntity userInfo) {
                        showChatPanel(true);
                    }
                });
                dialog.show();
                break;
            case R.id.ivEnableVideo:
                // The icon's selected state is the inverse of the flag, and the listener gets the
                // new value.
                mVideoEnabled = !mVideoEnabled;
                ivEnableVideo.setSelected(!mVideoEnabled);
                mListener.onEnableVideo(mVideoEnabled);
                break;
            case R.id.ivSwitchCamera:
                mFrontCamera = !mFrontCamera;
                ivSwitchCamera.setSelected(!mFrontCamera);
                ToastUtils.showShortToast(getContext(), mFrontCamera ? "已切换到前置摄像头" : "已切换到后置摄像头");
                break;
            case R.id.ivHangup:
                mListener.onHangup();
                break;
            case R.id.ivBeauty:
                showBeautyDialog();
                break;
            case R.id.ivGift:
                showGiftDialog();
                break;
            case R.id.iv_recharge:
                RechargeActivity.start(mActivity);
                break;
            case R.id.iv_chat:
                showChatPanel(true);
                break;
            case R.id.multi_chat_bg:
                showChatPanel(false);
                break;
            case R.id.tv_send:
                sendText();
                break;
        }
    }

    /**
     * Keeps a message only if all three hold: it is one-to-one, its sender equals the peer's uid
     * as a string, and its first element is text. Any later elements are not read. For example, a
     * group message from the peer is skipped. Returning false does not mark the messages as
     * consumed.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (msg.getConversation().getType() == TIMConversationType.C2C
                    && String.valueOf(mPeer.getUid()).equals(msg.getSender())
                    && msg.getElementCount() > 0 && msg.getElement(0).getType() == TIMElemType.Text) {
                noticePannel.addNotice(mPeer.getNick() + "：" + ((TIMTextElem) msg.getElement(0)).getText());
            }
        }
        return false;
    }

    private void showChatPanel(boolean show) {
        // The background is shown with the panel so that a tap outside the panel hits
        // multi_chat_bg and closes it.
        multiChatPanel.setVisibility(show ? VISIBLE : GONE);
        multiChatBg.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            multiChatInput.requestFocus();
        }
    }

    private void showBeautyDialog() {
        if (mBeautyDialog == null) {
            // The renderer is captured when the dialog is first built, and its beauty settings are
            // saved on every dismiss.
            final FURenderer renderer = FURenderManager.getInstance().getFuRenderer();
            mBeautyDialog = new BeautyDialog(mActivity, renderer);
            mBeautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    renderer.saveBeautyParams();
                }
            });
        }
        mBeautyDialog.show();
    }

    private void showGiftDialog() {
        // 0L means no gift is preselected. The callback adds a notice only after a gift has been
        // sent.
        DialogUtil.showGiftDialog(mActivity, mPeer.getUid(), 0L, new GiftDialog.IAfterSendGiftListener() {
            @Override
            public void afterSendGift() {
                noticePannel.addNotice("你送给" + mPeer.getNick() + "一份礼物");
            }
        });
    }

    /**
     * On success the follow button is hidden, so it cannot be pressed again. A failure shows the
     * server's message as a toast and leaves the button visible.
     */
    private void follow() {
        Api.sDefaultService.follow(HttpParams.getFollowParams(UserManager.ins().getUid(), mPeer.getUid()))
                .compose(Transformer.<FollowData>serverTransformer())
                .compose(Transformer.<FollowData>switchSchedulers())
                .compose(mActivity.<FollowData>bindToLifecycle())
                .subscribe(new RxSubscriber<FollowData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showShortToast(getContext(), e.message);
                    }

                    @Override
                    public void onNext(FollowData followData) {
                        tvVideoChatFollow.setVisibility(GONE);
                        ToastUtils.showShortToast(getContext(), "关注成功");
                    }
                });
    }

    private void sendText() {
        final String text = multiChatInput.getText().toString().trim();
        // Input that is blank after trimming sends no request and leaves the panel open.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text goes to the room by its id. It is echoed as "我：" only after the server accepts
        // it. On failure the input and panel stay, so the user can resend.
        Api.sDefaultService.sendRoomTextMsg(HttpParams.getRoomTextParams(mRoom.getRoom_id(), text))
                .compose(Transformer.<RealAuthData>serverTransformer())
                .compose(Transformer.<RealAuthData>switchSchedulers())
                .compose(mActivity.<RealAuthData>bindToLifecycle())
                .subscribe(new RxSubscriber<RealAuthData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showShortToast(getContext(), e.message);
                    }

                    @Override
                    public void onNext(RealAuthData data) {
                        noticePannel.addNotice("我：" + text);
                        multiChatInput.setText("");
                        showChatPanel(false);
                    }
                });
    }
}
