/*
 * A singleton whose first getInstance builds a single Apiservice. Its OkHttp client passes every
 * request through ServerAddress, and Retrofit reads replies through RefusalConverterFactory, which
 * wraps Gson. Screens get that one service through create(). The static helpers build multipart
 * pieces: the user-id field and file parts for the upload calls.
 */
package com.telbetia.application;

import android.content.Context;

import com.telbetia.architecture.retrofit.ApiException;
import com.telbetia.architecture.retrofit.ApiResponseBody;
import com.telbetia.modulebase.ServiceUtil;
import com.telbetia.modulebase.common.util.PreferencesUtil;
import com.telbetia.utils.ServerAddress;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Apiservice client (Retrofit, Gson, ApiConfig.BASE_URL) on an OkHttp client that
 * follows the server setting (ServerAddress), and the multipart pieces of the upload calls.
 */
public class ApiUtil {
    /**
     * The same media type as ServiceUtil, used for plain form fields.
     */
    public static final MediaType MULTIPART = ServiceUtil.MULTIPART;

    private static ApiUtil instance;
    /**
     * Built once in the constructor; every create() call returns this same object.
     */
    private final Apiservice apiservice;

    private ApiUtil() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServerAddress())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(client)
                .addConverterFactory(new RefusalConverterFactory())
                .build();
        apiservice = retrofit.create(Apiservice.class);
    }

    /**
     * Synchronized so that only one client and one Retrofit are ever built.
     */
    public static synchronized ApiUtil getInstance() {
        if (instance == null) {
            instance = new ApiUtil();
        }
        return instance;
    }

    public Apiservice create() {
        return apiservice;
    }

    /**
     * Puts the fields every upload carries: the stored user id.
     */
    public static void putDefultData(Context context, Map<String, RequestBody> params) {
        // Map.put replaces any "userid" the caller already added.
        params.put("userid", RequestBody.create(MULTIPART, PreferencesUtil.getString(context, PreferencesUtil.USER_ID)));
    }

    public static MultipartBody.Part file2Part(String name, String path, MediaType type) {
        File file = new File(path);
        // The part's file name is the last path segment, so "/sdcard/a/b.jpg" is sent as "b.jpg".
        // The file is read when the request body is written, not here.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(type, file));
    }

    public static List<MultipartBody.Part> files2Parts(String name, Object[] paths, MediaType type) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Object path : paths) {
            // Every path gets the same field name, giving a repeated field with one part per
            // entry.
            parts.add(file2Part(name, String.valueOf(path), type));
        }
        return parts;
    }

    /**
     * Gson, plus: a reply whose status is not 0 is a refusal, handed to onFailure as an
     * ApiException with the server's key and message.
     */
    private static class RefusalConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gson = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Gson's converter for the declared type, fetched once per type; this wrapper only
            // adds the status check.
            final Converter<ResponseBody, ?> converter = gson.responseBodyConverter(type, annotations, retrofit);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    Object body = converter.convert(value);
                    // Only ApiResponseBody replies are checked; any other type is returned just as
                    // Gson parsed it, whatever its status.
                    if (body instanceof ApiResponseBody && ((ApiResponseBody) body).getStatus() != 0) {
                        ApiResponseBody refused = (ApiResponseBody) body;
                        // For example, status 1 with key 1023 becomes ApiException(1023, msg,
                        // false); false marks a refusal, not a lost connection.
                        throw new ApiException(refused.getKey(), refused.getMsg(), false);
                    }
                    return body;
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies are plain Gson, with no extra rules.
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}
