/*
 * Pairs the post's DynamicItemData (info) with its DynamicLabelData (label). Each is read through
 * its own getter, and there are no setters.
 */
package com.raltelio.entity.response;

import com.raltelio.entity.DynamicItemData;
import com.raltelio.entity.DynamicLabelData;

import java.io.Serializable;

/**
 * A post and its topic.
 */
public class DynamicDetailInfoData implements Serializable {
    private DynamicItemData info;
    private DynamicLabelData label;

    public DynamicItemData getInfo() {
        return info;
    }

    public DynamicLabelData getLabel() {
        return label;
    }
}
