/*
 * Mostly a read-only record filled from server data. Only uid, follow state, follower count and
 * status info have setters, so these are the only fields code can change on an instance after it
 * is built. The nested Location and CommentInfo types describe sub-objects; StarInfo and
 * StatusInfo are declared elsewhere in the package.
 */
package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server describes one: id, nick, gender (1 male, 2 female, 0 not set), avatar,
 * whether the user is an anchor (with the star info that prices calls), place and signature; the
 * profile facts, album and show video; and, as the viewer sees the user, the follow state and the
 * viewer's remark.
 */
public class AnchorEntity implements Serializable {
    private long uid;
    private String nick;
    private int gender;
    private String portrait;
    private boolean anchor;
    private String cover_img;
    /**
     * lat and lng are kept as strings, here and in Location, so any reader that needs numbers must
     * parse them.
     */
    private String city;
    private String lat;
    private String lng;
    private String signature;
    /**
     * A second place, separate from the top-level city, lat and lng; the two are read through
     * different getters and nothing here links them.
     */
    private Location fake_location;
    private StarInfo star_info;
    private String user_sig;
    private String remarks;
    /**
     * Numeric profile facts default to 0 when not set.
     */
    private int age;
    private int height;
    private int weight;
    private int user_type;
    private long active_time;
    private String career;
    /**
     * The album is one string rather than a list, so every reader must parse it before use.
     */
    private String images;
    private String video;
    /**
     * Read through isShowInfo, a getter name that does not match the field.
     */
    private boolean show_info;
    /**
     * is_followed and follower_count both have setters, so a caller that changes the follow state
     * can update this object in place. Nothing here keeps the two in step.
     */
    private boolean is_followed;
    private int follower_count;
    /**
     * These profile facts are free-text strings with no fixed set of values in this class.
     */
    private String birthday;
    private String constellation;
    private String hometown;
    private String education;
    private String month_income;
    private String marital_status;
    private String house_status;
    private String date_intention;
    private String friend_purpose;
    private String child_intention;
    private String cohabitation_intention;
    private StatusInfo status_info;
    private CommentInfo comment_info;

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

    public String getRemarks() {
        return remarks;
    }

    /**
     * The remark the viewer gave this user, else the nick.
     */
    public String getRemarksNick() {
        // Trace: remarks "Bob" gives "Bob", while remarks null or "" gives nick. A remark made
        // only of spaces counts as set, and a null nick is returned as null.
        return remarks == null || remarks.isEmpty() ? nick : remarks;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * 1 for an identified (certified) user.
     */
    public int getUser_type() {
        return user_type;
    }

    public long getActive_time() {
        return active_time;
    }

    public String getCareer() {
        return career;
    }

    /**
     * The album: a JSON array of image URLs.
     */
    public String getImages() {
        return images;
    }

    public String getVideo() {
        return video;
    }

    public boolean isShowInfo() {
        return show_info;
    }

    public boolean is_followed() {
        return is_followed;
    }

    public void setIs_followed(boolean is_followed) {
        this.is_followed = is_followed;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHometown() {
        return hometown;
    }

    public String getEducation() {
        return education;
    }

    public String getMonth_income() {
        return month_income;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getHouse_status() {
        return house_status;
    }

    public String getDate_intention() {
        return date_intention;
    }

    public String getFriend_purpose() {
        return friend_purpose;
    }

    public String getChild_intention() {
        return child_intention;
    }

    public String getCohabitation_intention() {
        return cohabitation_intention;
    }

    public StatusInfo getStatus_info() {
        return status_info;
    }

    public void setStatus_info(StatusInfo status_info) {
        this.status_info = status_info;
    }

    public CommentInfo getComment_info() {
        return comment_info;
    }

    /**
     * The tags callers left on this user's calls.
     */
    public static class CommentInfo implements Serializable {
        /**
         * Null when the data carried no tags, since the field has no initializer.
         */
        private List<CommentTag> tags;

        public List<CommentTag> getTags() {
            return tags;
        }
    }

    /**
     * The same three facts as the top-level city, lat and lng, all as strings.
     */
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
