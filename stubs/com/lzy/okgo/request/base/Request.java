// Stand-in for the OkGo HTTP library: the request builder; runs the call on real OkHttp and delivers callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    /** cache key -> {body, time stored} */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "OkGo");
        t.setDaemon(true);
        return t;
    });
    private static Handler main;

    private final String url;
    private final String method;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    private Object tag;
    private CacheMode cacheMode = OkGo.getInstance().getCacheMode();
    private String cacheKey;
    private Converter<T> converter;
    private volatile Call rawCall;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
        // Only the global common headers are copied here, while OkGo's own Request also takes the
        // global common params, which this stub never adds.
        headers.putAll(OkGo.getInstance().getCommonHeaders().headersMap);
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** Runs asynchronously: onStart now, then onCacheSuccess / onSuccess / onError and onFinish on the main thread. */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        // Only these two modes read or store the cache here, while OkGo also serves
        // IF_NONE_CACHE_REQUEST from the cache and lets DEFAULT follow the HTTP cache headers.
        final boolean useCache = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;
        final String key = cacheKey != null ? cacheKey : url;
        final T cached = useCache ? readCache(key) : null;
        if (cached != null && cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            post(() -> callback.onCacheSuccess(Response.success(cached)));
        }
        EXECUTOR.execute(() -> {
            final Response<T> response = executeSync(callback);
            final boolean canceled = rawCall != null && rawCall.isCanceled();
            if (response.getException() == null && useCache) CACHE.put(key, new Object[]{response.body(), System.currentTimeMillis()});
            post(() -> {
                if (canceled) {
                    // the caller went away (cancelTag): nothing to deliver
                } else if (response.getException() == null) {
                    callback.onSuccess(response);
                } else if (cached != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    callback.onCacheSuccess(Response.success(cached));
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            });
        });
    }

    /** Makes the call on this thread (retrying I/O failures up to the retry count) and converts the answer. */
    public Response<T> executeSync(Converter<T> converter) {
        for (int attempt = 0; ; attempt++) {
            try {
                rawCall = OkGo.getInstance().getOkHttpClient().newCall(build());
                try (okhttp3.Response raw = rawCall.execute()) {
                    return Response.success(converter.convertResponse(raw));
                }
            } catch (IOException e) {
                if (rawCall.isCanceled() || attempt >= OkGo.getInstance().getRetryCount()) return Response.error(e);
            } catch (Throwable t) {
                return Response.error(t);
            }
        }
    }

    public void cancel() {
        Call call = rawCall;
        if (call != null) call.cancel();
    }

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) builder.header(header.getKey(), header.getValue());
        if ("GET".equals(method)) {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) httpUrl.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            return builder.url(httpUrl.build()).get().build();
        }
        RequestBody body;
        if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) form.add(param.getKey(), String.valueOf(param.getValue()));
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    private static <T> T readCache(String key) {
        Object[] entry = CACHE.get(key);
        long cacheTime = OkGo.getInstance().getCacheTime();
        if (entry == null || (cacheTime >= 0 && System.currentTimeMillis() - (Long) entry[1] > cacheTime)) return null;
        return (T) entry[0];
    }

    private static synchronized void post(Runnable runnable) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(runnable);
    }
}
