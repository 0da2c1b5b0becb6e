/*
 * Rebuilds a cart from an earlier purchase. resumeCart packs the session id, the purchase legacy
 * id, the fixed sale source and source platform, and one item per purchased product into a JSON
 * body, then POSTs it to carts/resume. Items are produced by parseApiItems. The Retrofit call is
 * stored in the inherited call field and enqueued, and the Cart response passes through
 * GetShoppingCartCallback to become a ShoppingCart.
 */
package com.pellenia.pellenia.cart.network.cartStartServices;

import com.pellenia.pellenia.cart.models.PurchasedProduct;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Network service used for recovering a cart purchase containing the products
 * passed as parameters.
 */
public class ResumeCartService extends AbstractService {
    private static final String LOG_TAG = ResumeCartService.class.getSimpleName();

    private final ServiceApi serviceApi;
    private final String saleSource;
    private final String sourcePlatform;

    public ResumeCartService(ServiceConfigurator configurator, String saleSource, String sourcePlatform) {
        this.serviceApi = createService(ServiceApi.class, configurator);
        this.saleSource = saleSource;
        this.sourcePlatform = sourcePlatform;
    }

    public void resumeCart(String sessionId, String purchaseLegacyId, List<PurchasedProduct> purchasedProducts,
                           final ServiceCallback<ShoppingCart> callback) {
        ApiBody body = new ApiBody(sessionId, purchaseLegacyId, saleSource, sourcePlatform, parseApiItems(purchasedProducts));
        // Overwrites the inherited call, so only the latest request is held there.
        call = serviceApi.resumeCart(body);
        call.enqueue(createCallback(new GetShoppingCartCallback(callback)));
    }

    /**
     * Maps each PurchasedProduct to an ApiItem of xid, quantity and warranty id. For example, a
     * product with quantity 2 becomes an item whose product_id is its xid and whose quantity is 2.
     * A null entry makes the function return null instead of calling its getters.
     */
    private List<ApiItem> parseApiItems(List<PurchasedProduct> purchasedProducts) {
        return CollectionUtils.mapToList(purchasedProducts, false, new CollectionUtils.Function<PurchasedProduct, ApiItem>() {
            @Override
            public ApiItem apply(PurchasedProduct purchasedProduct) {
                if (purchasedProduct != null) {
                    return new ApiItem(purchasedProduct.getXid(), purchasedProduct.getQuantity(), purchasedProduct.getWarrantyId());
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Logs the URL and message only; the HTTP error code is not included.
     */
    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface ServiceApi {
        @POST("carts/resume")
        Call<Cart> resumeCart(@Body ApiBody data);
    }

    private static class ApiBody {
        @SerializedName("session_id") private String sessionId;
        @SerializedName("purchase_legacy_id") private String purchaseLegacyId;
        @SerializedName("sale_source") private String saleSource;
        @SerializedName("source_platform") private String sourcePlatform;
        private List<ApiItem> items;

        private ApiBody(String sessionId, String purchaseLegacyId, String saleSource, String sourcePlatform,
                        List<ApiItem> items) {
            this.sessionId = sessionId;
            this.purchaseLegacyId = purchaseLegacyId;
            this.saleSource = saleSource;
            this.sourcePlatform = sourcePlatform;
            this.items = items;
        }
    }

    private static class ApiItem {
        @SerializedName("product_id") private String productId;
        /**
         * Also sent under its own field name, quantity.
         */
        private int quantity;
        /**
         * Filled from PurchasedProduct.getWarrantyId() and sent as warranty_id.
         */
        @SerializedName("warranty_id") private String warrantyXid;

        private ApiItem(String productId, int quantity, String warrantyXid) {
            this.productId = productId;
            this.quantity = quantity;
            this.warrantyXid = warrantyXid;
        }
    }
}
