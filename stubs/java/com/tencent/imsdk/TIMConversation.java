// Stand-in for com.tencent.imsdk.TIMConversation (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's conversation with a peer or a group, kept by TIMServer. Callbacks run on the
 * caller's thread.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private int unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getGroupName() {
        if (type == TIMConversationType.C2C) {
            return peer;
        }
        synchronized (TIMServer.class) {
            return TIMServer.groupNames.get(peer);
        }
    }

    /**
     * Sends as the logged-in user. Fails when the C2C peer has black-listed the sender or the
     * group is unknown.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        if (TIMServer.post(TIMManager.getInstance().getLoginUser(), type, peer, msg, true)) {
            cb.onSuccess(msg);
        } else {
            cb.onError(1, type == TIMConversationType.C2C ? "对方已将你拉黑，消息发送失败" : "群组不存在");
        }
    }

    /**
     * Up to count messages, newest first, older than lastMsg when it is given.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> result = new ArrayList<>();
        synchronized (TIMServer.class) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        cb.onSuccess(result);
    }

    public long getUnreadMessageNum() {
        synchronized (TIMServer.class) {
            return unread;
        }
    }

    /**
     * Marks lastRead and everything before it read; null marks all read.
     */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        synchronized (TIMServer.class) {
            unread = lastRead == null ? 0 : Math.min(unread, messages.size() - 1 - messages.indexOf(lastRead));
        }
        if (cb != null) {
            cb.onSuccess();
        }
    }

    public TIMMessage getLastMsg() {
        synchronized (TIMServer.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    void add(TIMMessage msg, boolean isUnread) {
        messages.add(msg);
        if (isUnread) {
            unread++;
        }
    }
}
