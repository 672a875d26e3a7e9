package com.raltelio.entity.response;

import com.raltelio.entity.RedPacketData;

import java.io.Serializable;
import java.util.List;

/**
 * A page of red packets, newest first.
 */
public class RedPacketListData implements Serializable {
    private List<RedPacketData> list;

    public List<RedPacketData> getList() {
        return list;
    }
}
