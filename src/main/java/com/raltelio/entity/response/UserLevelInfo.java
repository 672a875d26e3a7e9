/*
 * Wraps a single int level, which can be read through getLevel but has no setter.
 */
package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * The user's level.
 */
public class UserLevelInfo implements Serializable {
    private int level;

    public int getLevel() {
        return level;
    }
}
