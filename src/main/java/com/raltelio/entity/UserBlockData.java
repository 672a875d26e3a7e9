/*
 * Holds the blocked account's id, nick, portrait and reason. It has getters and no setters, so
 * nothing in this class changes them once the object is built.
 */
package com.raltelio.entity;

import java.io.Serializable;

/**
 * An account the service has blocked, and why.
 */
public class UserBlockData implements Serializable {
    private long uid;
    private String nick;
    private String portrait;
    private String reason;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getReason() {
        return reason;
    }
}
