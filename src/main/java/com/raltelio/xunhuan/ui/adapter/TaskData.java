package com.raltelio.xunhuan.ui.adapter;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks that earn diamonds.
 */
public class TaskData implements Serializable {
    private List<Task> list;

    public List<Task> getList() {
        return list;
    }

    /**
     * A task, its reward in diamonds, and whether the user has done it (status 1).
     */
    public static class Task implements Serializable {
        private int id;
        private String name;
        private String desc;
        private int reward;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
