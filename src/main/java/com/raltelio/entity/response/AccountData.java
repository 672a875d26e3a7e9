/*
 * Holds one AccountInfo with a getter and no setter, so nothing here changes it.
 */
package com.raltelio.entity.response;

import com.raltelio.entity.AccountInfo;

import java.io.Serializable;

/**
 * The logged-in user's wallet.
 */
public class AccountData implements Serializable {
    private AccountInfo account_info;

    public AccountInfo getAccount_info() {
        return account_info;
    }
}
