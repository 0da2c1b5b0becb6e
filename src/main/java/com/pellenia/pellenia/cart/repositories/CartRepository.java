/*
 * Front end for cart operations. Each call builds a fresh network service from the factory and
 * keeps it in a field so that it can be cancelled; the server's reply is then passed on to the
 * caller. Successful cart responses first go through CartSessionRepository.update, which stores
 * the cart id and item count and refreshes the price cache. The caller therefore receives items
 * already marked with how their price changed. Services fall into a cart-start group (create,
 * resume) and a cart-update group, and stop cancels both. Calls that need a cart id use the id the
 * session last stored, whether it came from a server cart or from preferences.
 */
package com.pellenia.pellenia.cart.repositories;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.PurchasedProduct;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.CartServicesFactory;
import com.pellenia.pellenia.cart.network.cartStartServices.PostCartService;
import com.pellenia.pellenia.cart.network.cartStartServices.ResumeCartService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.AddCartProductService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.DeleteCartProductService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.DeleteCartService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.RestoreCartService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.UpdateAirlinesPlusCodeService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.UpdateCartCouponService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.UpdateCartProductService;
import com.pellenia.pellenia.cart.network.models.AlertMessage;
import com.pellenia.pellenia.cart.network.warrantyExtension.ApiWarrantyExtensionError;
import com.pellenia.pellenia.cart.network.warrantyExtension.PostWarrantyExtensionService;
import com.pellenia.pellenia.cart.network.warrantyExtension.WarrantyExtensionRequest;
import com.pellenia.pellenia.checkout.network.DeleteWarrantiesService;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartRepository extends AbstractRepository implements Repository {

    /**
     * Used only to read the alert strings in addPriceAlertMessage.
     */
    private Context context;
    private final CartServicesFactory factory;
    private final CartSessionRepository cartSessionRepository;

    /**
     * Each field holds the latest instance of its service, so a newer call of the same kind, or
     * stop, can cancel it.
     */
    private UpdateAirlinesPlusCodeService updateAirlinesPlusCodeService;
    private DeleteWarrantiesService deleteWarrantiesService;
    private UpdateCartCouponService updateCartCouponService;
    private DeleteCartProductService deleteCartProductService;
    private UpdateCartProductService updateCartProductService;
    private AddCartProductService addCartProductService;
    private DeleteCartService deleteCartService;
    private PostCartService postCreateCartService;
    private ResumeCartService resumeCartService;
    private RestoreCartService restoreCartService;
    private PostWarrantyExtensionService postWarrantyExtensionService;

    public CartRepository(Context context, CartServicesFactory factory, CartSessionRepository cartSessionRepository) {
        this.context = context;
        this.factory = factory;
        this.cartSessionRepository = cartSessionRepository;
    }

    @Override
    public void stop() {
        cancelGetCart();
        cancelUpdateCart();
    }

    private void cancelUpdateCart() {
        safeStop(updateAirlinesPlusCodeService);
        safeStop(updateCartCouponService);
        safeStop(deleteCartProductService);
        safeStop(updateCartProductService);
        safeStop(addCartProductService);
        safeStop(deleteCartService);
        safeStop(restoreCartService);
        safeStop(deleteWarrantiesService);
        safeStop(postWarrantyExtensionService);
    }

    /**
     * Stops both ways of obtaining a cart, so an older create or resume call is halted before a
     * new start, add or resume begins.
     */
    private void cancelGetCart() {
        safeStop(resumeCartService);
        safeStop(postCreateCartService);
    }

    /**
     * Asks the server for a new cart under the installation's session id. Any previously stored
     * cart id is replaced once the response passes through update.
     */
    public void startCart(final RepositoryCallback<ShoppingCart> callback) {
        cancelGetCart();
        createNewCart(callback);
    }

    /**
     * Resets only the local session (item count, price cache and fulfillment cache). No server
     * call is made, and the stored cart id is kept.
     */
    public void finishCart() {
        cartSessionRepository.finish();
    }

    public String getCartId() {
        return cartSessionRepository.getCartId();
    }

    public String getSessionId() {
        return cartSessionRepository.getSessionId();
    }

    private void createNewCart(final RepositoryCallback<ShoppingCart> callback) {
        postCreateCartService = factory.createPostCreateCartService();
        postCreateCartService.createCart(getSessionId(), wrapShoppingCartCallback(callback));
    }

    /**
     * Sends the session id, not a cart id. Pending create or resume calls are stopped first, then
     * any pending add is replaced.
     */
    public void addProduct(final String productXid, BigDecimal productPrice, int quantity, String warrantyXid,
                           BigDecimal warrantyPrice, String clubOnlineBenefit, final RepositoryCallback<ShoppingCart> callback) {
        cancelGetCart();
        // The price the caller showed is cached before the request. When the returned cart passes
        // through update, each item is compared with that price. E.g. added at 100 but returned at
        // 110 gives the item a positive result.
        cartSessionRepository.putPriceCache(productXid, productPrice, warrantyXid, warrantyPrice);
        String sessionId = getSessionId();
        safeStop(addCartProductService);
        addCartProductService = factory.createAddCartProductService();
        addCartProductService.createCartAndAddCartProduct(sessionId, productXid, quantity, warrantyXid, clubOnlineBenefit, wrapShoppingCartCallback(callback));
    }

    /**
     * Resumes the given cart id with the purchased products, and the returned cart becomes the
     * session cart through update.
     */
    public void resumePurchase(String cartXid, List<PurchasedProduct> purchasedProducts, final RepositoryCallback<ShoppingCart> callback) {
        cancelGetCart();
        String sessionId = getSessionId();
        resumeCartService = factory.createResumeCartService();
        resumeCartService.resumeCart(sessionId, cartXid, purchasedProducts, wrapShoppingCartCallback(callback));
    }

    /**
     * Quantity and warranty changes share one request that carries both values, so the value not
     * being changed is still sent as given.
     */
    public void updateProductQuantity(String productXid, int quantity, String warrantyXid,
                                      final RepositoryCallback<ShoppingCart> callback) {
        updateProduct(productXid, quantity, warrantyXid, callback);
    }

    public void updateProductWarranty(final String productXid, int quantity, String warrantyXid,
                                      final RepositoryCallback<ShoppingCart> callback) {
        updateProduct(productXid, quantity, warrantyXid, callback);
    }

    /**
     * The price cache entry is dropped only after the server confirms the delete. The inner
     * callback runs after update has processed the returned items, and a failure leaves the entry
     * in place.
     */
    public void deleteProduct(final String productXid, final RepositoryCallback<ShoppingCart> callback) {
        safeStop(deleteCartProductService);
        deleteCartProductService = factory.createDeleteCartProductService();
        deleteCartProductService.deleteProduct(getCartId(), productXid, wrapShoppingCartCallback(new RepositoryCallback<ShoppingCart>() {
            @Override
            public void onSuccess(ShoppingCart result) {
                cartSessionRepository.removePriceCache(productXid);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                callback.onFailure(errorType, message);
            }
        }));
    }

    private void updateProduct(final String productXid, int quantity, String warrantyXid, final RepositoryCallback<ShoppingCart> callback) {
        safeStop(updateCartProductService);
        updateCartProductService = factory.createUpdateCartProductService();
        updateCartProductService.updateProduct(getCartId(), productXid, quantity, warrantyXid, wrapShoppingCartCallback(callback));
    }

    public void updateCoupon(String couponCode, final RepositoryCallback<ShoppingCart> callback) {
        safeStop(updateCartCouponService);
        updateCartCouponService = factory.createUpdateCartCouponService();
        updateCartCouponService.updateCoupon(getCartId(), couponCode, wrapShoppingCartCallback(callback));
    }

    public void updateAirlinesPlusCode(String airlinesPlusCode, final RepositoryCallback<ShoppingCart> callback) {
        safeStop(updateAirlinesPlusCodeService);
        updateAirlinesPlusCodeService = factory.createUpdateAirlinesPlusCodeService();
        updateAirlinesPlusCodeService.updateAirlinesPlusCode(getCartId(), airlinesPlusCode, wrapShoppingCartCallback(callback));
    }

    /**
     * Uses a plain ServiceCallback rather than the cart wrapper, because no cart comes back. On
     * success the local session is finished, and a null callback is tolerated.
     */
    public void deleteCart(final RepositoryCallback<Void> callback) {
        safeStop(deleteCartService);
        deleteCartService = factory.createDeleteCartService();
        deleteCartService.deleteCart(getCartId(), new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                cartSessionRepository.finish();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String message) {
                if (callback != null) {
                    RepositoryErrorType repositoryErrorType = RepositoryErrorType.
                            from(errorType);
                    callback.onFailure(repositoryErrorType, message);
                }
            }
        });
    }

    /**
     * Stops every pending start and update call before restoring, so none of them is left running
     * alongside the restore. Both the cart id and the session id are sent.
     */
    public void restoreCart(final RepositoryCallback<ShoppingCart> callback) {
        cancelGetCart();
        cancelUpdateCart();
        safeStop(restoreCartService);
        restoreCartService = factory.createRestoreCartService();
        restoreCartService.restore(getCartId(), getSessionId(), wrapShoppingCartCallback(callback));
    }

    public void postWarrantyExtension(WarrantyExtensionRequest warrantyExtensionRequest,
                                      final WarrantyExtensionRepositoryCallback<ShoppingCart> callback) {

        safeStop(postWarrantyExtensionService);
        postWarrantyExtensionService = factory.createPostWarrantyExtensionService();

        postWarrantyExtensionService.postWarrantExtension(getSessionId(),
                warrantyExtensionRequest,
                new ServiceWithErrorCallback<ShoppingCart, ApiWarrantyExtensionError>() {
                    @Override
                    public void onSuccess(ShoppingCart result) {
                        // A successful extension is stored through update, like other cart
                        // responses.
                        cartSessionRepository.update(result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(ServiceErrorType errorType, ApiWarrantyExtensionError error) {

                        RepositoryErrorType type = RepositoryErrorType.from(errorType);

                        // Network failures always go to onFailure. Any other failure that the
                        // error marks as an invalid warranty goes to onInvalidWarrantyFailure
                        // instead. Both paths pass the error's reason as the message.
                        if (type != RepositoryErrorType.NETWORK && error.isInvalidWarranty()) {
                            callback.onInvalidWarrantyFailure(error.getReason());
                            return;
                        }

                        callback.onFailure(type, error.getReason());
                    }
                });
    }

    /**
     * Shared path for calls that return a cart. On success, update runs before the caller's
     * onSuccess, so the count, cart id and per-item price-change results are current when the
     * caller reads them. On failure, ServiceErrorType is mapped to RepositoryErrorType. With a
     * null callback, update still runs.
     */
    private ServiceCallback<ShoppingCart> wrapShoppingCartCallback(final RepositoryCallback<ShoppingCart> callback) {
        return new ServiceCallback<ShoppingCart>() {
            @Override
            public void onSuccess(ShoppingCart result) {
                cartSessionRepository.update(result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String message) {
                if (callback != null) {
                    RepositoryErrorType type = RepositoryErrorType.from(errorType);
                    callback.onFailure(type, message);
                }
            }
        };
    }

    /**
     * Comes from session memory, which is restored from preferences at startup, so it is available
     * before any cart call.
     */
    public int getCartItemsCount() {
        return cartSessionRepository.getCartItemsCount();
    }

    /**
     * Returns the putAll sign: positive if the listed items now cost more in total than the cached
     * ones, negative if they cost less.
     */
    public int putAllPriceCache(List<CartPriceCache.ProductPriceCache> cachedProducts) {
        return cartSessionRepository.putAllPriceCache(cachedProducts);
    }

    /**
     * Fulfillment is kept only in memory and is cleared by finish.
     */
    public void putFulfillmentCache(Fulfillment fulfillment) {
        cartSessionRepository.putFulfillmentCache(fulfillment);
    }

    public Fulfillment getFulfillmentCache() {
        return cartSessionRepository.getFulfillmentCache();
    }

    /**
     * Counts items that are enabled for sale and report a price rise or fall, then adds at most
     * one alert message to the cart. Items disabled for sale are ignored. An item reporting both a
     * rise and a fall counts as a rise, since that is checked first.
     */
    public void addPriceAlertMessage(ShoppingCart cart) {

        int countPriceDown = 0;
        int countPriceUp = 0;
        String priceAlertMessage = "";

        for (CartProduct product : CollectionUtils.safeIterable(cart.getItems())) {
            if (product.isEnableForSale()) {
                if (product.isPriceChangeUp()) {
                    countPriceUp++;
                } else if (product.isPriceChangeDown()) {
                    countPriceDown++;
                }
            }
        }

        // A one-item cart gets the single-product message. Here each count is at most 1 and only
        // one of them can be non-zero.
        if (CollectionUtils.safeSize(cart.getItems()) == 1) {//product
            if (countPriceDown > 0 && countPriceUp == 0) {
                //price down
                priceAlertMessage = context.getString(R.string.cart_price_change_down);

            } else if (countPriceDown == 0 && countPriceUp > 0) {
                //price up
                priceAlertMessage = context.getString(R.string.cart_price_change_up);
            }
        } else { //pack
            // With several items, the fall message needs every changed item to have fallen, while
            // any rise wins. E.g. 1 rise and 2 falls gives the multiple-rise message. An empty
            // cart also lands here but gets no message, because both counts are zero.
            if (countPriceDown > 0 && countPriceUp == 0) {
                //price down
                priceAlertMessage = context.getString(R.string.cart_price_multiple_change_down);

            } else if (countPriceUp > 0) {
                //price up
                priceAlertMessage = context.getString(R.string.cart_price_multiple_change_up);
            }
        }


        // The list is copied before adding, so the cart's existing list object is left unchanged.
        // Existing alerts keep their order and the price message goes last.
        if (StringUtils.isNotEmpty(priceAlertMessage)) {
            List<AlertMessage> alertMessages = new ArrayList<>(cart.getAlertMessages());
            alertMessages.add(AlertMessage.buidPriceMessage(priceAlertMessage));
            cart.setAlertMessages(alertMessages);
        }
    }

    /**
     * Removes the cart's warranties on the server. The returned items then carry no warranty, so
     * update compares product prices only.
     */
    public void deleteWarranties(final RepositoryCallback<ShoppingCart> callback) {
        safeStop(deleteWarrantiesService);
        deleteWarrantiesService = factory.createDeleteWarrantiesService();
        deleteWarrantiesService.deleteWarrantiesService(getCartId(), wrapShoppingCartCallback(callback));
    }
}
