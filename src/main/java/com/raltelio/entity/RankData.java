package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A ranking of users, each with the amount that ranks them, highest first.
 */
public class RankData implements Serializable {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item implements Serializable {
        private AnchorEntity user_info;
        private int amount;

        public AnchorEntity getUser_info() {
            return user_info;
        }

        public int getAmount() {
            return amount;
        }
    }
}
