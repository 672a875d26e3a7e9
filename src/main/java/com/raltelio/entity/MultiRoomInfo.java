package com.raltelio.entity;

import java.io.Serializable;

/**
 * A live room: its id (also the id of its IM group), title and notice, and whether the user
 * manages it (1).
 */
public class MultiRoomInfo implements Serializable {
    private String room_id;
    private String title;
    private String notice;
    private int is_manager;

    public String getRoom_id() {
        return room_id;
    }

    public String getTitle() {
        return title;
    }

    public String getNotice() {
        return notice;
    }

    public int getIs_manager() {
        return is_manager;
    }
}
