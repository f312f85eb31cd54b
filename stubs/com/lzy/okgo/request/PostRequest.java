// Stand-in for the OkGo HTTP library: a POST request; params go as form fields, multipart when a File is among them.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
