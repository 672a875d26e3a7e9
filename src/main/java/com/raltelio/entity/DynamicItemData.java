/*
 * A post record filled from server data. The images list holds bare URLs, while image_infos and
 * video also carry pixel sizes. fit turns those sizes into a display frame that preserves aspect
 * ratio inside given bounds. Only is_favor and favor_count have setters, so the like state can be
 * changed on the instance after it is built.
 */
package com.raltelio.entity;

import android.graphics.Rect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post ("dynamic"): type 0 text with a title, 1 images, 2 a video; its author, topic (label)
 * and counts.
 */
public class DynamicItemData implements Serializable {
    private int id;
    private long uid;
    private int type;
    private String title;
    private String text;
    private int label_id;
    private String label;
    private long create_timestamp;
    private int view_count;
    private int comment_count;
    private int favor_count;
    private boolean is_favor;
    /**
     * images and image_infos are separate lists, and nothing here checks that they match in length
     * or order.
     */
    private ArrayList<String> images;
    private List<DynamicImageInfo> image_infos;
    private DynamicVideo video;
    private AnchorEntity user_info;
    private AccountInfo account_info;

    public int getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getLabel_id() {
        return label_id;
    }

    public String getLabel() {
        return label;
    }

    public long getCreate_timestamp() {
        return create_timestamp;
    }

    public int getView_count() {
        return view_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getFavor_count() {
        return favor_count;
    }

    /**
     * Together with setIs_favor, this lets a like toggle update the object in place; neither
     * setter adjusts the other.
     */
    public void setFavor_count(int favor_count) {
        this.favor_count = favor_count;
    }

    public boolean is_favor() {
        return is_favor;
    }

    public void setIs_favor(boolean is_favor) {
        this.is_favor = is_favor;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public List<DynamicImageInfo> getImage_infos() {
        return image_infos;
    }

    public DynamicVideo getVideo() {
        return video;
    }

    public AnchorEntity getUser_info() {
        return user_info;
    }

    public AccountInfo getAccount_info() {
        return account_info;
    }

    /**
     * The largest width x height within maxWidth x maxHeight that keeps the ratio of width to
     * height, as a Rect from 0,0; a missing size fills the bounds.
     */
    static Rect fit(int width, int height, int maxWidth, int maxHeight) {
        // A zero or negative size means the size is unknown, so the frame fills the whole bound
        // without keeping any ratio. The bounds themselves are not checked, so a bound of 0 gives
        // a frame of size 0.
        if (width <= 0 || height <= 0) {
            return new Rect(0, 0, maxWidth, maxHeight);
        }
        // The smaller ratio decides the scale. For 800x600 in 400x400, scale = min(0.5, 0.667) =
        // 0.5, giving 400x300. It also enlarges: 100x50 in 400x400 gives scale 4, so 400x200.
        // Rounding can move a side by one pixel from the exact ratio.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return new Rect(0, 0, Math.round(width * scale), Math.round(height * scale));
    }

    public static class DynamicImageInfo implements Serializable {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        /**
         * Delegates to fit with this image's stored width and height.
         */
        public Rect caculateFrame(int maxWidth, int maxHeight) {
            return fit(width, height, maxWidth, maxHeight);
        }
    }

    public static class DynamicVideo implements Serializable {
        private String url;
        private String cover;
        private int realtime;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        /**
         * 1 when shot in the app, else picked from the album.
         */
        public int getRealtime() {
            return realtime;
        }

        /**
         * Delegates to fit with the video's stored width and height.
         */
        public Rect caculateFrame(int maxWidth, int maxHeight) {
            return fit(width, height, maxWidth, maxHeight);
        }
    }
}
