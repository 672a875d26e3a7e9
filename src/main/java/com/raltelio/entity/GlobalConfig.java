package com.raltelio.entity;

import java.io.Serializable;

/**
 * App-wide settings from the server; review is 1 while the app is under store review.
 */
public class GlobalConfig implements Serializable {
    private int review;

    public int getReview() {
        return review;
    }
}
