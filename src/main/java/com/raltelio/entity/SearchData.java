package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The users whose nick holds the query or whose id is the query.
 */
public class SearchData implements Serializable {
    private List<AnchorEntity> list;

    public List<AnchorEntity> getList() {
        return list;
    }
}
