// Stand-in for the chat kit's SessionInfo (Tencent qcloud uikit), written from the app's callers:
// one conversation as the session list shows it.
package com.tencent.qcloud.uikit.business.session.model;

public class SessionInfo {
    private final String peer;
    private final boolean group;
    private final String title;
    private final String lastMessage;
    private final long unread;

    /**
     * title: the group's name, else null.
     */
    public SessionInfo(String peer, boolean group, String title, String lastMessage, long unread) {
        this.peer = peer;
        this.group = group;
        this.title = title;
        this.lastMessage = lastMessage;
        this.unread = unread;
    }

    public String getPeer() {
        return peer;
    }

    public boolean isGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public long getUnread() {
        return unread;
    }
}
