/*
 * The posts are nested. The field named list is a Page, not a List, and the posts sit in
 * Page.data, read through getList().getData().
 */
package com.raltelio.entity.response;

import com.raltelio.entity.DynamicItemData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of posts.
 */
public class DynamicListResponse implements Serializable {
    private Page list;

    public Page getList() {
        return list;
    }

    public static class Page implements Serializable {
        private List<DynamicItemData> data;

        public List<DynamicItemData> getData() {
            return data;
        }
    }
}
