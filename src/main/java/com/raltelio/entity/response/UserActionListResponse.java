/*
 * Holds one page of UserActionData entries in its data field, read through getData.
 */
package com.raltelio.entity.response;

import com.raltelio.entity.UserActionData;

import java.io.Serializable;
import java.util.List;

public class UserActionListResponse implements Serializable {
    private List<UserActionData> data;

    public List<UserActionData> getData() {
        return data;
    }
}
