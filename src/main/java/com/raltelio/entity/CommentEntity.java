package com.raltelio.entity;

import java.io.Serializable;

/**
 * A caller's comment on a user: who wrote it and the text.
 */
public class CommentEntity implements Serializable {
    private String nick;
    private String content;

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }
}
