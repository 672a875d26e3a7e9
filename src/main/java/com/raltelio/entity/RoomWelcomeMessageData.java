package com.raltelio.entity;

import java.io.Serializable;

/**
 * A live room's group message: the user entered the room.
 */
public class RoomWelcomeMessageData implements Serializable {
    private AnchorEntity user_info;

    public AnchorEntity getUser_info() {
        return user_info;
    }
}
