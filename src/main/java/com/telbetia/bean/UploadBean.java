package com.telbetia.bean;

import java.io.Serializable;

/**
 * The whole response of an upload or avatar call (status, msg, result), parsed without
 * BaseResponse. result is the stored file's key; status 0 means success.
 */
public class UploadBean implements Serializable {

    private int status;
    private String msg;
    private String result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
