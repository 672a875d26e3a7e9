package com.raltelio.entity;

import java.io.Serializable;

public class SendGiftData implements Serializable {
}
