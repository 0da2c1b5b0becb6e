/*
 * OkHttp interceptor that adds a device_type query parameter with the value MOBILE_APP_ANDROID to
 * outgoing requests whose URL does not already mention that key.
 */
package com.pellenia.pellenia.network.interceptor;

import android.net.Uri;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddChannelInterceptor implements Interceptor {

    private static final String DEVICE_TYPE = "MOBILE_APP_ANDROID";
    private static final String CHANNEL_KEY = "device_type";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        String url = chain.request().url().toString();

        // The check is a case-insensitive substring match on the whole URL, so any occurrence of
        // device_type, even inside a path or another parameter's value, skips the append and
        // avoids a duplicate parameter.
        if (!url.toLowerCase().contains(CHANNEL_KEY.toLowerCase())) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter(CHANNEL_KEY, DEVICE_TYPE)
                    .build().toString();
            requestBuilder.url(url);
        }

        // The request is rebuilt even when the URL is left untouched; newBuilder carries the
        // original headers and body over.
        return chain.proceed(requestBuilder.build());
    }
}
