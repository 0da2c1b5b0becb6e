/*
 * Fetches the credit help content over HTTP with Retrofit. The constructor builds a proxy for the
 * private ServiceApi through the inherited createService. Each fetch enqueues a GET whose response
 * is turned into ServiceCallback calls by the inherited createCallback. HTTP failures are reported
 * to the logger rather than thrown.
 */
package com.pellenia.pellenia.credit.creditHelp.network;

import com.pellenia.pellenia.credit.creditHelp.network.model.PelleniaCreditHelp;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class ServiceCreditHelpImpl extends AbstractService implements ServiceCreditHelp {

    private static final String LOG_TAG = ServiceCreditHelpImpl.class.getSimpleName();
    private final ServiceApi serviceApi;


    /**
     *
     * @param configurator ServiceConfigurator
     */
    public ServiceCreditHelpImpl(final ServiceConfigurator configurator) {
        // The proxy is built once per service instance with the given configurator and reused by
        // every fetch on this instance.
        serviceApi = createService(ServiceApi.class, configurator);
    }

    @Override
    public void getPelleniaCreditHelp(final ServiceCallback<PelleniaCreditHelp> callback) {
        // The call is kept in the inherited call field rather than a local, so the base class can
        // reach the request after enqueue returns.
        call = serviceApi.getservice();
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(final String requestUrl, final String responseBody, final int statusCode) {
        // The RuntimeException only carries the formatted URL and body to Logger.exception; it is
        // never thrown, so the failure still goes on to the callback path.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(requestUrl, responseBody)));
    }

    private interface ServiceApi {
        /**
         * A relative path, so Retrofit resolves it against the base URL of the Retrofit instance
         * that built the proxy.
         */
        String PELLENIA_HELP_CREDIT = "help/credit";

        /**
         * Get pellenia credit list
         *
         * @return Call
         */
        @GET(PELLENIA_HELP_CREDIT)
        Call<PelleniaCreditHelp> getservice();
    }

}
