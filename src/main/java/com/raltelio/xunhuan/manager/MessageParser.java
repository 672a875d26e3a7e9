/*
 * Routes incoming IM messages. Messages from group conversations become a text string or a typed
 * data object, which is broadcast to the registered notice handlers. Messages from other
 * conversations may raise a chat prompt, open the incoming video-call screen, show a dialog, and
 * post a system notification while the app is in the background. Two static, process-wide listener
 * lists hold the registered handlers, and each handler stays registered until its remove method is
 * called. Custom elements carry JSON whose "type" field chooses the class Gson parses the payload
 * into. handleVideoMessage applies the same incoming-call checks to a VideoMessage that was parsed
 * elsewhere.
 */
package com.raltelio.xunhuan.manager;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.biaoqing.lib.activity.BaseActivity;
import com.biaoqing.lib.utils.image.AppManager;
import com.google.gson.Gson;
import com.raltelio.entity.AlertDialogMessageData;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.FamilyInviteMessageData;
import com.raltelio.entity.GiftMessageData;
import com.raltelio.entity.GlobalConfig;
import com.raltelio.entity.RoomBringUpMessageData;
import com.raltelio.entity.RoomInfo;
import com.raltelio.entity.RoomInfoUpdateMessageData;
import com.raltelio.entity.RoomTextMessageData;
import com.raltelio.entity.RoomTickOffMessageData;
import com.raltelio.entity.RoomWelcomeMessageData;
import com.raltelio.entity.VideoMessage;
import com.raltelio.entity.response.RoomSmashEggMessageData;
import com.raltelio.xunhuan.XBApplication;
import com.raltelio.xunhuan.ui.activity.LaunchActivity;
import com.raltelio.xunhuan.ui.activity.RealAuthActivity;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.raltelio.xunhuan.util.DialogUtil;
import com.raltelio.xunhuan.util.NotificationUtil;
import com.raltelio.xunhuan.util.SystemUtil;
import com.raltelio.xunhuan.view.dialog.XBAlertDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.session.model.UserInfosManager;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {
    
    /**
     * Maximum age in seconds, counted from the room's create_ts, for an incoming call to still be
     * acted on. It is compared against the current time in whole seconds.
     */
    public static final int VIDEO_CALL_TIME_OUT = 30;
    
    /**
     * A copy-on-write list, so handlers can be added or removed while handle(RoomInfo) is
     * iterating; the loop walks a snapshot. Duplicates are kept, and a handler added twice is
     * called twice.
     */
    private static List<IVideoMessageHandler> messageHandlers = new CopyOnWriteArrayList<>();
    
    public static void addMessageHandler(IVideoMessageHandler handler) {
        messageHandlers.add(handler);
    }
    
    /**
     * remove takes out only the first occurrence, so a handler added twice is still called once
     * afterwards.
     */
    public static void removeMessageHandler(IVideoMessageHandler handler) {
        if (messageHandlers.contains(handler)) {
            messageHandlers.remove(handler);
        }
    }
    
    /**
     * Sends the room info from a "videoMsg" message to each video handler, in the order they
     * registered, on the caller's thread.
     */
    private static void handle(RoomInfo roomInfo) {
        for (IVideoMessageHandler h : messageHandlers) {
            h.onMessage(roomInfo);
        }
    }
    
    public static interface IVideoMessageHandler {
        
        void onMessage(RoomInfo roomInfo);
    }
    
    /**
     * Same copy-on-write and duplicate rules as messageHandlers, but for group notices.
     */
    private static List<INoticeMessageHandler> noticeHandlers = new CopyOnWriteArrayList<>();
    
    public static void addNoticeHandler(INoticeMessageHandler handler) {
        noticeHandlers.add(handler);
    }
    
    public static void removeNoticeHandler(INoticeMessageHandler handler) {
        if (noticeHandlers.contains(handler)) {
            noticeHandlers.remove(handler);
        }
    }
    
    /**
     * message is either the raw String of a group text element or one of the parsed *MessageData
     * objects, so a handler must check its runtime type.
     */
    private static void handle(String groupName, Object message) {
        for (INoticeMessageHandler h : noticeHandlers) {
            h.onNotice(groupName, message);
        }
    }
    
    public static interface INoticeMessageHandler {
        
        void onNotice(String groupName, Object message);
    }
    
    /**
     * A batch is read one message at a time, and of each message only its first element.
     */
    public static void parseMessages(final List<TIMMessage> msgs) {
        // Null or empty input is ignored.
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        // A batch is split, and each message is fed back as a singleton list, so the code below
        // only ever handles one message. Because of this, the delayed video-call retry re-parses
        // only that one message.
        if (msgs.size() > 1) {
            for (TIMMessage each : msgs) {
                parseMessages(Collections.singletonList(each));
            }
            return;
        }
        TIMMessage message = msgs.get(0);
        if (message.getConversation().getType() == TIMConversationType.Group) {
            String groupName = message.getConversation().getGroupName();
            // A message with no elements is dropped silently.
            if (message.getElementCount() > 0) {
                TIMElem elem = message.getElement(0);
                if (elem == null) {
                    return;
                }
                TIMElemType elemType = elem.getType();
                // An Invalid element ends processing with no handler call.
                if (elemType == TIMElemType.Invalid) {
                    return;
                }
                
                if (elemType == TIMElemType.Text) {
                    // Group text reaches the notice handlers as the String itself.
                    MessageParser.handle(groupName, ((TIMTextElem) elem).getText());
                } else if (elemType == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    // The bytes are decoded with the platform default charset. The JSON is parsed
                    // only to read "type"; Gson then parses the whole payload again into the
                    // matching class.
                    String dataStr = new String(customElem.getData());
                    try {
                        JSONObject dataJson = new JSONObject(dataStr);
                        // getString throws JSONException when "type" is missing; the catch below
                        // handles it and the message is dropped.
                        String type = dataJson.getString("type");
                        Gson gson = new Gson();
                        // A type that matches none of these branches falls through without any
                        // handler call.
                        if (type.equals("giftMsg")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    GiftMessageData.class));
                        } else if (type.equals("roomTextMsg")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    RoomTextMessageData.class));
                        } else if (type.equals("roomWelcomeMsg")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    RoomWelcomeMessageData.class));
                        } else if (type.equals("roomInfoChanged")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    RoomInfoUpdateMessageData.class));
                        } else if (type.equals("roomBringUp")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    RoomBringUpMessageData.class));
                        } else if (type.equals("roomTickOut")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    RoomTickOffMessageData.class));
                        } else if (type.equals("smashEggMsg")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    RoomSmashEggMessageData.class));
                        } else if (type.equals("familyInvite")) {
                            MessageParser.handle(groupName, gson.fromJson(new String(customElem.getData()),
                                    FamilyInviteMessageData.class));
                        }
                        
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and no handler runs.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Every conversation type other than Group comes here, including C2C.
            if (message.getElementCount() > 0) {
                TIMElem elem = message.getElement(0);
                if (elem == null) {
                    return;
                }
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Invalid) {
                    return;
                }
                
                // This intent is used by both background notifications below, and tapping either
                // one opens LaunchActivity. The title defaults to the sender id and the content to
                // an empty string.
                Intent intent = new Intent(XBApplication.getInstance(), LaunchActivity.class);
                String title = message.getSender();
                String content = "";
                // Only C2C messages replace the title and content and may raise a chat prompt;
                // other non-group types keep the defaults.
                if (message.getConversation().getType() == TIMConversationType.C2C) {
                    boolean needNotify = true;
                    // This assumes the sender id is numeric; Integer.valueOf throws
                    // NumberFormatException otherwise, and nothing here catches it.
                    int sendId = Integer.valueOf(message.getSender());
                    long ts = message.timestamp();
                    long nowSeconds = new Date().getTime() / 1000;
                    GlobalConfig config = GlobalConfigManager.getInstance().getGlobalConfig();
                    AnchorEntity entity = UserManager.ins().getUserEntity();
                    // The prompt is suppressed when the message is more than 120 s old, comes from
                    // the configured customer-service or notice uid, or comes from the current
                    // user. Example: now 1000 and ts 870 give 130 > 120, so no prompt. The null
                    // checks let this run before the config or the user entity has loaded.
                    if (nowSeconds - ts > 120 ||
                            (config != null && config.getSystem_user() != null
                                    && (config.getSystem_user().getCs_uid() == sendId
                                    || config.getSystem_user().getNotice_uid() == sendId))
                            || (entity != null && entity.getUid() == sendId)) {
                        needNotify = false;
                    }
                    // The peer id becomes the title unless the user-info cache holds a nickname
                    // for it.
                    MessageInfo msg = MessageInfoUtil.TIMMessage2MessageInfo(message, false);
                    title = msg.getPeer();
                    if (UserInfosManager.getInstnace().get(msg.getPeer()) != null) {
                        title = UserInfosManager.getInstnace().get(msg.getPeer()).getNick();
                    }
                    // The content is the string form of the extra, or stays empty when there is no
                    // extra.
                    if (msg.getExtra() != null) {
                        content = msg.getExtra().toString();
                    }
                    if (needNotify) {
                        ChatPromptManager.getInstance().rereiveMessage(msg);
                    }
                }
                
                // Only custom elements go through the JSON dispatch; text and other element kinds
                // skip straight to the notification check.
                if (elemType == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    String dataStr = new String(customElem.getData());
                    // An empty payload skips the JSON step but still reaches the background
                    // notification check.
                    if (!TextUtils.isEmpty(dataStr)) {
                        try {
                            JSONObject dataJson = new JSONObject(dataStr);
                            String type = dataJson.getString("type");
                            Gson gson = new Gson();
                            if (type.equals("videoCall")) {
                                VideoMessage videoMessage = gson.fromJson(dataStr, VideoMessage.class);
                                if (videoMessage.getData().getUser_info().getUid() == UserManager.ins().getUid()){
                                    // The return also skips both notifications.
                                    return;//自己发出的呼叫不处理
                                }
                                // Call age in seconds. Example: create_ts 100 and now 131 give 31
                                // > 30, so the call is dropped.
                                if ((System.currentTimeMillis() / 1000
                                        - videoMessage.getData().getRoom_info().getCreate_ts() > VIDEO_CALL_TIME_OUT)) {
                                    return;
                                }
                                BaseActivity activity = AppManager.getInstance().currentActivity();
                                // No foreground activity yet: this call is retried in 5 s.
                                // The 30 s check ends the retries; a call created at 100 and first
                                // seen at 101 is retried at 106, 111 and onward, and dropped at
                                // 131.
                                if (activity == null) {
                                    // The retry goes back through parseMessages, so the whole C2C
                                    // block, including the prompt check, runs again for this
                                    // message.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MessageParser.parseMessages(msgs);
                                        }
                                    }, 5000);
                                    return;
                                } else {
                                    // Room and caller are stored in VideoRoomManager before
                                    // RoomManager.startActivity. That call may still open nothing:
                                    // for a room saved in its cache, or when it only shows a
                                    // toast.
                                    VideoRoomManager.ins().setRoomInfo(videoMessage.getData().getRoom_info());
                                    VideoRoomManager.ins().setSenderInfo(videoMessage.getData().getUser_info());
                                    AnchorEntity anchorEntity = UserManager.ins().getUserInfoDetail();
                                    if (anchorEntity == null) {//没有用户详情时用目标uid构造AnchorEntity
                                        anchorEntity = new AnchorEntity();
                                        anchorEntity.setUid(videoMessage.getData().getRoom_info().getTarget_uid());
                                    }
                                    RoomManager.startActivity(activity, videoMessage.getData().getRoom_info(), videoMessage.getData().getUser_info(), anchorEntity, "");
                                }
                                // In the background, a call notification is posted and the return
                                // stops the text notification at the end. In the foreground,
                                // execution falls through to that check.
                                if (SystemUtil.isAppIsInBackground(XBApplication.getInstance())) {
                                    NotificationUtil.sendCallNotification(XBApplication.getInstance(), intent, title, content);
                                    return;
                                }
                            } else if (type.equals("videoMsg")) {
                                VideoMessage videoMessage = gson.fromJson(dataStr, VideoMessage.class);
                                // The room info of a "videoMsg" goes only to the video handlers
                                // and opens nothing itself.
                                MessageParser.handle(videoMessage.getData().getRoom_info());
                            } else if (type.equals("alertDialog")) {
                                AlertDialogMessageData data = gson.fromJson(dataStr, AlertDialogMessageData.class);
                                // An alertDialog payload shows a dialog only when its inner type
                                // is "realAuth"; any other inner type is ignored.
                                if (data.getData().getType().equals("realAuth")) {
                                    DialogUtil
                                            .showAlertDialogNoCloseButton(AppManager.getInstance().currentActivity(), data.getData().getTitle(), data.getData().getContent(),
                                                    true, "取消", "立即认证", new XBAlertDialog.OnDialogBtnClickListener() {
                                                        @Override
                                                        public void onLeftBtnClicked(XBAlertDialog dialog) {
                                                            dialog.dismiss();
                                                        }
                                                        
                                                        @Override
                                                        public void onRightBtnClicked(XBAlertDialog dialog) {
                                                            dialog.dismiss();
                                                            // The current activity is read again at click time
                                                            // rather than captured when the dialog opened. This
                                                            // button opens RealAuthActivity with TYPE_WITHDRAW.
                                                            RealAuthActivity.start(AppManager.getInstance().currentActivity(), RealAuthActivity.TYPE_WITHDRAW);
                                                        }
                                                    });
                                }
                            }
                            else if(type.equals("chatFreeOut")||type.equals("chatMoneyOut")){
                                // Both chatFreeOut and chatMoneyOut show the recharge dialog on
                                // the current activity.
                                DialogUtil.showRechargeDialog(AppManager.getInstance().currentActivity());
                            }
                            else if (type.equals("noRealAuth")) {
                                VideoMessage videoMessage = gson.fromJson(dataStr, VideoMessage.class);
                                // The dialog title is fixed and the body comes from the payload's
                                // msg. The confirm button opens RealAuthActivity with TYPE_CERT.
                                DialogUtil
                                        .showAlertDialogNoCloseButton(AppManager.getInstance().currentActivity(), "尚未实名认证", videoMessage.getData().getMsg(),
                                                true, "取消", "立即认证", new XBAlertDialog.OnDialogBtnClickListener() {
                                                    @Override
                                                    public void onLeftBtnClicked(XBAlertDialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                    
                                                    @Override
                                                    public void onRightBtnClicked(XBAlertDialog dialog) {
                                                        dialog.dismiss();
                                                        RealAuthActivity
                                                                .start(AppManager.getInstance().currentActivity(), RealAuthActivity.TYPE_CERT);
                                                    }
                                                });
                            }
                        } catch (JSONException e) {
                            // A payload with bad JSON skips every dialog but still reaches the
                            // background check below.
                            e.printStackTrace();
                        }
                    }
                }
                // Any non-group message whose first element is valid reaches this point unless a
                // branch returned. In the background it posts a text notification with the title
                // and content set above.
                if (SystemUtil.isAppIsInBackground(XBApplication.getInstance())) {
                    NotificationUtil.sendTextNotification(XBApplication.getInstance(), intent, title, content);
                }
                
            }
        }
    }
    
    /**
     * Runs the videoCall checks from parseMessages on an already parsed message: it skips the
     * user's own calls, drops calls older than 30 s, and retries every 5 s while there is no
     * current activity. It never posts notifications.
     */
    public static void handleVideoMessage(final VideoMessage videoMessage) {
        if (videoMessage.getData().getUser_info().getUid() == UserManager.ins().getUid()) {
            return;//自己发出的呼叫不处理
        }
        if (System.currentTimeMillis() / 1000
                - videoMessage.getData().getRoom_info().getCreate_ts() > VIDEO_CALL_TIME_OUT) {
            return;
        }
        BaseActivity activity = AppManager.getInstance().currentActivity();
        if (activity == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MessageParser.handleVideoMessage(videoMessage);
                }
            }, 5000);
            return;
        }
        if (activity instanceof ZegoVideoRoomActivity) {
            // No new call screen opens while a ZegoVideoRoomActivity is in front.
            return;
        }
        VideoRoomManager.ins().setRoomInfo(videoMessage.getData().getRoom_info());
        VideoRoomManager.ins().setSenderInfo(videoMessage.getData().getUser_info());
        AnchorEntity anchorEntity = UserManager.ins().getUserInfoDetail();
        if (anchorEntity == null) {//没有用户详情时用目标uid构造AnchorEntity
            anchorEntity = new AnchorEntity();
            anchorEntity.setUid(videoMessage.getData().getRoom_info().getTarget_uid());
        }
        RoomManager.startActivity(activity, videoMessage.getData().getRoom_info(), videoMessage.getData().getUser_info(), anchorEntity, "");
    }
}
