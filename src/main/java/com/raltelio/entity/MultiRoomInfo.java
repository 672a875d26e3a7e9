package com.raltelio.entity;

import java.io.Serializable;

public class MultiRoomInfo implements Serializable {
}
