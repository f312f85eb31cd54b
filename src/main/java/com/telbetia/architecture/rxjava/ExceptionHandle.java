/*
 * Maps any Throwable to an ApiException: existing ones pass through, JSON and I/O failures get
 * code -1, and only I/O failures set the connection flag.
 */
package com.telbetia.architecture.rxjava;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.telbetia.architecture.retrofit.ApiException;

import java.io.IOException;

/**
 * Turns what a failed call throws into the ApiException the screens read.
 */
public class ExceptionHandle {

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        // Checked before IOException because Gson's MalformedJsonException extends IOException.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ApiException(-1, "数据解析错误", false);
        }
        if (e instanceof IOException) {
            return new ApiException(-1, "网络连接失败，请检查网络", true);
        }
        return new ApiException(-1, "未知错误", false);
    }
}
