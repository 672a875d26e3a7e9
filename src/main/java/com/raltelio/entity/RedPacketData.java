package com.raltelio.entity;

import java.io.Serializable;

/**
 * A red packet: who sent it, and whether the user has grabbed it already.
 */
public class RedPacketData implements Serializable {
    private int id;
    private long uid;
    private AnchorEntity user_info;
    private boolean grabbed;

    public int getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public AnchorEntity getUser_info() {
        return user_info;
    }

    public boolean isGrabbed() {
        return grabbed;
    }
}
