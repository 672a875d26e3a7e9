package com.raltelio.entity.response;

import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.GiftData;

import java.io.Serializable;
import java.util.List;

/**
 * What a smash brought: the gifts won, the wallet after it and the lucky value now.
 */
public class SmashEggResultResponse implements Serializable {
    private List<GiftData.Gift> list;
    private AccountInfo account_info;
    private int lucky;

    public List<GiftData.Gift> getList() {
        return list;
    }

    public AccountInfo getAccount_info() {
        return account_info;
    }

    public int getLucky() {
        return lucky;
    }
}
