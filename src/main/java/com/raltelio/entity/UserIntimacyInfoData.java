package com.raltelio.entity;

import java.io.Serializable;

/**
 * How close the viewer and a user are: the diamonds spent between them.
 */
public class UserIntimacyInfoData implements Serializable {
    private int amount;

    public int getAmount() {
        return amount;
    }
}
