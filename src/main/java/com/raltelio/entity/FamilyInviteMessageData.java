package com.raltelio.entity;

import java.io.Serializable;

/**
 * An IM message inviting the user into a family; data.id names the invitation.
 */
public class FamilyInviteMessageData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }
}
