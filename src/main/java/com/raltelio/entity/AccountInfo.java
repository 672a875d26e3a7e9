package com.raltelio.entity;

import com.raltelio.entity.response.UserLevelInfo;

import java.io.Serializable;

/**
 * The user's wallet: coins (钻) to spend, income as money (元), coins spent so far, and the level,
 * agent flag and invitation figures shown with it.
 */
public class AccountInfo implements Serializable {
    private int coin;
    private double money;
    private int coin_consume;
    private int level;
    private int is_agent;
    private int invite_count;
    private double invite_income_money_total;
    private UserLevelInfo level_info;

    public int getCoin() {
        return coin;
    }

    public double getMoney() {
        return money;
    }

    public int getCoin_consume() {
        return coin_consume;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public int getInvite_count() {
        return invite_count;
    }

    public double getInvite_income_money_total() {
        return invite_income_money_total;
    }

    public UserLevelInfo getLevel_info() {
        return level_info;
    }
}
