/*
 * Loads the purchase list from me/purchases and combines it with the user's identity status into a
 * PurchaseContainer. Gson fills the private ApiPurchases and ApiIdentity shapes. On success,
 * parseIdentity reduces the identity block to a PurchaseContainer.Identity or null, and
 * PurchaseParser.parse converts the items. This service uses createCallback rather than the
 * MyAccount error mapping.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.models.PurchaseContainer;
import com.pellenia.pellenia.myaccount.network.parsers.PurchaseParser;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetPurchasesServiceImpl extends MyAccountService implements GetPurchasesService {
    private static final String LOG_TAG = GetPurchasesServiceImpl.class.getSimpleName();

    private final GetPurchasesServiceApi serviceApi;

    public GetPurchasesServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetPurchasesServiceApi.class, configurator);
    }

    @Override
    public void getPurchases(final ServiceCallback<PurchaseContainer> callback) {
        call = serviceApi.getPurchases();
        call.enqueue(createCallback(new ServiceCallback<ApiPurchases>() {
            @Override
            public void onSuccess(ApiPurchases result) {
                // Identity may be null here, so the container can carry purchases without identity
                // data.
                PurchaseContainer.Identity identity = parseIdentity(result.identity);
                List<Purchase> purchases = PurchaseParser.parse(result.items);
                callback.onSuccess(new PurchaseContainer(purchases, identity));
            }

            @Override
            public void onFailure(ServiceErrorType criticalError, String errorMessage) {
                callback.onFailure(criticalError, errorMessage);
            }
        }));
    }

    /**
     * Builds the identity only when the block is present and its status, title and subtitle are
     * all non-empty; otherwise it returns null. Status is matched ignoring case: "valid" gives
     * valid=true and blocked=false, and "Blocked" gives valid=false and blocked=true. Any other
     * value, such as "PENDING", gives both false but still returns an Identity with the title and
     * subtitle.
     */
    private PurchaseContainer.Identity parseIdentity(ApiIdentity apiIdentity) {
        if (apiIdentity != null && StringUtils.isNotEmpty(apiIdentity.status) && StringUtils.isNotEmpty(apiIdentity.title) && StringUtils.isNotEmpty(apiIdentity.subtitle)) {
            boolean valid = "VALID".equalsIgnoreCase(apiIdentity.status);
            boolean blocked = "BLOCKED".equalsIgnoreCase(apiIdentity.status);
            return new PurchaseContainer.Identity(valid, blocked, apiIdentity.title, apiIdentity.subtitle);
        }

        return null;
    }

    @Override
    protected void logHttpFailure(String url, String content, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, content)));
    }

    /**
     * Wire shape of the response: the items array plus an optional identity object.
     */
    private static class ApiPurchases {
        @SerializedName("items")
        private List<com.pellenia.pellenia.myaccount.network.models.Purchase> items;
        @SerializedName("identity")
        private ApiIdentity identity;
    }

    private static class ApiIdentity {
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("title")
        private String title;
        @SerializedName("status")
        private String status;
    }

    private interface GetPurchasesServiceApi {
        @GET("me/purchases")
        Call<ApiPurchases> getPurchases();
    }
}
