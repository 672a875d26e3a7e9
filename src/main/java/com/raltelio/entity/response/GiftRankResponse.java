package com.raltelio.entity.response;

import java.io.Serializable;

public class GiftRankResponse implements Serializable {
}
