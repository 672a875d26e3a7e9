package com.raltelio.entity.response;

import java.io.Serializable;

public class RoomSmashEggMessageData implements Serializable {
}
