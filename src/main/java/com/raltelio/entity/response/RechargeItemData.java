/*
 * Holds the package list, and each Item gives an id, a coin count and a price.
 */
package com.raltelio.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The coin packages on sale.
 */
public class RechargeItemData implements Serializable {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * coin coins for price 元.
     */
    public static class Item implements Serializable {
        private int id;
        private int coin;
        /**
         * The price is an int, so prices are whole 元; for example, coin 600 with price 6 sells 600
         * coins for 6 元.
         */
        private int price;

        public int getId() {
            return id;
        }

        public int getCoin() {
            return coin;
        }

        public int getPrice() {
            return price;
        }
    }
}
