/*
 * Holds one page of UserBlockData entries in its data field, read through getData.
 */
package com.raltelio.entity.response;

import com.raltelio.entity.UserBlockData;

import java.io.Serializable;
import java.util.List;

public class UserBlockListResponse implements Serializable {
    private List<UserBlockData> data;

    public List<UserBlockData> getData() {
        return data;
    }
}
