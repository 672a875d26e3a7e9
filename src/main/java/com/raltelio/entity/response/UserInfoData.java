package com.raltelio.entity.response;

import com.raltelio.entity.AccountInfo;
import com.raltelio.entity.AnchorEntity;
import com.raltelio.entity.StatusInfo;

import java.util.Map;

/**
 * A user's full profile: the counts of follows, fans and dynamics, the do-not-disturb status, the
 * account flags with the level, the profile fields by their server names.
 */
public class UserInfoData extends AnchorEntity {
    private int follow_count;
    private int follower_count;
    private int dynamic_count;
    private StatusInfo status_info;
    private AccountInfo user_account;
    private Map<String, String> profile;

    public int getFollow_count() {
        return follow_count;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public StatusInfo getStatus_info() {
        return status_info;
    }

    public void setStatus_info(StatusInfo status_info) {
        this.status_info = status_info;
    }

    public AccountInfo getUser_account() {
        return user_account;
    }

    public Map<String, String> getProfile() {
        return profile;
    }
}
