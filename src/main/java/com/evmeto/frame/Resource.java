/*
 * Wraps a result as a status (loading, error, success or complete) with optional data, message and
 * numeric code. The static factories build each state. Only error sets a code. The three-argument
 * constructor leaves code at 0, so success, loading and complete report 0 from getCode, not
 * CODE_DEFAULT.
 */
package com.evmeto.frame;

public class Resource<T> {

    public static final int LOADING = 1;
    public static final int ERROR = 2;
    public static final int SUCCESS = 3;
    public static final int COMPLETE = 4;

    /**
     * These error codes are all negative, so they never clash with the 0 that non-error resources
     * carry.
     */
    public static final int CODE_DEFAULT = -1;
    public static final int CODE_NET_WORK = -2;
    public static final int CODE_SOCKET_TOMEOUT = -3;
    public static final int CODE_INTERRUPTION = -4;
    public static final int CODE_JSONE_SYNTAX = -5;
    private int status;
    private T data;
    private String message;
    private int code;

    public int getCode() {
        return code;
    }

    public Resource(int status, T data, String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public Resource(int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns a raw Resource, so assigning it to Resource<T> is an unchecked conversion; data is
     * always null.
     */
    public static Resource error(String message, int code) {
        return new Resource<>(ERROR, null, message, code);
    }

    public static <T> Resource<T> success(T t) {
        return new Resource<>(SUCCESS, t, null);
    }

    public static Resource loading() {
        return new Resource<>(LOADING, null, null);
    }

    public static Resource complete() {
        return new Resource<>(COMPLETE, null, null);
    }
}
