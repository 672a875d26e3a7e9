package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A top list, highest value first: each user with the value ranked.
 */
public class RankData implements Serializable {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item implements Serializable {
        private AnchorEntity user_info;
        private int value;

        public AnchorEntity getUser_info() {
            return user_info;
        }

        public int getValue() {
            return value;
        }
    }
}
