package com.raltelio.entity.response;

import com.raltelio.entity.RoomInfo;

import java.io.Serializable;

/**
 * The answer of every call-room request: the room as it stands after it.
 */
public class RoomData implements Serializable {
    private RoomInfo room_info;

    public RoomInfo getRoom_info() {
        return room_info;
    }
}
