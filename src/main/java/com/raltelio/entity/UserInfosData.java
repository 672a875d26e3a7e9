/*
 * Wraps one list of AnchorEntity profiles, and getList returns that same list.
 */
package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The profiles of several users.
 */
public class UserInfosData implements Serializable {
    private List<AnchorEntity> list;

    public List<AnchorEntity> getList() {
        return list;
    }
}
