package com.raltelio.entity;

import java.io.Serializable;

/**
 * App-wide settings from the server; review is 1 while the app is under store review, and
 * system_user names the IM accounts of the service itself. Inviting pays the inviter percentages
 * of the invitees' recharges and incomes; spread_contact is the WeChat id for promoters, share_url
 * the host of the share links, smash_egg_room_info the live room the home tab's smash-egg entry
 * opens.
 */
public class GlobalConfig implements Serializable {
    private int review;
    private SystemUser system_user;
    private int invite_consume;
    private int invite_income;
    private String spread_contact;
    private String share_url;
    private SmashEggRoomInfo smash_egg_room_info;

    public int getReview() {
        return review;
    }

    public SystemUser getSystem_user() {
        return system_user;
    }

    public int getInvite_consume() {
        return invite_consume;
    }

    public int getInvite_income() {
        return invite_income;
    }

    public String getSpread_contact() {
        return spread_contact;
    }

    public String getShare_url() {
        return share_url;
    }

    public SmashEggRoomInfo getSmash_egg_room_info() {
        return smash_egg_room_info;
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

    public static class SmashEggRoomInfo implements Serializable {
        private String room_id;
        private int show_smash_egg;

        public String getRoom_id() {
            return room_id;
        }

        public int getShow_smash_egg() {
            return show_smash_egg;
        }
    }
}
