package com.raltelio.entity;

import java.io.Serializable;

/**
 * A live room's group message: the user sent count of a gift to to_user.
 */
public class GiftMessageData implements Serializable {
    private AnchorEntity user_info;
    private AnchorEntity to_user;
    private GiftData.Gift gift_info;
    private int count;

    public AnchorEntity getUser_info() {
        return user_info;
    }

    public AnchorEntity getTo_user() {
        return to_user;
    }

    public GiftData.Gift getGift_info() {
        return gift_info;
    }

    public int getCount() {
        return count;
    }
}
