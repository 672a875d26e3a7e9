// Stand-in for the chat kit's MessageInfo (Tencent qcloud uikit), written from the app's callers:
// a message as the chat views show it.
package com.tencent.qcloud.uikit.business.chat.model;

public class MessageInfo {
    private final String peer;
    private final Object extra;
    private final String fromUser;
    private final boolean self;
    private final String customType;
    private final String customData;

    MessageInfo(String peer, Object extra, String fromUser, boolean self, String customType, String customData) {
        this.peer = peer;
        this.extra = extra;
        this.fromUser = fromUser;
        this.self = self;
        this.customType = customType;
        this.customData = customData;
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

    public String getFromUser() {
        return fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * The "type" field of a custom JSON payload; null for a text message.
     */
    public String getCustomType() {
        return customType;
    }

    /**
     * The custom JSON payload; null for a text message.
     */
    public String getCustomData() {
        return customData;
    }
}
