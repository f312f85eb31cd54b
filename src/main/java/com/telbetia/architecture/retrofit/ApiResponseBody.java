package com.telbetia.architecture.retrofit;

/**
 * The server's reply to an Apiservice call: status 0 when the action went through (else msg says
 * why), key a finer code (10001: a third-party login whose account has no phone bound yet; 1023:
 * a banned account; 401: the login has run out), result the action's data.
 */
public class ApiResponseBody<T> {
    private int status;
    private int key;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public int getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
