package com.raltelio.entity;

import java.io.Serializable;

/**
 * A live room's group message: a manager put the user out of the room.
 */
public class RoomTickOffMessageData implements Serializable {
    private AnchorEntity user_info;

    public AnchorEntity getUser_info() {
        return user_info;
    }
}
