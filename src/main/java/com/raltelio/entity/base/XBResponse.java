package com.raltelio.entity.base;

import java.io.Serializable;

/**
 * The envelope of every server answer: code 0 means success and data holds the payload; any
 * other code is an error described by message.
 */
public class XBResponse<T> implements Serializable {
    public static final int CODE_SUCCESS = 0;
    /** The balance is too low for what was asked: the app leads to recharge. */
    public static final int CODE_NO_COIN = 2001;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
