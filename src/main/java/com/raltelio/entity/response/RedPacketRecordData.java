package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * What a grab of a red packet gave: points of income.
 */
public class RedPacketRecordData implements Serializable {
    private int point;

    public int getPoint() {
        return point;
    }
}
