package com.raltelio.entity.response;

import java.io.Serializable;

public class WxPayData implements Serializable {
}
