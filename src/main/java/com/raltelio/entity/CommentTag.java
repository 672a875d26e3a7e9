package com.raltelio.entity;

import java.io.Serializable;

/**
 * A tag callers chose when rating a user's calls, with how often it was chosen.
 */
public class CommentTag implements Serializable {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
