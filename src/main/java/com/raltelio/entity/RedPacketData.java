package com.raltelio.entity;

import java.io.Serializable;

public class RedPacketData implements Serializable {
}
