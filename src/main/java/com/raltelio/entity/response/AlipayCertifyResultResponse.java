package com.raltelio.entity.response;

import java.io.Serializable;

/**
 * Whether Alipay has certified the user's face.
 */
public class AlipayCertifyResultResponse implements Serializable {
    private boolean passed;

    public boolean isPassed() {
        return passed;
    }
}
