/*
 * The records are nested. The list field is a Page, and the WithDrawalRecord entries sit in
 * Page.data, read through getList().getData().
 */
package com.raltelio.entity.response;

import com.raltelio.entity.WithDrawalRecord;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's withdrawals, newest first.
 */
public class WithDrawalListData implements Serializable {
    private Page list;

    public Page getList() {
        return list;
    }

    public static class Page implements Serializable {
        private List<WithDrawalRecord> data;

        public List<WithDrawalRecord> getData() {
            return data;
        }
    }
}
