package com.raltelio.entity;

import java.io.Serializable;

/**
 * An IM message about a call room: "videoCall" invites the receiver, "videoMsg" tells a change of
 * the room; user_info is the user who caused it.
 */
public class VideoMessage implements Serializable {
    private String type;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private AnchorEntity user_info;
        private RoomInfo room_info;
        private String msg;

        public AnchorEntity getUser_info() {
            return user_info;
        }

        public RoomInfo getRoom_info() {
            return room_info;
        }

        public String getMsg() {
            return msg;
        }
    }
}
