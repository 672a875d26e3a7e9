package com.raltelio.entity;

import java.io.Serializable;

/**
 * How many visits the user's profile had, and how many of them are not seen yet.
 */
public class RecentVisitCountData implements Serializable {
    private int all_count;
    private int unread_count;

    public int getAll_count() {
        return all_count;
    }

    public int getUnread_count() {
        return unread_count;
    }
}
