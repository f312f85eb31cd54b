// Stand-in for the OkGo HTTP library: turns a request into another type (e.g. an Observable) via Request#adapt.
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, E> {
    E adapt(Request<T, ?> request);
}
