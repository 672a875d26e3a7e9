package com.raltelio.entity;

import java.io.Serializable;

/**
 * A topic posts are filed under, with its icon and how many posts it holds.
 */
public class DynamicLabelData implements Serializable {
    private int id;
    private String label;
    private String icon;
    private int dynamic_count;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }
}
