package com.raltelio.entity.response;

import java.io.Serializable;

public class SmashEggResultResponse implements Serializable {
}
