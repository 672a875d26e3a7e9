package com.raltelio.entity;

import java.io.Serializable;

public class SmashEggConfig implements Serializable {
}
