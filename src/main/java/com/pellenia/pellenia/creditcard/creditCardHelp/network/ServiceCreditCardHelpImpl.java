/*
 * Retrofit-backed service that fetches credit card help content with a GET to help/credit_card. It
 * reports the outcome through a callback built by AbstractService.createCallback. The Retrofit
 * interface is created once in the constructor from the configurator. Each request is stored in
 * the inherited call field before it is queued.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.network;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.Models.CreditCardHelp;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class ServiceCreditCardHelpImpl extends AbstractService implements ServiceCreditCardHelp {
    private final static String LOG_TAG = ServiceCreditCardHelpImpl.class.getSimpleName();

    private final CreditHelpApi api;


    public ServiceCreditCardHelpImpl(ServiceConfigurator serviceConfigurator) {
        api = createService(CreditHelpApi.class,serviceConfigurator);
    }

    @Override
    public void getCreditCardHelpService(final ServiceCallback<CreditCardHelp> serviceCallback) {
        // Assigning call replaces any earlier request reference, so only the latest request is
        // held.
        call = api.getCreditCardHelp();
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Only the URL and message go into the logged exception, and statusCode is not
        // included.
        Logger.exception(LOG_TAG,new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface CreditHelpApi{
        @GET("help/credit_card")
        Call<CreditCardHelp> getCreditCardHelp();

    }
}
