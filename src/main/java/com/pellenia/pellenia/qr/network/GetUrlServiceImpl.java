/*
 * Resolves scanned text with a Retrofit GET to qr_code, passing the text as query parameter q, and
 * reports the response through a callback built by the base service.
 */
package com.pellenia.pellenia.qr.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.qr.network.models.QrData;
import com.pellenia.pellenia.utils.Logger;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetUrlServiceImpl extends AbstractService implements GetUrlService {

    private static final String LOG_TAG = GetUrlServiceImpl.class.getSimpleName();
    private final GetUrlServiceApi serviceApi;

    public GetUrlServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetUrlServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getUrl(String text, ServiceCallback<QrData> serviceCallback) {
        // The request is stored in the inherited call field, replacing any earlier one, then
        // enqueued to run asynchronously.
        call = serviceApi.getUrl(text);
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int code) {
        // 404 responses are not logged; any other code, for example 500, is logged as a
        // RuntimeException carrying the URL and message.
        if (code != HttpURLConnection.HTTP_NOT_FOUND) {
            final Exception ex = new RuntimeException(formatErrorMessage(url, message));
            Logger.exception(LOG_TAG, ex);
        }
    }

    private interface GetUrlServiceApi {
        @GET("qr_code")
        Call<QrData> getUrl(@Query("q") String qrData);
    }
}
