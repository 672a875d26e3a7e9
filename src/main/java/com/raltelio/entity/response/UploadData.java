package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * Where to PUT a file; once there, the file is read from the same url.
 */
public class UploadData implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
