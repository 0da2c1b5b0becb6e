/*
 * Removes an item with a DELETE to me/wishes/{xid} through a Retrofit interface created by the
 * MyAccountService base. The request is stored in the inherited call field and enqueued through
 * the base's callback wrapper. HTTP failures are logged as exceptions.
 */
package com.pellenia.pellenia.wishlist.network;

import com.pellenia.pellenia.myaccount.network.MyAccountService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class RemoveFromWishlistServiceImpl extends MyAccountService implements RemoveFromWishlistService {

    private static final String LOG_TAG = RemoveFromWishlistServiceImpl.class.getSimpleName();
    private final RemoveFromWishlistServiceApi serviceApi;

    public RemoveFromWishlistServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(RemoveFromWishlistServiceApi.class, serviceConfigurator);
    }

    @Override
    public void removeFromWishlist(String xid, ServiceCallback<Void> callback) {
        // The xid fills the path segment, so an xid of "abc" sends DELETE me/wishes/abc.
        call = serviceApi.removeFromWishlist(xid);
        call.enqueue(createMyAccountCancellableCallback(callback));
    }

    @Override
    protected void logHttpFailure(String endpoint, String errorBody, int errorCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(endpoint, errorBody)));
    }

    private interface RemoveFromWishlistServiceApi {
        @DELETE("me/wishes/{xid}")
        Call<Void> removeFromWishlist(@Path("xid") String xid);
    }
}
