// Stand-in for com.tencent.imsdk.TIMMessage (Tencent IM SDK), written from the app's callers.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message; sender, receiver and time are set when it is sent. The same object sits in the
 * sender's and the receivers' conversations, so isSelf and getConversation answer for the user
 * logged in now.
 */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String sender;
    private TIMConversationType type;
    private String receiver;
    private long time;
    long seq;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public int getElementCount() {
        return elems.size();
    }

    public String getSender() {
        return sender;
    }

    public long timestamp() {
        return time;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /**
     * The logged-in user's conversation this message belongs to; null before it is sent.
     */
    public TIMConversation getConversation() {
        if (type == null) {
            return null;
        }
        String me = TIMManager.getInstance().getLoginUser();
        String peer = type == TIMConversationType.C2C && receiver.equals(me) ? sender : receiver;
        return TIMServer.conversation(me, type, peer);
    }

    void sent(String sender, TIMConversationType type, String receiver, long seq) {
        this.sender = sender;
        this.type = type;
        this.receiver = receiver;
        this.seq = seq;
        time = System.currentTimeMillis() / 1000;
    }
}
