package com.raltelio.xunhuan.event;

/**
 * Posted on EventBus when the home page switches the gender it shows: 1 men, 2 women.
 */
public class SwitchGenderEvent {
    private final int gender;

    public SwitchGenderEvent(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
