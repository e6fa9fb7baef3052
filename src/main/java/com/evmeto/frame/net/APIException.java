/*
 * Unchecked exception that carries the server's error code next to the message; BaseObserver
 * copies that code into the error Resource.
 */
package com.evmeto.frame.net;

/**
 * 服务器返回的错误, 带着服务器的code
 */
public class APIException extends RuntimeException {
    private final int code;

    public APIException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
