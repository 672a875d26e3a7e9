package com.raltelio.entity;

import java.io.Serializable;

/**
 * An anchor's level and per-minute call prices in diamonds.
 */
public class StarInfo implements Serializable {
    private int star;
    private int price;
    private int audio_price;

    public int getStar() {
        return star;
    }

    public int getPrice() {
        return price;
    }

    public int getAudio_price() {
        return audio_price;
    }
}
