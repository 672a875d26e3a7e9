package com.raltelio.entity;

import java.io.Serializable;

/**
 * A user's presence and switches: work_status 1 active, 2 online, 3 in a call, 4 do not disturb,
 * else offline; dont_disturb_switch is 1 while calls are not wanted.
 */
public class StatusInfo implements Serializable {
    private int work_status;
    private int dont_disturb_switch;

    public int getWork_status() {
        return work_status;
    }

    public int getDont_disturb_switch() {
        return dont_disturb_switch;
    }
}
