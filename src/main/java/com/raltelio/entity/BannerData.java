/*
 * A list of banners, each with a type, an image and one Banner object. The Banner object holds the
 * fields for both types, and the type decides which of them apply.
 */
package com.raltelio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The home banners. Type 0 opens the in-app screen its data names (with params as JSON), type 1
 * the web page at its url.
 */
public class BannerData implements Serializable {
    private List<BannerDataList> list;

    public List<BannerDataList> getList() {
        return list;
    }

    public static class BannerDataList implements Serializable {
        private int type;
        private String image;
        private Banner data;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public Banner getData() {
            return data;
        }

        public static class Banner implements Serializable {
            /**
             * screen and params serve type 0, and url serves type 1.
             */
            private String screen;
            /**
             * params stays a raw JSON string; nothing in this class parses it.
             */
            private String params;
            private String title;
            private String url;

            public String getScreen() {
                return screen;
            }

            public String getParams() {
                return params;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
