/*
 * Envelope for each API response, holding a status code, a message and a typed data payload, read
 * only through getters.
 */
package com.evmeto.frame.net;

/**
 * 接口返回的统一格式: {"code":0,"msg":"","data":...}
 */
public class BaseResultBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
