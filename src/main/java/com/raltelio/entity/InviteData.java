package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The users the user invited: how many in all, and a page of them.
 */
public class InviteData implements Serializable {
    private int total;
    private List<AnchorEntity> list;

    public int getTotal() {
        return total;
    }

    public List<AnchorEntity> getList() {
        return list;
    }
}
