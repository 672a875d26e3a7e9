package com.raltelio.entity;

import java.io.Serializable;

public class RoomWelcomeMessageData implements Serializable {
}
