package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the visits to the user's profile, newest first.
 */
public class RecentVisitRecordListData implements Serializable {
    private List<VisitRecord> list;

    public List<VisitRecord> getList() {
        return list;
    }

    /**
     * One visit: the visitor and when, in seconds.
     */
    public static class VisitRecord implements Serializable {
        private AnchorEntity user_info;
        private long create_time;

        public AnchorEntity getUser_info() {
            return user_info;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
