package com.raltelio.entity.response;

import com.raltelio.entity.GiftData;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts the user won smashing eggs, newest first.
 */
public class SmashEggRecordListResponse implements Serializable {
    private List<GiftData.Gift> list;

    public List<GiftData.Gift> getList() {
        return list;
    }
}
