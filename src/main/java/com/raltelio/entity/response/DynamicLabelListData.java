package com.raltelio.entity.response;

import com.raltelio.entity.DynamicLabelData;

import java.io.Serializable;
import java.util.List;

/**
 * The topics a post can be filed under.
 */
public class DynamicLabelListData implements Serializable {
    private List<DynamicLabelData> list;

    public List<DynamicLabelData> getList() {
        return list;
    }
}
