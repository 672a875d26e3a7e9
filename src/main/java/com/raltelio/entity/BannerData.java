package com.raltelio.entity;

import java.io.Serializable;

public class BannerData implements Serializable {
}
