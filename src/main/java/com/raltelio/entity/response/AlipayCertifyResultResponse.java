package com.raltelio.entity.response;

import java.io.Serializable;

public class AlipayCertifyResultResponse implements Serializable {
}
