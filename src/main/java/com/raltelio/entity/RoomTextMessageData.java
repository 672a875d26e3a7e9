package com.raltelio.entity;

import java.io.Serializable;

/**
 * A live room's group message: a text the user sent.
 */
public class RoomTextMessageData implements Serializable {
    private AnchorEntity user_info;
    private String text;

    public AnchorEntity getUser_info() {
        return user_info;
    }

    public String getText() {
        return text;
    }
}
