/*
 * Fetches the wishlist with a GET to me/wishes through a Retrofit interface created by the
 * MyAccountService base. The unfiltered call sends no query values. The filtered call sends the
 * xids through StringUtils.join with a comma separator, plus a fixed sort key. Both store the
 * request in the inherited call field and enqueue it through the base's callback wrapper. HTTP
 * failures are logged as exceptions.
 */
package com.pellenia.pellenia.wishlist.network;

import com.pellenia.pellenia.myaccount.network.MyAccountService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetWishlistServiceImpl extends MyAccountService implements GetWishlistService {

    private static final String LOG_TAG = GetWishlistServiceImpl.class.getSimpleName();
    private final GetWishlistServiceApi serviceApi;

    public GetWishlistServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetWishlistServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getWishlistFilteredAndSortedByExpiredLast(List<String> listXids,
                                                          ServiceCallback<ItemsContainer<WishlistItem>> callback) {
        // Fixed value sent as the sort_by query parameter.
        String sortBy = "add_to_wishlist_price_cut_expired_last";
        // The whole list becomes the single xids query value; the request replaces any earlier one
        // held in call.
        call = serviceApi.getWishlist(StringUtils.join(listXids, ","), sortBy);
        call.enqueue(createMyAccountCancellableCallback(callback));
    }

    @Override
    public void getWishlist(ServiceCallback<ItemsContainer<WishlistItem>> callback) {
        // Retrofit omits query parameters whose value is null, so this sends a bare GET me/wishes
        // with no filter or sort.
        call = serviceApi.getWishlist(null, null);
        call.enqueue(createMyAccountCancellableCallback(callback));
    }

    @Override
    protected void logHttpFailure(String endpoint, String errorBody, int errorCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(endpoint, errorBody)));
    }

    private interface GetWishlistServiceApi {
        /**
         * Both service methods share this endpoint and differ only in the two query values.
         */
        @GET("me/wishes")
        Call<ItemsContainer<WishlistItem>> getWishlist(@Query("xids") String xids, @Query("sort_by") String sortBy);
    }
}
