package com.raltelio.entity;

import java.io.Serializable;

/**
 * Something a user did lately, as an anchor sees it, and whether the anchor has greeted him.
 */
public class UserActionData implements Serializable {
    private long uid;
    private String content;
    private int is_greet;
    private AnchorEntity user_info;

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public int getIs_greet() {
        return is_greet;
    }

    public void setIs_greet(int is_greet) {
        this.is_greet = is_greet;
    }

    public AnchorEntity getUser_info() {
        return user_info;
    }
}
