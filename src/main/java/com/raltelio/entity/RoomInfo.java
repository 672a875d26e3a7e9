package com.raltelio.entity;

import java.io.Serializable;

/**
 * A 1-to-1 call room: the caller (uid) calls target_uid in a mode (1 video, 2 voice). The status
 * moves from calling to talking, and ends refused, cancelled or closed; a closed room holds the
 * talk's duration in seconds and the diamonds it cost.
 */
public class RoomInfo implements Serializable {
    public static final int STATUS_CALLING = 0;
    public static final int STATUS_TALKING = 1;
    public static final int STATUS_REFUSED = 2;
    public static final int STATUS_CANCELLED = 3;
    public static final int STATUS_CLOSED = 4;

    private long room_id;
    private long uid;
    private long target_uid;
    private int mode;
    private int status;
    private int live_sdk_type;
    private long create_ts;
    private int price;
    private int duration;
    private int amount;
    private String close_reason;

    public long getRoom_id() {
        return room_id;
    }

    public long getUid() {
        return uid;
    }

    public long getTarget_uid() {
        return target_uid;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public int getLive_sdk_type() {
        return live_sdk_type;
    }

    public long getCreate_ts() {
        return create_ts;
    }

    public int getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Why the server closed the talk itself, or null when a user hung up.
     */
    public String getClose_reason() {
        return close_reason;
    }
}
