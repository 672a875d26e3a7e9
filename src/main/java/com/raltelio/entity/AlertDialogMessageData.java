package com.raltelio.entity;

import java.io.Serializable;

/**
 * An IM message asking the app to show an alert of a kind (data.type), with its title and text.
 */
public class AlertDialogMessageData implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String type;
        private String title;
        private String content;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
