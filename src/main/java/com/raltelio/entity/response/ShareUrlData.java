package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * A link that brings an invitee to the app on the user's behalf.
 */
public class ShareUrlData implements Serializable {
    private String tourl;

    public String getTourl() {
        return tourl;
    }
}
