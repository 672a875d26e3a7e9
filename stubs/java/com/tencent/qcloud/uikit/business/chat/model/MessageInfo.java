// Stand-in for the chat kit's MessageInfo (Tencent qcloud uikit), written from the app's callers:
// a message as the chat views show it.
package com.tencent.qcloud.uikit.business.chat.model;

public class MessageInfo {
    private final String peer;
    private final Object extra;

    MessageInfo(String peer, Object extra) {
        this.peer = peer;
        this.extra = extra;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * The display text of the message.
     */
    public Object getExtra() {
        return extra;
    }
}
