/*
 * Adds an item to the wishlist with a POST to me/wishes whose body wraps the xid in a
 * SimpleWishlistItem. The Retrofit interface is created from the ServiceConfigurator by the
 * MyAccountService base. The request is kept in the inherited call field and enqueued with a
 * callback wrapper made by the base. HTTP failures are logged as exceptions.
 */
package com.pellenia.pellenia.wishlist.network;

import com.pellenia.pellenia.myaccount.network.MyAccountService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;
import com.pellenia.pellenia.wishlist.network.models.SimpleWishlistItem;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddToWishlistServiceImpl extends MyAccountService implements AddToWishlistService {

    private static final String LOG_TAG = AddToWishlistServiceImpl.class.getSimpleName();
    private final AddToWishlistServiceApi serviceApi;

    public AddToWishlistServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(AddToWishlistServiceApi.class, serviceConfigurator);
    }

    @Override
    public void addToWishlist(String xid, ServiceCallback<AddToWishlistResponse> callback) {
        SimpleWishlistItem item = new SimpleWishlistItem(xid);
        // Stored in the inherited call field, so a new request replaces the reference to any
        // earlier one.
        call = serviceApi.addToWishlist(item);

        call.enqueue(createMyAccountCancellableCallback(callback));
    }

    @Override
    protected void logHttpFailure(String endpoint, String errorBody, int errorCode) {
        // Only the endpoint and error body reach the log message; errorCode is not included.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(endpoint, errorBody)));
    }

    private interface AddToWishlistServiceApi {
        /**
         * Relative path resolved against the base URL configured for this service.
         */
        @POST("me/wishes")
        Call<AddToWishlistResponse> addToWishlist(@Body SimpleWishlistItem item);
    }
}
