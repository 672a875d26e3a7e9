package com.raltelio.entity;

import java.io.Serializable;

/**
 * A comment on a post: its author, text and time.
 */
public class DynamicCommentData implements Serializable {
    private String content;
    private long create_timestamp;
    private AnchorEntity user_info;

    public String getContent() {
        return content;
    }

    public long getCreate_timestamp() {
        return create_timestamp;
    }

    public AnchorEntity getUser_info() {
        return user_info;
    }
}
