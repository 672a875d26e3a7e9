package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * What the user can withdraw now and the least one withdrawal takes, in 元.
 */
public class WithDrawalData implements Serializable {
    private double money;
    private double min_money;

    public double getMoney() {
        return money;
    }

    public double getMin_money() {
        return min_money;
    }
}
