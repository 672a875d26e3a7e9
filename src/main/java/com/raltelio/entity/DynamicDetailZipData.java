package com.raltelio.entity;

import com.raltelio.entity.response.DynamicCommentListResponse;
import com.raltelio.entity.response.DynamicDetailInfoData;

/**
 * A post's detail and the first page of its comments, fetched together; the fragment keeps the
 * detail itself.
 */
public class DynamicDetailZipData {
    private final DynamicCommentListResponse.Page commentListData;

    public DynamicDetailZipData(DynamicDetailInfoData info, DynamicCommentListResponse.Page commentListData) {
        this.commentListData = commentListData;
    }

    public DynamicCommentListResponse.Page getCommentListData() {
        return commentListData;
    }
}
