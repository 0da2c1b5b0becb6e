/*
 * Drives a shopping cart screen: each public method turns a user action into view changes and a
 * request on the CartUpdateManager, and one of three listeners carries the reply back into the
 * cart field and the view. Before each request the presenter registers the listener whose error
 * handling fits the action, and that listener removes itself when a success or error arrives. Two
 * single slots hold deferred work: confirmationAction waits for a dialog answer, and
 * retryFailedAction holds what retryFailedAction() redoes after a failure. The view and the
 * presenter are held through weak references, so callbacks check that they are still alive before
 * acting.
 */
package com.pellenia.pellenia.cart.presenters;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.CartAirlinesPlus;
import com.pellenia.pellenia.cart.models.CartCoupon;
import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.CartUpdateManager;
import com.pellenia.pellenia.cart.models.OnCartUpdateListener;
import com.pellenia.pellenia.cart.models.PurchasedProduct;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartPresenter {

    /**
     * Screen operations the presenter calls; the track methods report user actions, and the rest
     * change what is shown.
     */
    public interface CartView {
        Context getViewContext();
        void showErrorAlertView(String errorMessage);
        void showCartLoadingView();
        void showCartLoadFailedView();
        void showCartLoadNetworkFailedView();
        void showCartUpdatingViews();
        void hideCartUpdatingViews();
        void showBlockingLoadingAlert();
        void showCart(ShoppingCart cart);
        void scrollToTop();
        void scrollToProduct(CartProduct product);
        void showEmptyCart();
        void deleteProductView(CartProduct product);
        void showConfirmDeleteProductDialog();
        void showInvalidProductMessage();
        void showEditProductWarrantyView(
                String cartProductXid,
                Warranty currentWarranty,
                List<? extends Warranty> availableWarranties
        );
        void showEditProductQuantityView(List<Integer> quantities);
        void updateProductView(CartProduct cartProduct);
        void showCouponLoadingViews();
        void dismissAirlinesPlusDialog();
        void showAirlinesPlusLoadingViews();
        void updateAirlinesPlusViews();
        void onCouponSuccessMessage();
        void showConfirmClearCartDialog();
        void startCheckoutActivity(ShoppingCart cart);
        void startAddProductActivity();

        void trackDeleteProduct(CartProduct product);
        void trackEditProductWarranty(CartProduct cartProduct, Warranty warranty);
        void trackEditProductQuantity(CartProduct cartProduct, int quantity);
        void trackAddCoupon(String couponId);
        void trackAddAirlinesPlusCode(String airlinesPlusCode);
        void trackClearCart();
        void trackTryPurchaseWithInvalidProduct();
        void trackStartCheckout(List<CartProduct> products, BigDecimal totalPrice, BigDecimal totalDiscount, String couponId);
        void trackAddProduct();
    }

    /**
     * Receives one request's outcome. For errors that are not network errors,
     * showLoadCartBlockingErrorView chooses between a full-screen load failure (startCartListener,
     * couponListener) and an alert over the cart already shown (updateCartListener).
     */
    private static class CartListener implements OnCartUpdateListener {
        private WeakReference<CartPresenter> listener;
        private final boolean showLoadCartBlockingErrorView;

        private CartListener(CartPresenter listener, boolean showLoadCartBlockingErrorView) {
            this.showLoadCartBlockingErrorView = showLoadCartBlockingErrorView;
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void onCartUpdateError(RepositoryErrorType errorType) {
            CartPresenter listener = this.listener.get();
            if (listener != null) {
                listener.updateManager.removeCartUpdateListener(this);
                CartView view = listener.view.get();
                if (view != null) {
                    view.hideCartUpdatingViews();
                    if (errorType == RepositoryErrorType.NETWORK) {
                        view.showCartLoadNetworkFailedView();
                    } else if (showLoadCartBlockingErrorView) {
                        view.showCartLoadFailedView();
                    } else {
                        String errorMessage = createErrorMessage(view, errorType);
                        view.showErrorAlertView(errorMessage);
                    }
                }
            }
        }

        /**
         * Maps the error type to a localized alert string taken from the view's context.
         */
        private String createErrorMessage(CartView view, RepositoryErrorType errorType) {
            Context viewContext = view.getViewContext();
            if (errorType == RepositoryErrorType.NETWORK) {
                return viewContext.getString(R.string.cart_popup_error_network);
            } else {
                return viewContext.getString(R.string.cart_popup_error_unknown);
            }
        }

        @Override
        public void onCartUpdateSuccess(ShoppingCart cart) {
            CartPresenter listener = this.listener.get();
            if (listener != null) {
                listener.cart = cart;
                listener.updateManager.removeCartUpdateListener(this);
                CartView view = listener.view.get();
                if (view != null) {
                    listener.quantities.clear();
                    if (cart.getItemsCount() > 0) {
                        int minQuantity = cart.getConfiguration().getMinProductQuantity();
                        int maxQuantity = cart.getConfiguration().getMaxProductQuantity();
                        for (int i = minQuantity; i <= maxQuantity; i++) {
                            listener.quantities.add(i);
                        }
                        showCart(cart);
                    } else {
                        view.hideCartUpdatingViews();
                        view.showEmptyCart();
                    }
                }
            }
        }

        /**
         * Both the stored warranty choice and addPriceAlertMessage run on the cart before the view
         * renders it, so the view receives the cart after both steps.
         */
        private void showCart(ShoppingCart cart) {
            CartPresenter listener = this.listener.get();
            if (listener != null) {
                CartView view = listener.view.get();
                if (view != null) {
                    view.hideCartUpdatingViews();
                    listener.updateWarrantyIfNeeded(cart);
                    listener.updateManager.addPriceAlertMessage(cart);
                    view.showCart(cart);
                }
            }
        }
    }

    /**
     * Adds a coupon confirmation on top of the normal reply handling. It keeps its own weak
     * reference because the parent's field is private.
     */
    private static class CartCouponListener extends CartListener {
        private WeakReference<CartPresenter> listener;

        private CartCouponListener(CartPresenter listener, boolean showLoadCartBlockingErrorView) {
            super(listener, showLoadCartBlockingErrorView);
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void onCartUpdateSuccess(ShoppingCart cart) {
            super.onCartUpdateSuccess(cart);
            CartPresenter listener = this.listener.get();
            if (listener != null) {
                CartView view = listener.view.get();
                if (view != null) {
                    CartCoupon coupon = cart.getCoupon();
                    if (coupon != null && !coupon.isDirty() && coupon.isValid()) {
                        view.onCouponSuccessMessage();
                    }
                }
            }
        }
    }

    /**
     * A deferred step holding the presenter weakly; each subclass's finish() checks the reference,
     * so it does nothing once the presenter has been collected.
     */
    private abstract static class OnActionConfirmedListener {
        protected WeakReference<CartPresenter> listener;

        private OnActionConfirmedListener(CartPresenter listener) {
            this.listener = new WeakReference<>(listener);
        }

        abstract void finish();
    }

    private final WeakReference<CartView> view;
    private final CartUpdateManager updateManager;
    private final OnCartUpdateListener startCartListener;
    private final OnCartUpdateListener updateCartListener;
    private final OnCartUpdateListener couponListener;
    /**
     * Last cart from a successful reply, edited locally before the server answers; null until the
     * first load and again after doEmptyCart.
     */
    private ShoppingCart cart;
    /**
     * Set when the user leaves to add a product; updateCartIfDirty reloads and clears it.
     */
    private boolean isCartDirty;
    private int selectedEditProductQuantity;
    /**
     * Choices for the quantity picker, rebuilt on each successful load.
     */
    private final List<Integer> quantities;
    /**
     * Retry used after local edits: it reloads the whole cart instead of replaying the edit.
     */
    private final OnActionConfirmedListener updateCartRetryAction;
    /**
     * What retryFailedAction() runs next; each request sets it before it goes out.
     */
    private OnActionConfirmedListener retryFailedAction;
    /**
     * Action behind the open confirmation dialog. There is one slot, so a newer dialog replaces an
     * older pending action.
     */
    private OnActionConfirmedListener confirmationAction;
    /**
     * Warranty choice from onEditProductWarrantyConfirmed. doEditProductWarranty clears it, and if
     * it is still set, updateWarrantyIfNeeded applies it on a later load.
     */
    private String selectedEditProductXid;
    private Warranty selectedEditProductWarranty;

    public CartPresenter(CartView view, CartUpdateManager updateManager) {
        this.updateManager = updateManager;
        this.view = new WeakReference<>(view);
        this.startCartListener = new CartListener(this, true);
        this.updateCartListener = new CartListener(this, false);
        this.couponListener = new CartCouponListener(this, true);
        this.isCartDirty = false;
        this.quantities = new ArrayList<>();
        // Shows a blocking loading alert, then reloads through updateCartListener, so a second
        // failure shows an alert rather than the full-screen failure view.
        this.updateCartRetryAction = new OnActionConfirmedListener(this) {
            @Override
            void finish() {
                if (listener.get() != null) {
                    listener.get().showBlockingLoadingAlert();
                    listener.get().retryCartUpdate();
                }
            }
        };
    }

    /**
     * Initial or full reload. Its retry repeats this method, and startCartListener makes failures
     * that are not network errors take over the screen.
     */
    public void updateCart() {
        CartView view = this.view.get();
        if (view != null) {
            this.retryFailedAction = new OnActionConfirmedListener(this) {
                @Override
                void finish() {
                    if (this.listener.get() != null) {
                        listener.get().updateCart();
                    }
                }
            };
            view.showCartLoadingView();
            this.updateManager.addCartUpdateListener(this.startCartListener);
            this.updateManager.startCart();
        }
    }

    /**
     * Sets the shared reload retry before requesting, so repeated failures keep offering the same
     * retry.
     */
    private void retryCartUpdate() {
        this.retryFailedAction = this.updateCartRetryAction;
        this.updateManager.addCartUpdateListener(this.updateCartListener);
        this.updateManager.startCart();
    }

    private void showBlockingLoadingAlert() {
        CartView view = this.view.get();
        if (view != null) {
            view.showBlockingLoadingAlert();
        }
    }

    /**
     * Products enabled for sale need a confirmation dialog first; an item no longer for sale is
     * removed without asking.
     */
    public void deleteProduct(final CartProduct product) {
        if (product.isEnableForSale()) {
            CartView view = this.view.get();
            if (view != null) {
                this.confirmationAction = new OnActionConfirmedListener(this) {
                    @Override
                    public void finish() {
                        if (listener.get() != null) {
                            listener.get().doDeleteProduct(product);
                        }
                    }
                };
                view.showConfirmDeleteProductDialog();
            }
        } else {
            doDeleteProduct(product);
        }

    }

    /**
     * Removes the product locally and updates the view before the server answers; an emptied cart
     * also drops its coupon locally. Nothing happens before a cart has loaded.
     */
    private void doDeleteProduct(CartProduct product) {
        CartView view = this.view.get();
        if (view != null && this.cart != null) {
            this.cart.deleteProduct(product);
            if (this.cart.isEmpty()) {
                this.cart.changeCoupon(null, null);
            }
            view.trackDeleteProduct(product);
            view.deleteProductView(product);
            view.showCartUpdatingViews();
            if (this.cart.isEmpty()) {
                view.showEmptyCart();
            }
            this.retryFailedAction = this.updateCartRetryAction;
            this.updateManager.addCartUpdateListener(this.updateCartListener);
            this.updateManager.deleteProduct(product);
        }
    }

    /**
     * Runs whatever confirmationAction holds, whichever method set it.
     */
    public void onDeleteProductConfirmed() {
        if (this.confirmationAction != null) {
            this.confirmationAction.finish();
        }
    }

    public void onClearCartConfirmed() {
        if (this.confirmationAction != null) {
            this.confirmationAction.finish();
        }
    }

    /**
     * The chosen quantity is stored before finish() so the action set by editProductQuantity reads
     * it.
     */
    public void onEditProductQuantityConfirmed(int quantity) {
        if (this.confirmationAction != null) {
            this.selectedEditProductQuantity = quantity;
            this.confirmationAction.finish();
        }
    }

    /**
     * The pending action reads selectedEditProductQuantity when it runs, not now, so it gets the
     * value that onEditProductQuantityConfirmed stores just before.
     */
    public void editProductQuantity(final CartProduct product) {
        CartView view = this.view.get();
        if (view != null) {
            this.confirmationAction = new OnActionConfirmedListener(this) {
                @Override
                public void finish() {
                    if (listener.get() != null) {
                        listener.get().doEditProductQuantity(product, CartPresenter.this.selectedEditProductQuantity);
                    }
                }
            };
            view.showEditProductQuantityView(this.quantities);
        }
    }

    /**
     * An unchanged quantity is skipped: going from 3 to 3 sends no request. The product is changed
     * in place, so the view shows the new quantity before the reply.
     */
    private void doEditProductQuantity(CartProduct product, int quantity) {
        CartView view = this.view.get();
        if (view != null && product.getSelectedQuantity() != quantity && this.cart != null) {
            product.setSelectedQuantity(quantity);
            view.trackEditProductQuantity(product, quantity);
            view.updateProductView(product);
            view.showCartUpdatingViews();
            this.retryFailedAction = this.updateCartRetryAction;
            this.updateManager.addCartUpdateListener(this.updateCartListener);
            this.updateManager.updateProductQuantity(product, quantity);
        }
    }

    /**
     * Offered only for products with warranties and a current selection; the dialog hands the
     * product xid and the choice to onEditProductWarrantyConfirmed.
     */
    public void editProductWarranty(final CartProduct product) {
        CartView view = this.view.get();
        if (view != null && product.hasWarranties() && product.getSelectedWarranty() != null) {
            this.confirmationAction = new OnActionConfirmedListener(this) {
                @Override
                public void finish() {
                    if (listener.get() != null && CartPresenter.this.selectedEditProductWarranty != null) {
                        listener.get().doEditProductWarranty(product, CartPresenter.this.selectedEditProductWarranty);
                    }
                }
            };
            view.showEditProductWarrantyView(product.getXid(), product.getSelectedWarranty(), product.getWarranties());
        }
    }

    /**
     * Pending warranty state is cleared first, so updateWarrantyIfNeeded will not apply the same
     * choice again. A request goes out only when the new xid differs, ignoring case, from the
     * current warranty's xid.
     */
    private void doEditProductWarranty(CartProduct product, Warranty warranty) {
        this.selectedEditProductWarranty = null;
        this.selectedEditProductXid = null;
        this.confirmationAction = null;
        CartView view = this.view.get();
        if (view != null) {
            if (product.getSelectedWarranty() != null && !product.getSelectedWarranty().getXid().equalsIgnoreCase(warranty.getXid()) && this.cart != null) {
                product.setSelectedWarranty(warranty);
                view.trackEditProductWarranty(product, warranty);
                view.updateProductView(product);
                view.showCartUpdatingViews();
                this.retryFailedAction = this.updateCartRetryAction;
                this.updateManager.addCartUpdateListener(this.updateCartListener);
                this.updateManager.updateProductWarranty(product, warranty);
            }
        }
    }

    /**
     * Stores the choice before running the pending action. If no action is pending, the choice
     * stays stored and the next successful load applies it.
     */
    public void onEditProductWarrantyConfirmed(String productXid, Warranty selectedWarranty) {
        this.selectedEditProductWarranty = selectedWarranty;
        this.selectedEditProductXid = productXid;
        if (this.confirmationAction != null) {
            this.confirmationAction.finish();
        }
    }

    /**
     * Removal is a coupon change with a null id and a null readable id.
     */
    public void onRemoveCoupon() {
        this.onCouponEdited(null);
    }

    /**
     * A typed code serves as both the id and the readable id.
     */
    public void onCouponEdited(String newCoupon) {
        ShoppingCart cart = this.cart;
        if (cart != null) {
            this.doUpdateCoupon(cart, newCoupon, newCoupon);
        }
    }

    public void onCouponSelected(CartConfigurationCoupon coupon) {
        ShoppingCart cart = this.cart;
        if (cart != null) {
            this.doUpdateCoupon(cart, coupon.getId(), coupon.getReadableId());
        }
    }

    /**
     * The coupon changes on the local cart before the request; couponListener also shows the
     * success message when the reply carries a valid coupon.
     */
    private void doUpdateCoupon(final ShoppingCart cart, final String couponId, final String couponReadableId) {
        CartView view = this.view.get();
        if (view != null) {
            cart.changeCoupon(couponId, couponReadableId);
            view.trackAddCoupon(couponId);
            view.showCouponLoadingViews();
            view.showCartUpdatingViews();
            // couponListener shows the full-screen failure, whose retry sends the same coupon again.
            this.retryFailedAction = new OnActionConfirmedListener(this) {
                @Override
                void finish() {
                    if (listener.get() != null) {
                        listener.get().doUpdateCoupon(cart, couponId, couponReadableId);
                    }
                }
            };
            this.updateManager.addCartUpdateListener(this.couponListener);
            this.updateManager.updateCoupon(couponId);
        }
    }

    /**
     * The retry resends the same arguments. startCartListener is used because the screen shows a
     * full loading view until the cart comes back.
     */
    public void addProduct(final String xid,
                           final BigDecimal productPrice,
                           final int quantity,
                           final String warrantyXid,
                           final BigDecimal warrantyPrice,
                           final String promotionId) {
        CartView view = this.view.get();
        if (view != null) {
            this.retryFailedAction = new OnActionConfirmedListener(this) {
                @Override
                void finish() {
                    if (this.listener.get() != null) {
                        listener.get().addProduct(xid, productPrice, quantity, warrantyXid, warrantyPrice, promotionId);
                    }
                }
            };
            view.showCartLoadingView();
            this.updateManager.addCartUpdateListener(this.startCartListener);
            this.updateManager.addProduct(xid, productPrice, quantity, warrantyXid, warrantyPrice, promotionId);
        }
    }

    /**
     * Works like addProduct: the retry replays the same purchase id and items, and failures use
     * the full-screen views.
     */
    public void resumePurchase(final String purchaseLegacyId, final List<PurchasedProduct> purchaseItems) {
        CartView view = this.view.get();
        if (view != null) {
            this.retryFailedAction = new OnActionConfirmedListener(this) {
                @Override
                void finish() {
                    if (this.listener.get() != null) {
                        listener.get().resumePurchase(purchaseLegacyId, purchaseItems);
                    }
                }
            };
            view.showCartLoadingView();
            this.updateManager.addCartUpdateListener(this.startCartListener);
            this.updateManager.resumePurchase(purchaseLegacyId, purchaseItems);
        }
    }

    /**
     * The first item not enabled for sale blocks checkout: the view scrolls to it and shows a
     * message instead. Nothing happens before a cart has loaded.
     */
    public void startCheckoutActivity() {
        CartView view = this.view.get();
        if (view != null) {
            ShoppingCart cart = this.cart;
            if (cart != null) {
                CartProduct invalidProduct = this.findInvalidPurchase(cart.getItems());
                if (invalidProduct == null) {
                    trackStartCheckout(view, this.cart);
                    view.startCheckoutActivity(this.cart);
                } else {
                    view.scrollToProduct(invalidProduct);
                    view.trackTryPurchaseWithInvalidProduct();
                    view.showInvalidProductMessage();
                }
            }
        }
    }

    /**
     * Reports the cart total, a discount of zero and the coupon id, which is null when no coupon
     * is applied.
     */
    private void trackStartCheckout(CartView view, ShoppingCart cart) {
        String cuponId = cart.getCoupon() != null ? cart.getCoupon().getId() : null;
        view.trackStartCheckout(cart.getItems(),
                BigDecimalUtils.safeBigDecimal(cart.getCartPrices().getCartTotal()),
                BigDecimal.ZERO,
                cuponId);
    }

    /**
     * Returns the first item not enabled for sale, or null when all of them are.
     */
    private CartProduct findInvalidPurchase(List<CartProduct> items) {
        for (CartProduct cartProduct : items) {
            if (!cartProduct.isEnableForSale()) {
                return cartProduct;
            }
        }
        return null;
    }

    /**
     * Marks the cart dirty so the next updateCartIfDirty reloads it when the user comes back.
     */
    public void startAddProductActivity() {
        CartView view = this.view.get();
        if (view != null) {
            this.isCartDirty = true;
            view.trackAddProduct();
            view.startAddProductActivity();
        }
    }

    /**
     * Sends the code only when the airlines plus data reports it as modified; with no cart, no
     * airlines plus data or no change, the dialog simply closes.
     */
    public void onAirlinesPlusCodeChange() {
        CartAirlinesPlus airlinesPlus = this.cart != null ? this.cart.getAirlinesPlus() : null;
        if (airlinesPlus != null && airlinesPlus.isCodeModified()) {
            doUpdateAirlinesPlusCode(airlinesPlus.getCode());
        } else {
            CartView view = this.view.get();
            if (view != null) {
                view.dismissAirlinesPlusDialog();
            }
        }
    }

    /**
     * Uses the shared reload retry like the other edits; the updating views stay until the reply
     * hides them.
     */
    private void doUpdateAirlinesPlusCode(String newCode) {
        CartView view = this.view.get();
        if (view != null && this.cart != null) {
            view.trackAddAirlinesPlusCode(newCode);
            view.updateAirlinesPlusViews();
            view.showAirlinesPlusLoadingViews();
            view.showCartUpdatingViews();
            this.retryFailedAction = this.updateCartRetryAction;
            this.updateManager.addCartUpdateListener(this.updateCartListener);
            this.updateManager.updateAirlinesPlusCode(newCode);
        }
    }

    private boolean hasCodeChange(String oldCode, String newCode) {
        return StringUtils.hasChange(oldCode, newCode);
    }

    /**
     * The slot is cleared before finish() because the retry actions set a new retry while running,
     * and clearing it afterwards would drop that new one.
     */
    public void retryFailedAction() {
        if (this.retryFailedAction != null) {
            OnActionConfirmedListener action = this.retryFailedAction;
            this.retryFailedAction = null;
            action.finish();
        }
    }

    /**
     * Asks for confirmation first; doEmptyCart runs when a confirm call arrives.
     */
    public void emptyCart() {
        CartView view = this.view.get();
        if (view != null) {
            this.confirmationAction = new OnActionConfirmedListener(this) {
                @Override
                public void finish() {
                    if (listener.get() != null) {
                        listener.get().doEmptyCart();
                    }
                }
            };
            view.showConfirmClearCartDialog();
        }
    }

    /**
     * The server delete is sent only for a loaded cart, with no listener or retry, and the view
     * shows the empty state at once. Clearing the cart field turns off later edits and the
     * clear-cart menu option until a reload.
     */
    private void doEmptyCart() {
        if (this.cart != null) {
            this.updateManager.deleteCart();
        }
        this.cart = null;
        CartView view = this.view.get();
        if (view != null) {
            view.trackClearCart();
            view.showEmptyCart();
        }
    }

    /**
     * True only for a loaded cart with at least one item.
     */
    public boolean shouldShowClearCartOptionMenu() {
        return this.cart != null && this.cart.getItemsCount() > 0;
    }

    /**
     * The flag is cleared before reloading, so a second call in a row does nothing.
     */
    public void updateCartIfDirty() {
        CartView view = this.view.get();
        if(view != null && this.isCartDirty){
            view.scrollToTop();
            this.isCartDirty = false;
            this.updateCart();
        }
    }


    /**
     * Unregisters all three listeners so later replies no longer reach this presenter; the
     * listener objects remain and the next request adds one again.
     */
    public void stop() {
        this.updateManager.removeCartUpdateListener(this.startCartListener);
        this.updateManager.removeCartUpdateListener(this.couponListener);
        this.updateManager.removeCartUpdateListener(this.updateCartListener);
    }

    /**
     * Applies a stored warranty choice to the reloaded product with the same xid, which sends a
     * new update request; nothing happens if that product is gone.
     */
    private void updateWarrantyIfNeeded(ShoppingCart cart) {
        if (StringUtils.isNotEmpty(this.selectedEditProductXid) && this.selectedEditProductWarranty != null) {
            CartProduct cartProduct = this.findCartProduct(cart, this.selectedEditProductXid);
            if (cartProduct != null) {
                this.doEditProductWarranty(cartProduct, this.selectedEditProductWarranty);
            }
        }
    }

    /**
     * Compares xids ignoring case and returns the first match, or null.
     */
    private CartProduct findCartProduct(ShoppingCart cart, String cartProductXid) {
        for (CartProduct cartProduct : cart.getItems()) {
            if (cartProduct.getXid().equalsIgnoreCase(cartProductXid)) {
                return cartProduct;
            }
        }
        return null;
    }

}
