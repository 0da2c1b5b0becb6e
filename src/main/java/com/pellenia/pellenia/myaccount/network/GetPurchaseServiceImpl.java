/*
 * Loads a single purchase: getPurchase sends a GET to me/purchases/{id}, Gson fills the network
 * Purchase model, and PurchaseParser.convertPurchase turns it into the domain Purchase the caller
 * receives. Errors go through the MyAccount callback, so 401 and 403 become SIGN_IN_REQUIRED and
 * the message comes from the error body when that body parses.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.network.parsers.PurchaseParser;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetPurchaseServiceImpl extends MyAccountService implements GetPurchaseService {
    private static final String LOG_TAG = GetPurchaseServiceImpl.class.getSimpleName();

    private final GetPurchaseServiceApi serviceApi;

    public GetPurchaseServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetPurchaseServiceApi.class, configurator);
    }

    @Override
    public void getPurchase(String id, final ServiceCallback<Purchase> callback) {
        // The id is sent as one path segment, so id "42" requests me/purchases/42. The call is
        // kept in the inherited call field.
        call = serviceApi.getPurchase(id);
        call.enqueue(createMyAccountCancellableCallback(new ServiceCallback<com.pellenia.pellenia.myaccount.network.models.Purchase>() {
            @Override
            public void onSuccess(com.pellenia.pellenia.myaccount.network.models.Purchase result) {
                // Conversion happens before the caller is notified, so callers only handle the
                // domain type.
                callback.onSuccess(PurchaseParser.convertPurchase(result));
            }

            @Override
            public void onFailure(ServiceErrorType criticalError, String errorMessage) {
                callback.onFailure(criticalError, errorMessage);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String content, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, content)));
    }

    private interface GetPurchaseServiceApi {
        @GET("me/purchases/{id}")
        Call<com.pellenia.pellenia.myaccount.network.models.Purchase> getPurchase(@Path("id") String id);
    }
}
