/*
 * Forwards cart operations to a CartRepository and fans the outcome out to registered listeners.
 * Almost every operation passes a new UpdateCartCallback, which notifies each listener with the
 * new ShoppingCart on success or with the error type on failure. deleteCart passes no callback, so
 * listeners hear nothing from it. Listeners live in one set shared by all operations, and
 * notification iterates over a copy so a listener may add or remove listeners while being
 * notified.
 */
package com.pellenia.pellenia.cart.models;

import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides listener registration and common business logic for when the shopping cart is updated.
 */
public class CartUpdateManager {

    private static final String LOG_TAG = CartUpdateManager.class.getSimpleName();

    private final CartRepository repository;
    /**
     * A HashSet, so registering the same listener twice keeps one entry and it is notified once;
     * registration order is not preserved.
     */
    private final Set<OnCartUpdateListener> updateCartListeners;

    public CartUpdateManager(CartRepository repository) {
        this.repository = repository;
        updateCartListeners = new HashSet<>();
    }

    public void addCartUpdateListener(OnCartUpdateListener listener) {
        // Calls getClass on the listener for the log line, so a null listener throws before
        // anything is stored.
        Logger.d(LOG_TAG, "Adding CartUpdateListener " + listener.getClass().getSimpleName());
        this.updateCartListeners.add(listener);
    }

    public void removeCartUpdateListener(OnCartUpdateListener listener) {
        Logger.d(LOG_TAG, "Removing CartUpdateListener " + listener.getClass().getSimpleName());
        this.updateCartListeners.remove(listener);
    }

    /**
     * Init the cart.
     */
    public void startCart() {
        repository.startCart(new UpdateCartCallback(this));
    }

    public void deleteProduct(CartProduct product) {
        this.repository.deleteProduct(product.getXid(), new UpdateCartCallback(this));
    }

    /**
     * Sends the new quantity while keeping the product's current warranty xid, which is null when
     * none is selected.
     */
    public void updateProductQuantity(CartProduct product, int selectedQuantity) {
        this.repository.updateProductQuantity(
                product.getXid(),
                selectedQuantity,
                product.getSelectedWarrantyXid(),
                new UpdateCartCallback(this));
    }

    /**
     * Counterpart of updateProductQuantity: keeps the current quantity and sends the new
     * warranty's xid.
     */
    public void updateProductWarranty(CartProduct product, Warranty warranty) {
        this.repository.updateProductWarranty(
                product.getXid(),
                product.getSelectedQuantity(),
                warranty.getXid(),
                new UpdateCartCallback(this));
    }

    public void updateCoupon(String couponId) {
        this.repository.updateCoupon(couponId, new UpdateCartCallback(this));
    }

    public void addProduct(String productId, BigDecimal quantity, int warrantyId, String currency,
                           BigDecimal salePrice, String deviceCategory) {
        this.repository.addProduct(productId, quantity, warrantyId, currency, salePrice, deviceCategory,
                new UpdateCartCallback(this));
    }

    public void deleteCart() {
        this.repository.deleteCart(null);
    }

    public void updateAirlinesPlusCode(String airlinesPlusCode) {
        this.repository.updateAirlinesPlusCode(airlinesPlusCode, new UpdateCartCallback(this));
    }

    public void resumePurchase(String cartXid, List<PurchasedProduct> notAvailableProducts) {
        this.repository.resumePurchase(cartXid, notAvailableProducts, new UpdateCartCallback(this));
    }

    /**
     * The failure message from the repository is not passed on; listeners only get the error type.
     */
    private void notifyCartUpdateError(RepositoryErrorType networkErrorHandler) {
        Logger.d(LOG_TAG, "Notifying CartUpdateError");
        for (OnCartUpdateListener listener : new ArrayList<>(this.updateCartListeners)) {
            Logger.d(LOG_TAG, "Notifying CartUpdateError to " + listener.getClass().getSimpleName());
            listener.onCartUpdateError(networkErrorHandler);
        }
    }

    /**
     * Every listener receives the same ShoppingCart instance.
     */
    private void notifyCartUpdateSuccess(ShoppingCart data) {
        Logger.d(LOG_TAG, "Notifying CartUpdateSuccess");
        for (OnCartUpdateListener listener : new ArrayList<>(this.updateCartListeners)) {
            Logger.d(LOG_TAG, "Notifying CartUpdateSuccess to " + listener.getClass().getSimpleName());
            listener.onCartUpdateSuccess(data);
        }
    }

    public void addPriceAlertMessage(ShoppingCart cart) {
        repository.addPriceAlertMessage(cart);
    }

    /**
     * Holds the manager weakly so a pending repository request does not keep it reachable. If the
     * manager has been garbage collected by the time the result arrives, the result is dropped
     * without notifying anyone.
     */
    private static class UpdateCartCallback extends RepositoryCallback<ShoppingCart> {

        private final WeakReference<CartUpdateManager> weakManager;

        private UpdateCartCallback(CartUpdateManager manager) {
            this.weakManager = new WeakReference<>(manager);
        }

        @Override
        public void onSuccess(ShoppingCart data) {
            Logger.d(LOG_TAG, "UpdateCartCallback onSuccess");
            CartUpdateManager manager = this.weakManager.get();
            if (manager != null) {
                manager.notifyCartUpdateSuccess(data);
            }
        }

        @Override
        public void onFailure(RepositoryErrorType networkErrorHandler, String message) {
            Logger.d(LOG_TAG, "UpdateCartCallback onFailure");
            CartUpdateManager manager = this.weakManager.get();
            if (manager != null) {
                manager.notifyCartUpdateError(networkErrorHandler);
            }
        }

    }

}
