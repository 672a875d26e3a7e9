package com.raltelio.entity;

import java.io.Serializable;

public class RoomBringUpMessageData implements Serializable {
}
