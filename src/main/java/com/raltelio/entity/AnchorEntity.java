package com.raltelio.entity;

import java.io.Serializable;

/**
 * A user as the server describes one: id, nick, gender (1 male, 2 female, 0 not set) and avatar.
 */
public class AnchorEntity implements Serializable {
    private long uid;
    private String nick;
    private int gender;
    private String portrait;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public int getGender() {
        return gender;
    }

    public String getPortrait() {
        return portrait;
    }
}
