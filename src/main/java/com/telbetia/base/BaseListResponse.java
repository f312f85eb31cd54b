package com.telbetia.base;

import java.io.Serializable;
import java.util.List;

/**
 * The server's JSON envelope around a list: {"status": 0, "msg": "...", "result": [...]}. Kept
 * apart from BaseResponse, as callers tell the two apart with instanceof.
 */
public class BaseListResponse<T> implements Serializable {
    private int status;
    private String msg;
    private List<T> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getResult() {
        return result;
    }
}
