package com.raltelio.entity;

import java.io.Serializable;

/**
 * A user as the server describes one: id, nick, gender (1 male, 2 female, 0 not set), avatar,
 * whether the user is an anchor (with the star info that prices calls), place and signature.
 */
public class AnchorEntity implements Serializable {
    private long uid;
    private String nick;
    private int gender;
    private String portrait;
    private boolean anchor;
    private String cover_img;
    private String city;
    private String lat;
    private String lng;
    private String signature;
    private Location fake_location;
    private StarInfo star_info;
    private String user_sig;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public int getGender() {
        return gender;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getCity() {
        return city;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getSignature() {
        return signature;
    }

    public Location getFake_location() {
        return fake_location;
    }

    public StarInfo getStar_info() {
        return star_info;
    }

    /**
     * The signature that logs this user in to the IM service.
     */
    public String getUser_sig() {
        return user_sig;
    }

    public static class Location implements Serializable {
        private String city;
        private String lat;
        private String lng;

        public String getCity() {
            return city;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
