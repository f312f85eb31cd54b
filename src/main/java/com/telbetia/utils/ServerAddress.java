package com.telbetia.utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting for the server: when the system property "telbetia.server" names an address
 * (e.g. http://127.0.0.1:8080), every request of the app's HTTP clients goes there, keeping its
 * path and query. The addresses written in the code stay as they are.
 */
public class ServerAddress implements Interceptor {
    public static final String PROPERTY = "telbetia.server";

    /** The same rewrite for an address opened without OkHttp (the update check's HttpURLConnection). */
    public static String rewrite(String address) {
        HttpUrl server = HttpUrl.parse(System.getProperty(PROPERTY, ""));
        HttpUrl url = HttpUrl.parse(address);
        if (server == null || url == null) {
            return address;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = HttpUrl.parse(System.getProperty(PROPERTY, ""));
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
