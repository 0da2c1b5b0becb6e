/*
 * Holds one cart as the app uses it: identifiers, product lines, prices, coupon, airlines-plus
 * data, configuration and extras such as the offers carousel and alert messages. Every value
 * arrives through the single constructor, which copies the three incoming lists into new
 * ArrayLists. After that, the class's own methods change only the product lines, the coupon and
 * the alert messages, through deleteProduct, deleteProducts, changeCoupon and setAlertMessages.
 * Item count and emptiness are not stored; they are recomputed from the current product lines on
 * each call.
 */
package com.pellenia.pellenia.cart.models;

import com.pellenia.pellenia.cart.network.models.AlertMessage;
import com.pellenia.pellenia.cart.network.models.CheckoutConfiguration;
import com.pellenia.pellenia.cart.network.models.Polcom;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.products.network.models.SimpleProduct;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCart {
    /**
     * Supplied by the caller at construction; this class only stores and returns it.
     */
    public enum StatusRelationToInvoiceA {
        UNKNOWN, ALL, ANY, NONE
    }

    private final String cartId;
    private final String sessionId;
    private final String warrantyDescription;
    // List of Products added to the shopping cart
    private final List<CartProduct> items;
    private final CartPrices cartPrices;
    private final CheckoutPrices checkoutPrices;
    private final CartAirlinesPlus plus;
    /**
     * Not final because changeCoupon replaces or clears it.
     */
    private CartCoupon coupon;
    private final CartConfiguration configuration;
    private final Gamification gamification;
    private final List<SimpleProduct> offersCarousel;
    private final Polcom polcom;
    private final Summary summary;
    /**
     * Not final because setAlertMessages swaps in another list; getAlertMessages passes it through
     * CollectionUtils.safeList on each read.
     */
    private List<AlertMessage> alertMessages;
    private CheckoutConfiguration checkoutConfiguration;
    private StatusRelationToInvoiceA statusInRelationToInvoiceA;

    public ShoppingCart(String cartId, String sessionId, String warrantyDescription, CartPrices cartPrices, CheckoutPrices checkoutPrices,
                        List<CartProduct> cartProducts, CartCoupon coupon, CartAirlinesPlus plus, CartConfiguration configuration,
                        Gamification gamification, List<SimpleProduct> offersCarousel, Polcom polcom, Summary summary,
                        List<AlertMessage> alertMessages, CheckoutConfiguration checkoutConfiguration,
                        StatusRelationToInvoiceA statusInRelationToInvoiceA) {
        this.cartId = cartId;
        this.sessionId = sessionId;
        this.warrantyDescription = warrantyDescription;
        this.cartPrices = cartPrices;
        this.checkoutPrices = checkoutPrices;
        this.coupon = coupon;
        // Copying into a new ArrayList means deleteProduct and deleteProducts edit the cart's own
        // list, never the list the caller passed in.
        this.items = new ArrayList<>(CollectionUtils.safeList(cartProducts));
        this.plus = plus;
        this.configuration = configuration;
        this.gamification = gamification;
        this.offersCarousel = new ArrayList<>(CollectionUtils.safeList(offersCarousel));
        this.polcom = polcom;
        this.summary = summary;
        this.alertMessages = new ArrayList<>(CollectionUtils.safeList(alertMessages));
        this.checkoutConfiguration = checkoutConfiguration;
        this.statusInRelationToInvoiceA = statusInRelationToInvoiceA;
    }

    public String getCartId() {
        return cartId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getWarrantyDescription() {
        return warrantyDescription;
    }

    /**
     * Sums selected quantities instead of counting lines: two lines with quantities 2 and 3 give
     * 5. Because it is recomputed on every call, it reflects earlier deletions.
     */
    public int getItemsCount() {
        int count = 0;
        for (CartProduct cartProduct : items) {
            count += cartProduct.getSelectedQuantity();
        }
        return count;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this cart directly.
     */
    public List<CartProduct> getItems() {
        return items;
    }

    public boolean isAirlinesPlusAvailable() {
        return plus != null;
    }

    /**
     * Returns null when no airlines-plus data is present; isAirlinesPlusAvailable distinguishes
     * the cases, and getAirlinesPlusPoints behaves the same way.
     */
    public String getAirlinesPlusCode() {
        String code = null;
        if (plus != null) {
            code = plus.getCode();
        }
        return code;
    }

    public CartCoupon getCoupon() {
        return coupon;
    }

    public BigDecimal getAirlinesPlusPoints() {
        BigDecimal points = null;
        if (plus != null) {
            points = plus.getValue();
        }
        return points;
    }

    /**
     * List.remove drops only the first element equal to product according to CartProduct.equals,
     * and does nothing if none matches.
     */
    public void deleteProduct(CartProduct product) {
        items.remove(product);
    }

    /**
     * A code passing StringUtils.isNotEmpty becomes a locally built coupon marked
     * USER_INPUT_NOT_VALIDATED, with BigDecimal.ZERO and the last two arguments null; any other
     * code clears the coupon.
     */
    public void changeCoupon(String couponCode, String couponDescription) {
        if (StringUtils.isNotEmpty(couponCode)) {
            coupon = new CartCoupon(couponCode, couponDescription, CartCoupon.Result.USER_INPUT_NOT_VALIDATED,
                    BigDecimal.ZERO, null, null);
        } else {
            coupon = null;
        }
    }

    /**
     * Based on summed quantities, so a cart whose remaining lines all have selected quantity 0
     * still counts as empty.
     */
    public boolean isEmpty() {
        return getItemsCount() == 0;
    }

    public CartConfiguration getConfiguration() {
        return configuration;
    }

    public Gamification getGamification() {
        return gamification;
    }

    public CartPrices getCartPrices() {
        return cartPrices;
    }

    public void deleteProducts() {
        items.clear();
    }

    public CheckoutPrices getCheckoutPrices() {
        return checkoutPrices;
    }

    public CartAirlinesPlus getAirlinesPlus() {
        return plus;
    }

    public List<SimpleProduct> getOffersCarousel() {
        return offersCarousel;
    }

    public Polcom getPolcom() {
        return polcom;
    }

    public Summary getSummary() {
        return summary;
    }

    /**
     * Returns null when summary is absent, instead of calling getCart on it.
     */
    public Summary.Data getCartSummary() {
        Summary cartSummary = summary;
        return cartSummary != null ? cartSummary.getCart() : null;
    }

    public List<AlertMessage> getAlertMessages() {
        return CollectionUtils.safeList(alertMessages);
    }

    /**
     * Stores the given list itself, without the copy the constructor makes.
     */
    public void setAlertMessages(List<AlertMessage> alertMessages) {
        this.alertMessages = alertMessages;
    }

    public CheckoutConfiguration getCheckoutConfiguration() {
        return checkoutConfiguration;
    }

    public StatusRelationToInvoiceA getStatusInRelationToInvoiceA() {
        return statusInRelationToInvoiceA;
    }
}
