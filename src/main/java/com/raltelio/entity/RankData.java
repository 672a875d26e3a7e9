package com.raltelio.entity;

import java.io.Serializable;

public class RankData implements Serializable {
}
