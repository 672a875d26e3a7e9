package com.raltelio.entity.response;

import java.io.Serializable;

public class AlipayCertifyUrlResponse implements Serializable {
}
