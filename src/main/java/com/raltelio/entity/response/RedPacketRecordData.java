package com.raltelio.entity.response;

import java.io.Serializable;

public class RedPacketRecordData implements Serializable {
}
