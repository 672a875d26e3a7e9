package com.raltelio.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The tags a caller may give an anchor when rating a call.
 */
public class TagData implements Serializable {
    private List<Tag> list;

    public List<Tag> getList() {
        return list;
    }

    public static class Tag implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
