package com.raltelio.entity.response;

import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.GiftData;

import java.io.Serializable;
import java.util.List;

/**
 * A live room's group message: the gifts the user won smashing eggs.
 */
public class RoomSmashEggMessageData implements Serializable {
    private AnchorEntity user_info;
    private List<GiftData.Gift> list;

    public AnchorEntity getUser_info() {
        return user_info;
    }

    public List<GiftData.Gift> getList() {
        return list;
    }
}
