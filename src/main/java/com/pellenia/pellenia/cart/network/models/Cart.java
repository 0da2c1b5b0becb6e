/*
 * Top-level cart response model that Gson fills from JSON, with annotated fields bound to their
 * snake_case keys and unannotated ones such as items and coupon matched by field name under Gson's
 * default naming. It gathers the cart's items, the cart and checkout price blocks, the coupon,
 * aerolineas_plus data, both configurations, the summary and the alert messages into one object
 * that callers read through getters. Three list getters route through CollectionUtils.safeList,
 * while every other getter returns the stored reference, so nested objects can be null when the
 * response omits them.
 */
package com.pellenia.pellenia.cart.network.models;

import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.products.network.models.SimpleProduct;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cart {

    @SerializedName("cart_id")
    private String cartId;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("warranty_description")
    private String warrantyDescription;

    private List<CartProduct> items;
    @SerializedName("cart_prices")
    private CartPrices cartPrices;
    @SerializedName("checkout_prices")
    private CheckoutPrices checkoutPrices;
    private CartCoupon coupon;
    @SerializedName("aerolineas_plus")
    private AerolineasPlus aerolineasPlus;
    @SerializedName("cart_configuration")
    private CartConfiguration configuration;
    private Gamification gamification;
    @SerializedName("offers_carousel")
    private List<SimpleProduct> offersCarousel;
    private Polcom polcom;
    private Summary summary;
    @SerializedName("alert_messages")
    private List<AlertMessage> alertMessages;
    @SerializedName("checkout_configuration")
    private CheckoutConfiguration checkoutConfiguration;
    /**
     * Raw string from status_in_relation_to_invoice_a; this class does not interpret it.
     */
    @SerializedName("status_in_relation_to_invoice_a")
    private String statusInRelationToInvoiceA;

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
     * Items pass through CollectionUtils.safeList instead of being returned directly, as do
     * offersCarousel and alertMessages; the singular nested objects still need null checks.
     */
    public List<CartProduct> getItems() {
        return CollectionUtils.safeList(items);
    }

    public CartPrices getCartPrices() {
        return cartPrices;
    }

    public CheckoutPrices getCheckoutPrices() {
        return checkoutPrices;
    }

    public CartCoupon getCoupon() {
        return coupon;
    }

    public AerolineasPlus getAerolineasPlus() {
        return aerolineasPlus;
    }

    public CartConfiguration getConfiguration() {
        return configuration;
    }

    public Gamification getGamification() {
        return gamification;
    }

    public List<SimpleProduct> getOffersCarousel() {
        return CollectionUtils.safeList(offersCarousel);
    }

    public Polcom getPolcom() {
        return polcom;
    }

    public Summary getSummary() {
        return summary;
    }

    public List<AlertMessage> getAlertMessages() {
        return CollectionUtils.safeList(alertMessages);
    }

    public CheckoutConfiguration getCheckoutConfiguration() {
        return checkoutConfiguration;
    }

    public String getStatusInRelationToInvoiceA() {
        return statusInRelationToInvoiceA;
    }
}
