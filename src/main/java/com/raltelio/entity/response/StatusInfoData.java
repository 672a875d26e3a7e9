/*
 * Wraps one StatusInfo. Read its work_status and dont_disturb_switch to get the state after the
 * change.
 */
package com.raltelio.entity.response;

import com.raltelio.entity.StatusInfo;

import java.io.Serializable;

/**
 * The user's status after a change.
 */
public class StatusInfoData implements Serializable {
    private StatusInfo user_status_info;

    public StatusInfo getUser_status_info() {
        return user_status_info;
    }
}
