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

    public static class SystemUser implements Serializable {
        private int cs_uid;
        private int notice_uid;

        public int getCs_uid() {
            return cs_uid;
        }

        public int getNotice_uid() {
            return notice_uid;
        }
    }
}
