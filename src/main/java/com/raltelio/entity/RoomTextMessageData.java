package com.raltelio.entity;

import java.io.Serializable;

public class RoomTextMessageData implements Serializable {
}
