package com.raltelio.entity;

import java.io.Serializable;

/**
 * One withdrawal: the amount in 元, its status (0 审核中, 1 已到账, 2 已拒绝) and when it was asked
 * for, in seconds.
 */
public class WithDrawalRecord implements Serializable {
    private double money;
    private int status;
    private long create_time;

    public double getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public long getCreate_time() {
        return create_time;
    }
}
