package com.raltelio.entity;

import java.io.Serializable;

/**
 * App-wide settings from the server; review is 1 while the app is under store review, and
 * system_user names the IM accounts of the service itself.
 */
public class GlobalConfig implements Serializable {
    private int review;
    private SystemUser system_user;

    public int getReview() {
        return review;
    }

    public SystemUser getSystem_user() {
        return system_user;
    }

    /**
     * Whether the uid is one of the service's own accounts.
     */
    public boolean isSystemUser(int uid) {
        return system_user != null && (uid == system_user.cs_uid || uid == system_user.notice_uid
                || uid == system_user.redpacket_uid);
    }

    public static class SystemUser implements Serializable {
        private int cs_uid;
        private int notice_uid;
        private int redpacket_uid;

        public int getCs_uid() {
            return cs_uid;
        }

        public int getNotice_uid() {
            return notice_uid;
        }

        public int getRedpacket_uid() {
            return redpacket_uid;
        }
    }
}
