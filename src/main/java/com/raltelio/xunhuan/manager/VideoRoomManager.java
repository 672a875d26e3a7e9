package com.raltelio.xunhuan.manager;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.RoomInfo;

/**
 * The call room the app is in or is invited to, and the user who started it. The call screen
 * reads them when it opens.
 */
public class VideoRoomManager {
    private static final VideoRoomManager sInstance = new VideoRoomManager();

    private RoomInfo mRoomInfo;
    private AnchorEntity mSenderInfo;

    public static VideoRoomManager ins() {
        return sInstance;
    }

    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }

    public AnchorEntity getSenderInfo() {
        return mSenderInfo;
    }

    public void setSenderInfo(AnchorEntity senderInfo) {
        mSenderInfo = senderInfo;
    }
}
