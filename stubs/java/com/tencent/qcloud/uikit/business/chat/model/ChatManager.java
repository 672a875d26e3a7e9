// Stand-in for the common part of the chat kit's chat managers (Tencent qcloud uikit), written from
// the app's callers: the open conversation, its messages and the messages arriving in it.
package com.tencent.qcloud.uikit.business.chat.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.List;

/**
 * One conversation open at a time; everything it holds is read as soon as it is shown.
 */
public abstract class ChatManager implements TIMMessageListener {
    private static final int HISTORY_COUNT = 50;

    private final TIMConversationType type;
    private TIMConversation conversation;
    private IChatListener listener;

    protected ChatManager(TIMConversationType type) {
        this.type = type;
    }

    public boolean isGroup() {
        return type == TIMConversationType.Group;
    }

    /**
     * The peer (or group) of the open conversation; null when none is open.
     */
    public String getPeer() {
        return conversation == null ? null : conversation.getPeer();
    }

    /**
     * Opens the conversation with peer: the listener hears its last messages, oldest first, then
     * each new one.
     */
    public void open(String peer, final IChatListener listener) {
        conversation = TIMManager.getInstance().getConversation(type, peer);
        this.listener = listener;
        TIMManager.getInstance().addMessageListener(this);
        conversation.getMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                Collections.reverse(messages);
                listener.onMessages(messages);
            }
        });
        conversation.setReadMessage(null, null);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        conversation.sendMessage(msg, cb);
    }

    protected void close() {
        TIMManager.getInstance().removeMessageListener(this);
        conversation = null;
        listener = null;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (conversation != null && msg.getConversation() == conversation) {
                listener.onNewMessage(msg);
                conversation.setReadMessage(null, null);
            }
        }
        return false;
    }

    public interface IChatListener {
        void onMessages(List<TIMMessage> messages);

        void onNewMessage(TIMMessage message);
    }
}
