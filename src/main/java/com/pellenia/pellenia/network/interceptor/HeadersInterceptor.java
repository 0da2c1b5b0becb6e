package com.pellenia.pellenia.network.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the service's headers (api key, client info, session...) to each outgoing request.
 */
public class HeadersInterceptor implements Interceptor {

    private final Map<String, String> mHeaders;

    public HeadersInterceptor(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            // OkHttp rejects null names or values; such entries are skipped.
            if (header.getKey() != null && header.getValue() != null) {
                requestBuilder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
