package com.raltelio.entity;

import java.io.Serializable;

public class RoomTickOffMessageData implements Serializable {
}
