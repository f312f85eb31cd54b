package com.telbetia;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Asks the stub server directly, as another user's device would, or to see what it now holds. */
public final class StubCalls {
    private StubCalls() {
    }

    /** Answers the "result" of a form POST to the stub server. */
    public static JsonElement post(AppDriver app, String path, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(app.server.address() + path).post(form.build()).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("result");
        }
    }

    /** The text of a page as a browser would fetch it (the address a WebView was given). */
    public static String page(String url) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
