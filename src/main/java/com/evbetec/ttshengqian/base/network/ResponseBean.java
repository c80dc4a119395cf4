package com.evbetec.ttshengqian.base.network;

/**
 * Envelope of the API's answers: code 0 means success, msg explains, data holds the payload.
 */
public class ResponseBean<T> {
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
