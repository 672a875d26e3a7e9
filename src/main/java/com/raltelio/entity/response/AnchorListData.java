package com.raltelio.entity.response;

import com.raltelio.entity.AnchorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The users of a live room: its members or its anchors on the mic.
 */
public class AnchorListData implements Serializable {
    private List<AnchorEntity> list;

    public List<AnchorEntity> getList() {
        return list;
    }
}
