/*
 * Gifts sit two levels deep, as a list of groups that each hold a gift_list, so reaching every
 * gift takes a nested loop. Either list may be null when it is absent. Gift is shared with the
 * voucher and gift-message types.
 */
package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The gifts of one type, in groups.
 */
public class GiftData implements Serializable {
    private List<Group> list;

    public List<Group> getList() {
        return list;
    }

    public static class Group implements Serializable {
        private List<Gift> gift_list;

        public List<Gift> getGift_list() {
            return gift_list;
        }
    }

    /**
     * A gift and its price in coins.
     */
    public static class Gift implements Serializable {
        private int id;
        private String name;
        private String icon;
        private int price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getPrice() {
            return price;
        }
    }
}
