package com.raltelio.entity.response;

import java.io.Serializable;

public class RoomData implements Serializable {
}
