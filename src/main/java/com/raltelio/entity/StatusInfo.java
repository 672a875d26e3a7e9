package com.raltelio.entity;

import java.io.Serializable;

/**
 * A user's presence: work_status 1 active, 2 online, 3 in a call, 4 do not disturb, else offline.
 */
public class StatusInfo implements Serializable {
    private int work_status;

    public int getWork_status() {
        return work_status;
    }
}
