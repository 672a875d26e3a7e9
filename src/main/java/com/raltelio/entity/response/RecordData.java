package com.raltelio.entity.response;

import com.raltelio.entity.AnchorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's 1-to-1 calls, newest first.
 */
public class RecordData implements Serializable {
    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    /**
     * One call: the other side, the mode (1 video, 2 voice), the status (4 ended, else not
     * talked), the seconds talked and the diamonds it cost.
     */
    public static class Record implements Serializable {
        private AnchorEntity user_info;
        private int mode;
        private int status;
        private long duration;
        private int amount;
        private long create_ts;

        public AnchorEntity getUser_info() {
            return user_info;
        }

        public int getMode() {
            return mode;
        }

        public int getStatus() {
            return status;
        }

        public long getDuration() {
            return duration;
        }

        public int getAmount() {
            return amount;
        }

        public long getCreate_ts() {
            return create_ts;
        }
    }
}
