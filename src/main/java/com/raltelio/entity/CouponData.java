package com.raltelio.entity;

import java.io.Serializable;

public class CouponData implements Serializable {
}
