package com.raltelio.entity;

import java.io.Serializable;

/**
 * A live room's group message: a manager brought the user up to the mic.
 */
public class RoomBringUpMessageData implements Serializable {
    private AnchorEntity user_info;

    public AnchorEntity getUser_info() {
        return user_info;
    }
}
