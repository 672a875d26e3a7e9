// Stand-in for the chat kit's SessionInfo (Tencent qcloud uikit), written from the app's callers:
// one one-to-one conversation as the session list shows it.
package com.tencent.qcloud.uikit.business.session.model;

public class SessionInfo {
    private final String peer;
    private final String lastMessage;
    private final long unread;

    public SessionInfo(String peer, String lastMessage, long unread) {
        this.peer = peer;
        this.lastMessage = lastMessage;
        this.unread = unread;
    }

    public String getPeer() {
        return peer;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getUnread() {
        return unread;
    }
}
