package com.biaoqing.lib.network;

/**
 * A failed request: the server's non-zero code and message, or ERROR_NETWORK with a plain message
 * when the request itself failed.
 */
public class ApiException extends Exception {
    public static final int ERROR_NETWORK = -1;

    public int code;
    public String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
