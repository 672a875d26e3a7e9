package com.raltelio.xunhuan.manager;

import android.text.TextUtils;

import com.biaoqing.lib.utils.image.AppManager;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.xunhuan.XBApplication;
import com.raltelio.xunhuan.ui.activity.ZegoVideoRoomActivity;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatManager;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.session.model.UserInfosManager;
import com.xgr.utils.ToastUtils;

/**
 * Tells the user in the app that a chat message has come: the sender's nick (or id) and the
 * message's text.
 */
public class ChatPromptManager {
    private static final ChatPromptManager sInstance = new ChatPromptManager();

    public static ChatPromptManager getInstance() {
        return sInstance;
    }

    /**
     * Not while the chat with the sender is open, nor for call signalling or during a call.
     */
    public void rereiveMessage(MessageInfo msg) {
        if (msg.getPeer().equals(C2CChatManager.getInstance().getPeer()) || "videoCall".equals(msg.getCustomType())
                || "videoMsg".equals(msg.getCustomType()) || AppManager.getInstance().currentActivity() instanceof ZegoVideoRoomActivity) {
            return;
        }
        AnchorEntity sender = UserInfosManager.getInstnace().get(msg.getPeer());
        String name = sender != null && !TextUtils.isEmpty(sender.getNick()) ? sender.getNick() : msg.getPeer();
        ToastUtils.showShortToast(XBApplication.getInstance(), name + "：" + msg.getExtra());
    }
}
