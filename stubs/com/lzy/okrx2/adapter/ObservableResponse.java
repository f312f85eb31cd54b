// Stand-in for okrx2 (OkGo's RxJava 2 adapter): runs the request when subscribed and emits its Response.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    public Observable<Response<T>> adapt(final Request<T, ?> request) {
        return Observable.create(emitter -> {
            emitter.setCancellable(request::cancel);
            Response<T> response = request.executeSync(request.getConverter());
            if (response.getException() != null) {
                emitter.tryOnError(response.getException());
            } else {
                emitter.onNext(response);
                emitter.onComplete();
            }
        });
    }
}
