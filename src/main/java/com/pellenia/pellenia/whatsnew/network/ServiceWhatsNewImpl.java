/*
 * Retrofit-backed ServiceWhatsNew. It issues a GET to "whats_new" with the current and last-run
 * versions as query parameters and routes the response through the base class's callback adapter.
 * It also narrows the base class's HTTP failure logging.
 */
package com.pellenia.pellenia.whatsnew.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.whatsnew.model.WhatsNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ServiceWhatsNewImpl extends AbstractService implements ServiceWhatsNew {

    private final static String LOG_TAG = ServiceWhatsNewImpl.class.getSimpleName();

    private final ServiceApi serviceApi;

    public ServiceWhatsNewImpl(ServiceConfigurator configurator) {
        // The Retrofit proxy is created once per instance from the configurator. A new service
        // object therefore means a new proxy.
        serviceApi = createService(ServiceApi.class, configurator);
    }

    @Override
    public void getWhatsNew(String currentAppVersion, String lastRunAppVersion, ServiceCallback<WhatsNew> callback) {
        // The call is kept in the inherited field, replacing any earlier one, and enqueue runs it
        // asynchronously, so the callback fires later.
        call = serviceApi.getservice(currentAppVersion, lastRunAppVersion);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int code) {
        // A missing "what's new" entry (404) is expected and not reported
        if( code != 404 ){
            // Any non-404 code is logged as an exception built from the URL and message. The
            // failure itself still reaches the caller through the callback adapter either way.
            Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
        }
    }

    /**
     * For example, versions "2.35.0" and "2.34.0" produce a request to
     * whats_new?current_app_version=2.35.0&last_run_app_version=2.34.0.
     */
    private interface ServiceApi {
        @GET("whats_new")
        Call<WhatsNew> getservice(@Query("current_app_version") String currentAppVersion,
                                  @Query("last_run_app_version") String lastRunAppVersion);
    }
}
