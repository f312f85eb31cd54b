package com.telbetia.utils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that parses the answer with Gson into the type the anonymous subclass declares,
 * e.g. new JsonCallback&lt;BaseResponse&lt;Foo&gt;&gt;() {...}. An HTTP error, an empty body or
 * JSON that does not parse ends in onError, where callers show handleError(exception).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("服务器错误：" + response.code());
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        T data = body == null ? null : new Gson().<T>fromJson(body.charStream(), type);
        if (data == null) {
            throw new IllegalStateException("服务器无返回数据");
        }
        return data;
    }

    /**
     * The body has parsed, so it is handed on to onVerifySuccess.
     */
    @Override
    public void onSuccess(Response<T> response) {
        onVerifySuccess(response);
    }

    protected void onVerifySuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        LogUtil.e(handleError(response.getException()));
    }

    protected String handleError(Throwable e) {
        return Util.handleError(e);
    }
}
