package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * The page where Alipay certifies the user's face.
 */
public class AlipayCertifyUrlResponse implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
