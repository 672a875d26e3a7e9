/*
 * Runs one party room whose id is also its IM group id. updateUI reads the id, builds the anchor
 * and member lists and fetches the room info, then joins the group. Only a successful join calls
 * enterRoom, and only a successful entry loads both user lists and may open the smash egg. Group
 * messages arrive through MessageParser in onNotice, which keeps only those for this room; each
 * adds a line to the message column and some reload the info or a list. The exit button, back and
 * being ticked off all go through leave. The handler registered in setListener is removed in
 * onDestroy.
 */
package com.raltelio.xunhuan.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.base.BaseRecyclerAdapter;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.utils.image.GlideImageLoader;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.GiftData;
import com.raltelio.entity.GiftMessageData;
import com.raltelio.entity.MultiRoomInfo;
import com.raltelio.entity.RoomBringUpMessageData;
import com.raltelio.entity.RoomInfoUpdateMessageData;
import com.raltelio.entity.RoomTextMessageData;
import com.raltelio.entity.RoomTickOffMessageData;
import com.raltelio.entity.RoomWelcomeMessageData;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.entity.response.AnchorListData;
import com.raltelio.entity.response.RealAuthData;
import com.raltelio.entity.response.RoomSmashEggMessageData;
import com.raltelio.xunhuan.R;
import com.raltelio.xunhuan.http.Api;
import com.raltelio.xunhuan.http.HttpParams;
import com.raltelio.xunhuan.manager.CallManager;
import com.raltelio.xunhuan.manager.MessageParser;
import com.raltelio.xunhuan.manager.UserManager;
import com.raltelio.xunhuan.view.dialog.MultiRoomGiftDialog;
import com.raltelio.xunhuan.view.dialog.MultiRoomUserInfoDialog;
import com.raltelio.xunhuan.view.dialog.SmashEggDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.xgr.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * A live (party) room. Opening it joins the room's IM group and enters the room; it shows the
 * room, the anchors on the mic, the members and the messages the group hears. The user sends
 * texts and gifts, opens a user's card (a manager links, unlinks and ticks off from there) and,
 * when the room was opened for it, the smash egg. Leaving exits the room and its group.
 */
public class MultiRoomActivity extends BaseActivity implements MessageParser.INoticeMessageHandler,
        MultiRoomUserInfoDialog.IOnMultiRoomUserInfoPanelClickListener {
    /**
     * The extras read back in updateUI; show_smash_egg defaults to 0 when absent.
     */
    private static final String EXTRA_ROOM_ID = "room_id";
    private static final String EXTRA_SHOW_SMASH_EGG = "show_smash_egg";
    /**
     * Fragment tag under which SmashEggDialog is shown.
     */
    private static final String TAG_SMASH_EGG = "smash_egg";

    private TextView tvTitle;
    private TextView tvNotice;
    private RecyclerView rvAnchors;
    private RecyclerView rvMembers;
    private ScrollView svMessages;
    private LinearLayout llMessages;
    private EditText etMessage;
    private View ivSmashEgg;

    /**
     * Also used as the IM group id, both when joining and quitting and when onNotice filters
     * messages by group name.
     */
    private String mRoomId;
    /**
     * Stays null until getRoomInfo answers; showUserCard treats null as not a manager.
     */
    private MultiRoomInfo mRoom;
    private BaseRecyclerAdapter<AnchorEntity> mAnchorAdapter;
    private BaseRecyclerAdapter<AnchorEntity> mMemberAdapter;
    /**
     * Holds the latest list request per adapter, so at most one answer per list is still awaited
     * at a time.
     */
    private final Map<BaseRecyclerAdapter<AnchorEntity>, Subscription> mUserRequests = new HashMap<>();
    /**
     * The last user card opened; manage closes it before sending an action.
     */
    private MultiRoomUserInfoDialog mUserDialog;

    /**
     * showSmashEgg 1 opens the smash egg once the room is entered.
     */
    public static void startActivity(BaseActivity activity, String roomId, int showSmashEgg) {
        activity.startActivity(new Intent(activity, MultiRoomActivity.class)
                .putExtra(EXTRA_ROOM_ID, roomId).putExtra(EXTRA_SHOW_SMASH_EGG, showSmashEgg));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_multi_room);
    }

    @Override
    protected void findViews() {
        tvTitle = findViewById(R.id.tv_room_title);
        tvNotice = findViewById(R.id.tv_room_notice);
        rvAnchors = findViewById(R.id.rv_room_anchors);
        rvMembers = findViewById(R.id.rv_room_members);
        svMessages = findViewById(R.id.sv_room_messages);
        llMessages = findViewById(R.id.ll_room_messages);
        etMessage = findViewById(R.id.et_room_message);
        ivSmashEgg = findViewById(R.id.iv_room_smash_egg);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_room_exit).setOnClickListener(this);
        findViewById(R.id.tv_room_send).setOnClickListener(this);
        findViewById(R.id.iv_room_gift).setOnClickListener(this);
        ivSmashEgg.setOnClickListener(this);
        // Registered here and removed in onDestroy, so notices stop reaching a destroyed activity.
        MessageParser.addNoticeHandler(this);
    }

    @Override
    protected void updateUI() {
        mRoomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        // The icon's visibility doubles as the flag that enterRoom reads to decide whether to open
        // the smash egg.
        ivSmashEgg.setVisibility(getIntent().getIntExtra(EXTRA_SHOW_SMASH_EGG, 0) == 1 ? View.VISIBLE : View.GONE);
        // Both adapters must exist before any getUsers call, because their answers are written
        // into them.
        mAnchorAdapter = userAdapter(rvAnchors);
        mMemberAdapter = userAdapter(rvMembers);
        // The info request runs alongside the group join and does not wait for it.
        getRoomInfo();
        // The join is sent with an empty reason. On error the IM message is shown and the screen
        // closes, so the room is entered only after the join succeeds.
        TIMGroupManager.getInstance().applyJoinGroup(mRoomId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showLongToast(getActivity(), desc);
                finish();
            }

            @Override
            public void onSuccess() {
                enterRoom();
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_room_exit:
                leave();
                break;
            case R.id.tv_room_send:
                // The text is sent as typed, without trimming. The field is cleared only when the
                // server accepts, so a failed send keeps it.
                request(Api.sDefaultService.sendLiveRoomTextMsg(HttpParams.getLiveRoomTextParams(mRoomId, etMessage.getText().toString())),
                        new ToastSubscriber<RealAuthData>() {
                            @Override
                            public void onNext(RealAuthData data) {
                                etMessage.setText("");
                            }
                        });
                break;
            case R.id.iv_room_gift:
                // The gift dialog is offered the anchors currently on the mic as recipients.
                new MultiRoomGiftDialog(this, mRoomId, mAnchorAdapter.getList()).show();
                break;
            case R.id.iv_room_smash_egg:
                showSmashEgg();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through leave, so the room and its group are exited, not just the screen
        // closed.
        leave();
    }

    @Override
    public void onNotice(String groupName, Object message) {
        if (!mRoomId.equals(groupName)) {
            return;
        }
        // A plain String notice is shown as it is.
        if (message instanceof String) {
            addMessage((String) message);
        } else if (message instanceof RoomTextMessageData) {
            RoomTextMessageData data = (RoomTextMessageData) message;
            addMessage(data.getUser_info().getNick() + "：" + data.getText());
        } else if (message instanceof RoomWelcomeMessageData) {
            addMessage("欢迎 " + ((RoomWelcomeMessageData) message).getUser_info().getNick() + " 进入房间");
            // A newcomer changes the member list, so only that list is reloaded.
            getUsers(Api.sDefaultService.getLiveRoomUsers(HttpParams.getLiveRoomParams(mRoomId)), mMemberAdapter);
        } else if (message instanceof GiftMessageData) {
            GiftMessageData data = (GiftMessageData) message;
            addMessage(data.getUser_info().getNick() + " 送给 " + data.getTo_user().getNick() + " "
                    + data.getGift_info().getName() + "x" + data.getCount());
        } else if (message instanceof RoomInfoUpdateMessageData) {
            getRoomInfo();
            // An info update may change the mic seats as well, so the anchors are reloaded with
            // the info.
            getUsers(Api.sDefaultService.getLiveRoomAnchors(HttpParams.getLiveRoomParams(mRoomId)), mAnchorAdapter);
        } else if (message instanceof RoomBringUpMessageData) {
            addMessage(((RoomBringUpMessageData) message).getUser_info().getNick() + " 被抱上麦");
            getUsers(Api.sDefaultService.getLiveRoomAnchors(HttpParams.getLiveRoomParams(mRoomId)), mAnchorAdapter);
        } else if (message instanceof RoomTickOffMessageData) {
            AnchorEntity user = ((RoomTickOffMessageData) message).getUser_info();
            // The uid is compared with the logged-in user: if that user was ticked off, the screen
            // leaves at once; anyone else only triggers a reload of both lists.
            if (user.getUid() == UserManager.ins().getUid()) {
                ToastUtils.showLongToast(this, "你已被请出房间");
                leave();
                return;
            }
            addMessage(user.getNick() + " 被请出房间");
            getRoomUsers();
        } else if (message instanceof RoomSmashEggMessageData) {
            RoomSmashEggMessageData data = (RoomSmashEggMessageData) message;
            List<String> names = new ArrayList<>();
            // Gift names are joined with 、; for example, gifts A and B give the line nick 砸蛋获得
            // A、B.
            for (GiftData.Gift gift : data.getList()) {
                names.add(gift.getName());
            }
            addMessage(data.getUser_info().getNick() + " 砸蛋获得 " + TextUtils.join("、", names));
        }
    }

    @Override
    public void onClickAvatar(AnchorEntity userInfo) {
        UserDetailActivity.start(this, userInfo);
    }

    @Override
    public void onClickLink(AnchorEntity userInfo) {
        // Link, tick-off and unlink all go through manage with the room id and the target uid; the
        // lists change only when the resulting group message arrives.
        manage(Api.sDefaultService.linkLiveRoom(HttpParams.getLiveRoomUserParams(mRoomId, userInfo.getUid())));
    }

    @Override
    public void onClickTickOff(AnchorEntity userInfo) {
        manage(Api.sDefaultService.tickoffLiveRoomUser(HttpParams.getLiveRoomUserParams(mRoomId, userInfo.getUid())));
    }

    @Override
    public void onClickUnlink(AnchorEntity userInfo) {
        manage(Api.sDefaultService.unlinkLiveRoom(HttpParams.getLiveRoomUserParams(mRoomId, userInfo.getUid())));
    }

    @Override
    public void onClickVideo(AnchorEntity userInfo) {
        // Starts a video call with the card's user outside the room's own requests.
        CallManager.beginVideoCall(this, null, userInfo, CallManager.MODE_VIDEO, "");
    }

    @Override
    public void onClickGift(AnchorEntity userInfo) {
        // The same gift dialog as the gift button, limited to this one user.
        new MultiRoomGiftDialog(this, mRoomId, Collections.singletonList(userInfo)).show();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no notice is handled during teardown.
        MessageParser.removeNoticeHandler(this);
        super.onDestroy();
    }

    private void enterRoom() {
        request(Api.sDefaultService.enterLiveRoom(HttpParams.getLiveRoomParams(mRoomId)), new ToastSubscriber<MultiRoomInfo>() {
            @Override
            protected void onError(ApiException e) {
                // super.onError shows the server message before the screen closes.
                super.onError(e);
                finish();
            }

            @Override
            public void onNext(MultiRoomInfo info) {
                getRoomUsers();
                // The icon is visible only when show_smash_egg was 1, so the egg opens once, after
                // a successful entry.
                if (ivSmashEgg.getVisibility() == View.VISIBLE) {
                    showSmashEgg();
                }
            }
        });
    }

    private void getRoomUsers() {
        // Both lists go through getUsers, so each replaces any earlier request still pending for
        // the same list.
        getUsers(Api.sDefaultService.getLiveRoomAnchors(HttpParams.getLiveRoomParams(mRoomId)), mAnchorAdapter);
        getUsers(Api.sDefaultService.getLiveRoomUsers(HttpParams.getLiveRoomParams(mRoomId)), mMemberAdapter);
    }

    private void showSmashEgg() {
        SmashEggDialog.newInstance(mRoomId).show(getSupportFragmentManager(), TAG_SMASH_EGG);
    }

    private void getRoomInfo() {
        request(Api.sDefaultService.getLiveRoomInfo(HttpParams.getLiveRoomParams(mRoomId)), new ToastSubscriber<MultiRoomInfo>() {
            @Override
            public void onNext(MultiRoomInfo info) {
                // Kept for its is_manager flag, which decides whether a user card offers manager
                // actions.
                mRoom = info;
                tvTitle.setText(info.getTitle());
                tvNotice.setText(info.getNotice());
            }
        });
    }

    /**
     * A newer request for the same list drops the answer of the one before, which may come later.
     */
    private void getUsers(Observable<XBResponse<AnchorListData>> request, final BaseRecyclerAdapter<AnchorEntity> adapter) {
        ToastSubscriber<AnchorListData> subscriber = new ToastSubscriber<AnchorListData>() {
            @Override
            public void onNext(AnchorListData data) {
                adapter.setList(data.getList());
                adapter.notifyDataSetChanged();
            }
        };
        // The subscriber is itself a Subscription. put returns the previous one for this adapter,
        // so a welcome followed quickly by a tick-off unsubscribes the first member request, and
        // only the second answer reaches the list.
        Subscription last = mUserRequests.put(adapter, subscriber);
        if (last != null) {
            // Unsubscribing a request that has already finished has no effect, so finished entries
            // can stay in the map until replaced.
            last.unsubscribe();
        }
        request(request, subscriber);
    }

    /**
     * A manager's action on a user; what it changed comes back as a group message.
     */
    private <T> void manage(Observable<XBResponse<T>> request) {
        // The card is closed first, whatever the answer.
        if (mUserDialog != null) {
            mUserDialog.dismiss();
        }
        // A plain ToastSubscriber does nothing on success and shows the server message on failure.
        request(request, new ToastSubscriber<T>());
    }

    private void showUserCard(AnchorEntity user) {
        boolean linked = false;
        for (AnchorEntity anchor : mAnchorAdapter.getList()) {
            // The user counts as linked if their uid appears anywhere in the anchor list; |= keeps
            // a match once found.
            linked |= anchor.getUid() == user.getUid();
        }
        // Without room info yet, or with is_manager other than 1, the card opens without manager
        // rights.
        mUserDialog = new MultiRoomUserInfoDialog(this, (int) user.getUid(), mRoom != null && mRoom.getIs_manager() == 1, linked);
        mUserDialog.setDialogListener(this);
        mUserDialog.show();
    }

    private BaseRecyclerAdapter<AnchorEntity> userAdapter(RecyclerView recyclerView) {
        BaseRecyclerAdapter<AnchorEntity> adapter = new BaseRecyclerAdapter<AnchorEntity>() {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_multi_room_user;
            }

            @Override
            protected void onBindView(ViewHolder holder, int position, AnchorEntity item) {
                // Loads the portrait with default_head as the placeholder.
                GlideImageLoader.loadImage(item.getPortrait(), R.drawable.default_head, holder.getView(R.id.civ_avatar));
                holder.<TextView>getView(R.id.tv_nick).setText(item.getNick());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<AnchorEntity>() {
            @Override
            public void onItemClick(int position, AnchorEntity item, View view) {
                // Tapping any anchor or member opens that user's card.
                showUserCard(item);
            }
        });
        // Both lists scroll horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void addMessage(String text) {
        // Inflating with the column as parent gives the row its layout params, and false defers
        // attaching to the addView below.
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_multi_room_message, llMessages, false);
        view.setText(text);
        llMessages.addView(view);
        // Posting waits until the new row is laid out; scrolling at once would stop short of it.
        svMessages.post(new Runnable() {
            @Override
            public void run() {
                svMessages.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void leave() {
        // Unlike the other requests, this one is not composed with bindToLifecycle, and its answer
        // is ignored. The screen finishes right away without waiting for it or for quitGroup.
        Api.sDefaultService.exitLiveRoom(HttpParams.getLiveRoomParams(mRoomId))
                .compose(Transformer.<MultiRoomInfo>serverTransformer())
                .compose(Transformer.<MultiRoomInfo>switchSchedulers())
                .subscribe(new RxSubscriber<MultiRoomInfo>());
        // Group quit results are ignored in both callbacks.
        TIMGroupManager.getInstance().quitGroup(mRoomId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        finish();
    }

    private <T> void request(Observable<XBResponse<T>> request, RxSubscriber<T> subscriber) {
        // The same chain as the other screens: check the server answer, switch schedulers, then
        // tie the request to the activity's lifecycle.
        request.compose(Transformer.<T>serverTransformer())
                .compose(Transformer.<T>switchSchedulers())
                .compose(this.<T>bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Shows the server's message when a request fails.
     */
    private class ToastSubscriber<T> extends RxSubscriber<T> {
        /**
         * Only onError is overridden; subclasses add onNext where they need the answer.
         */
        @Override
        protected void onError(ApiException e) {
            ToastUtils.showLongToast(getActivity(), e.message);
        }
    }
}
