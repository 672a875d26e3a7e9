package com.raltelio.entity;

import java.io.Serializable;

public class GiftData implements Serializable {
}
