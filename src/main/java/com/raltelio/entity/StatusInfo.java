package com.raltelio.entity;

import java.io.Serializable;

/**
 * A user's status switches; dont_disturb_switch is 1 while calls are not wanted.
 */
public class StatusInfo implements Serializable {
    private int dont_disturb_switch;

    public int getDont_disturb_switch() {
        return dont_disturb_switch;
    }
}
