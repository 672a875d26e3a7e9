package com.raltelio.entity;

import java.io.Serializable;

/**
 * The sender's wallet after a gift.
 */
public class SendGiftData implements Serializable {
    private AccountInfo account_info;

    public AccountInfo getAccount_info() {
        return account_info;
    }
}
