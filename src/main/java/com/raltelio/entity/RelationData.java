package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the users the user follows, or of the user's fans.
 */
public class RelationData implements Serializable {
    private List<AnchorEntity> list;

    public List<AnchorEntity> getList() {
        return list;
    }
}
