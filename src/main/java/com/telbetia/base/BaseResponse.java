package com.telbetia.base;

import java.io.Serializable;

/**
 * The server's JSON envelope around one object: {"status": 0, "msg": "...", "result": {...}}.
 * Status 0 means success; otherwise msg says why.
 */
public class BaseResponse<T> implements Serializable {
    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
