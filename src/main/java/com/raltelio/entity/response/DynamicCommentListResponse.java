/*
 * The comments sit one level down. The page field holds a Page, and its data field is the list, so
 * callers read getPage().getData().
 */
package com.raltelio.entity.response;

import com.raltelio.entity.DynamicCommentData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a post's comments.
 */
public class DynamicCommentListResponse implements Serializable {
    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page implements Serializable {
        private List<DynamicCommentData> data;

        public List<DynamicCommentData> getData() {
            return data;
        }
    }
}
