package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A service an anchor sells by the minute: its name, price in diamonds and the prices it may take.
 */
public class ServiceInfoData implements Serializable {
    private int id;
    private String name;
    private int price;
    private List<Integer> price_list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public List<Integer> getPrice_list() {
        return price_list;
    }
}
