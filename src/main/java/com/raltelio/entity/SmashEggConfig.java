package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The smash egg: its description and rules, the pool of gifts it drops, and the lucky value
 * (looting): each smash adds one, and a full one brings the update gift.
 */
public class SmashEggConfig implements Serializable {
    private String des;
    private String rule;
    private List<GiftData.Gift> pool;
    private Looting looting;
    private int lucky;

    public String getDes() {
        return des;
    }

    public String getRule() {
        return rule;
    }

    public List<GiftData.Gift> getPool() {
        return pool;
    }

    public Looting getLooting() {
        return looting;
    }

    public int getLucky() {
        return lucky;
    }

    public static class Looting implements Serializable {
        private String rule;
        private int total;
        private GiftData.Gift current_gift;
        private GiftData.Gift update_gift;

        public String getRule() {
            return rule;
        }

        public int getTotal() {
            return total;
        }

        public GiftData.Gift getCurrent_gift() {
            return current_gift;
        }

        public GiftData.Gift getUpdate_gift() {
            return update_gift;
        }
    }
}
