/*
 * An immutable pair of the wallet and profile responses, set once in the constructor. Each getter
 * returns exactly what was passed in, null included.
 */
package com.raltelio.entity;

import com.raltelio.entity.response.AccountData;
import com.raltelio.entity.response.UserInfoData;

/**
 * The wallet and the profile, loaded together.
 */
public class AccountAndUserInfo {
    private final AccountData accountData;
    private final UserInfoData userInfoData;

    public AccountAndUserInfo(AccountData accountData, UserInfoData userInfoData) {
        this.accountData = accountData;
        this.userInfoData = userInfoData;
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public UserInfoData getUserInfoData() {
        return userInfoData;
    }
}
