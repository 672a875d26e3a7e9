package com.raltelio.entity.response;

import com.raltelio.entity.AnchorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the anchors of the user's family.
 */
public class FamilyStarListResponse implements Serializable {
    private List<AnchorEntity> list;

    public List<AnchorEntity> getList() {
        return list;
    }
}
