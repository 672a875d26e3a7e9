/*
 * Runs the ringing and talking stages of a call between the current user and one peer.
 * startActivity parks the room and the sender in the VideoRoomManager singleton and the receiver
 * in the intent; updateUI reads them back and decides whether this side is the caller. Every
 * button, the back key, the no-answer timer and the heartbeat send a request through changeRoom.
 * Both the server's reply and a matching IM message end in onRoomChanged, which either starts the
 * talk or ends the screen. mTalking and mEnded make startTalk and end run at most once each, and
 * end is the only place in this class that calls finish.
 */
package com.raltelio.xunhuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.lzy.widget.CircleImageView;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.RoomInfo;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.entity.response.RoomData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.MessageParser;
import com.raltelio.xunhuan.manager.RingManager;
import com.raltelio.xunhuan.manager.RoomManager;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.manager.VideoRoomManager;
import com.raltelio.xunhuan.ui.view.VideoChatController;
import com.raltelio.xunhuan.ui.view.VideoChatViewPager;
import com.raltelio.xunhuan.ui.view.VideoViewLayout;
import com.xgr.utils.ToastUtils;

import rx.Observable;

/**
 * A 1-to-1 call. The caller rings the callee and may cancel; the callee accepts or refuses. In the
 * call both tiles and the controls show, and a heartbeat keeps the room open until either side
 * hangs up. Changes made by the other side arrive as "videoMsg" IM messages. After the talk the
 * caller rates it.
 */
public class ZegoVideoRoomActivity extends BaseActivity implements MessageParser.IVideoMessageHandler,
        VideoChatController.OnControlListener {
    private static final String EXTRA_RECEIVER = "receiver";
    /**
     * In milliseconds, so a heartbeat goes out every 10 seconds while talking.
     */
    private static final long HEARTBEAT_INTERVAL = 10000;

    private VideoViewLayout vvlVideo;
    private VideoChatViewPager vcvpControls;
    private View llCalling;
    private View llCallButtons;
    private CircleImageView civPeerAvatar;
    private TextView tvPeerNick;
    private TextView tvCallState;
    private TextView tvRefuse;
    private TextView tvCancel;
    private TextView tvAccept;

    private RoomInfo mRoom;
    private AnchorEntity mMe;
    private AnchorEntity mPeer;
    private boolean mCaller;
    /**
     * Set once in startTalk and never cleared. On back it chooses hang-up over cancel or refuse,
     * and it decides whether end offers the rating and whether onDestroy stops the controller.
     */
    private boolean mTalking;
    /**
     * Set once in end; it blocks a second end and any startTalk that arrives after the call has
     * ended.
     */
    private boolean mEnded;
    private final RingManager mRingManager = new RingManager();
    /**
     * Both runnables are posted on this handler, so removeCallbacksAndMessages(null) stops them
     * together.
     */
    private final Handler mHandler = new Handler();

    /**
     * Posted only on the caller's side. If nobody accepts in time it cancels the room, and the
     * CANCELLED reply closes the screen through end.
     */
    private final Runnable mNoAnswer = new Runnable() {
        @Override
        public void run() {
            changeRoom(Api.sDefaultService.cancelVideoChatRoom(HttpParams.getRoomParams(mRoom.getRoom_id())));
        }
    };

    private final Runnable mHeartbeat = new Runnable() {
        @Override
        public void run() {
            changeRoom(Api.sDefaultService.heartbeatVideoChatRoom(HttpParams.getRoomParams(mRoom.getRoom_id())));
            // Reposts itself, so the heartbeat continues until end or onDestroy clears the
            // handler. Each reply also passes through onRoomChanged, so a room closed on the
            // server side ends this screen even without an IM message.
            mHandler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    /**
     * Opens the room: the user who is the sender is the caller, else the callee.
     */
    public static void startActivity(Activity activity, RoomInfo roomInfo, AnchorEntity senderInfo, AnchorEntity receiverInfo, String conv_id) {
        // The room and sender are held in the singleton, not the intent, and updateUI reads them
        // back. They must be set before the activity starts and not replaced before updateUI runs.
        VideoRoomManager.ins().setRoomInfo(roomInfo);
        VideoRoomManager.ins().setSenderInfo(senderInfo);
        // The receiver travels as a serializable extra, which updateUI casts back to AnchorEntity.
        activity.startActivity(new Intent(activity, ZegoVideoRoomActivity.class).putExtra(EXTRA_RECEIVER, receiverInfo));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_zego_video_room);
    }

    @Override
    protected void findViews() {
        vvlVideo = findViewById(R.id.vvl_video);
        vcvpControls = findViewById(R.id.vcvp_controls);
        llCalling = findViewById(R.id.ll_calling);
        llCallButtons = findViewById(R.id.ll_call_buttons);
        civPeerAvatar = findViewById(R.id.civ_peer_avatar);
        tvPeerNick = findViewById(R.id.tv_peer_nick);
        tvCallState = findViewById(R.id.tv_call_state);
        tvRefuse = findViewById(R.id.tv_refuse);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAccept = findViewById(R.id.tv_accept);
    }

    @Override
    protected void setListener() {
        tvRefuse.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvAccept.setOnClickListener(this);
        MessageParser.addMessageHandler(this);
    }

    @Override
    protected void updateUI() {
        mRoom = VideoRoomManager.ins().getRoomInfo();
        AnchorEntity sender = VideoRoomManager.ins().getSenderInfo();
        AnchorEntity receiver = (AnchorEntity) getIntent().getSerializableExtra(EXTRA_RECEIVER);
        // The caller is decided by uid alone. If the sender's uid is 100 and the current user's is
        // 100, this side is the caller, me is the sender and the peer is the receiver; any other
        // uid makes this side the callee.
        mCaller = sender.getUid() == UserManager.ins().getUid();
        mMe = mCaller ? sender : receiver;
        mPeer = mCaller ? receiver : sender;
        GlideImageLoader.loadImage(mPeer.getPortrait(), R.drawable.default_head, civPeerAvatar);
        tvPeerNick.setText(mPeer.getNick());
        String mode = mRoom.getMode() == CallManager.MODE_VOICE ? "语音" : "视频";
        if (mCaller) {
            tvCallState.setText("正在等待对方接受" + mode + "通话邀请...");
            tvCancel.setVisibility(View.VISIBLE);
            // VIDEO_CALL_TIME_OUT is in seconds, hence the factor of 1000; only the caller arms
            // this timer, and startTalk or end removes it.
            mHandler.postDelayed(mNoAnswer, MessageParser.VIDEO_CALL_TIME_OUT * 1000L);
        } else {
            tvCallState.setText("邀请你" + mode + "通话");
            tvRefuse.setVisibility(View.VISIBLE);
            tvAccept.setVisibility(View.VISIBLE);
        }
        // The ring starts on both sides and is stopped by startTalk, end or onDestroy.
        mRingManager.startPlay(this, RingManager.RING_CALL, true);
    }

    @Override
    protected void onViewClick(View v) {
        // None of the three buttons changes the screen directly. The UI changes only when the
        // reply's room status reaches onRoomChanged, and a failed request just shows a toast.
        long roomId = mRoom.getRoom_id();
        switch (v.getId()) {
            case R.id.tv_cancel:
                changeRoom(Api.sDefaultService.cancelVideoChatRoom(HttpParams.getRoomParams(roomId)));
                break;
            case R.id.tv_refuse:
                changeRoom(Api.sDefaultService.refuseVideoChatRoom(HttpParams.getRoomParams(roomId)));
                break;
            case R.id.tv_accept:
                changeRoom(Api.sDefaultService.acceptVideoChatRoom(HttpParams.getRoomParams(roomId)));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the screen by itself. During a
        // talk it hangs up; before the talk the caller cancels and the callee refuses, by passing
        // onViewClick the button whose id selects the case.
        if (mTalking) {
            onHangup();
        } else {
            onViewClick(mCaller ? tvCancel : tvRefuse);
        }
    }

    @Override
    public void onHangup() {
        // Closing is only requested here; the screen ends when the CLOSED status comes back.
        changeRoom(Api.sDefaultService.closeVideoChatRoom(HttpParams.getRoomParams(mRoom.getRoom_id())));
    }

    @Override
    public void onEnableVideo(boolean enable) {
        // Only the local tile changes. It is looked up by this user's uid as a string, the same
        // key startTalk used.
        vvlVideo.getVideoView(String.valueOf(mMe.getUid())).getVideoView().setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMessage(RoomInfo roomInfo) {
        // Null messages, and messages about any other room id, are dropped.
        if (roomInfo != null && roomInfo.getRoom_id() == mRoom.getRoom_id()) {
            onRoomChanged(roomInfo);
        }
    }

    /**
     * Shared by every room action: serverTransformer unwraps the XBResponse to its RoomData,
     * errors are toasted, and each reply's room_info goes to onRoomChanged.
     */
    private void changeRoom(Observable<XBResponse<RoomData>> request) {
        request.compose(Transformer.<RoomData>serverTransformer())
                .compose(Transformer.<RoomData>switchSchedulers())
                .compose(this.<RoomData>bindToLifecycle())
                .subscribe(new RxSubscriber<RoomData>() {
                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showShortToast(getActivity(), e.message);
                    }

                    @Override
                    public void onNext(RoomData roomData) {
                        onRoomChanged(roomData.getRoom_info());
                    }
                });
    }

    private void onRoomChanged(RoomInfo room) {
        // mRoom always takes the latest room, even for a status with no case below, so later
        // requests and startTalk use its newest fields.
        mRoom = room;
        switch (room.getStatus()) {
            case RoomInfo.STATUS_TALKING:
                startTalk();
                break;
            case RoomInfo.STATUS_REFUSED:
                // The text depends on the side: the caller is told the other side refused, the
                // callee that it refused.
                end(mCaller ? "对方已拒绝" : "已拒绝");
                break;
            case RoomInfo.STATUS_CANCELLED:
                end(mCaller ? "已取消" : "对方已取消");
                break;
            case RoomInfo.STATUS_CLOSED:
                end("通话已结束");
                break;
        }
    }

    private void startTalk() {
        // Heartbeat replies report TALKING every 10 seconds, and an accept reply and an IM message
        // can both report it. Without this guard the tiles and controls would be set up again and
        // another heartbeat chain posted each time. After end, the guard also keeps a late TALKING
        // from reopening the talk.
        if (mTalking || mEnded) {
            return;
        }
        mTalking = true;
        mRingManager.stopPlay();
        // An accepted call must not be followed by the no-answer cancel.
        mHandler.removeCallbacks(mNoAnswer);
        llCalling.setVisibility(View.GONE);
        llCallButtons.setVisibility(View.GONE);
        String me = String.valueOf(mMe.getUid());
        String peer = String.valueOf(mPeer.getUid());
        // The ids are uid strings, and getVideoView below looks tiles up by the same strings; they
        // are set, and updateVideoViews called, before those lookups. The room's uid goes to
        // setBillUserId.
        vvlVideo.setUserId(me);
        vvlVideo.setTargetUserId(peer);
        vvlVideo.setBillUserId(String.valueOf(mRoom.getUid()));
        vvlVideo.updateVideoViews();
        vvlVideo.getVideoView(me).setUserInfo(mMe);
        vvlVideo.getVideoView(peer).setUserInfo(mPeer);
        // A voice call hides both video surfaces and turns on the wave on the peer's tile instead.
        if (mRoom.getMode() == CallManager.MODE_VOICE) {
            vvlVideo.getVideoView(me).getVideoView().setVisibility(View.GONE);
            vvlVideo.getVideoView(peer).getVideoView().setVisibility(View.GONE);
            vvlVideo.getVideoView(peer).enableWave(true);
        }
        vvlVideo.setVisibility(View.VISIBLE);
        vcvpControls.setVisibility(View.VISIBLE);
        vcvpControls.getVideoChatController().start(this, mRoom, mPeer, this);
        // The first heartbeat goes out 10 seconds after the talk starts and then reschedules
        // itself.
        mHandler.postDelayed(mHeartbeat, HEARTBEAT_INTERVAL);
    }

    private void end(String tip) {
        // A reply and an IM message can both report the end, so only the first one is acted on.
        if (mEnded) {
            return;
        }
        mEnded = true;
        // Clears the heartbeat and no-answer runnables together.
        mHandler.removeCallbacksAndMessages(null);
        mRingManager.stopPlay();
        RoomManager.saveCache(mRoom.getRoom_id());
        ToastUtils.showShortToast(getActivity(), tip);
        // The rating screen opens only for the caller and only if the talk began; a refused,
        // cancelled or unanswered call closes without it.
        if (mTalking && mCaller) {
            CommentActivity.start(this, mRoom, mPeer);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the handler added in setListener so IM messages no longer reach this activity
        // once it is gone.
        MessageParser.removeMessageHandler(this);
        // The controller is started only in startTalk, so it is stopped only when a talk began.
        if (mTalking) {
            vcvpControls.getVideoChatController().stop();
        }
        // Repeated here because the activity can be destroyed without passing through end, and the
        // heartbeat would otherwise keep reposting itself.
        mHandler.removeCallbacksAndMessages(null);
        mRingManager.stopPlay();
        super.onDestroy();
    }
}
