package com.raltelio.entity;

import java.io.Serializable;

public class GiftMessageData implements Serializable {
}
