package com.raltelio.entity.response;

import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.AnchorEntity;

import java.util.Map;

/**
 * A user's full profile: the counts of follows and dynamics, the account flags with the level and
 * the profile fields the profile screens don't show.
 */
public class UserInfoData extends AnchorEntity {
    private int follow_count;
    private int dynamic_count;
    private AccountInfo user_account;
    private Map<String, String> profile;

    public int getFollow_count() {
        return follow_count;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public AccountInfo getUser_account() {
        return user_account;
    }

    public Map<String, String> getProfile() {
        return profile;
    }
}
