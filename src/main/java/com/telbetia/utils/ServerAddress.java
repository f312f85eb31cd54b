package com.telbetia.utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting for the server: when the system property "telbetia.server" names an address
 * (e.g. http://127.0.0.1:8080), every request of the app's HTTP clients goes there, keeping its
 * path and query; so do the pages the app's WebViews load. The addresses written in the code stay as
 * they are.
 */
public class ServerAddress implements Interceptor {
    public static final String PROPERTY = "telbetia.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(rewrite(request.url().toString())).build());
    }

    /** The same setting for addresses that don't go through the HTTP clients, such as the pages a WebView loads and the
     * older update check's HttpURLConnection. */
    public static String rewrite(String url) {
        HttpUrl server = HttpUrl.parse(System.getProperty(PROPERTY, ""));
        HttpUrl address = url == null ? null : HttpUrl.parse(url);
        if (server == null || address == null) {
            return url;
        }
        return address.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

}
