package com.raltelio.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's turns as a party room host, newest first.
 */
public class HostRecordListData implements Serializable {
    private List<HostRecord> list;

    public List<HostRecord> getList() {
        return list;
    }

    /**
     * One turn: the room, when it started (seconds), how long in seconds and the diamonds earned.
     */
    public static class HostRecord implements Serializable {
        private String room_title;
        private long start_time;
        private long duration;
        private int income;

        public String getRoom_title() {
            return room_title;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getDuration() {
            return duration;
        }

        public int getIncome() {
            return income;
        }
    }
}
