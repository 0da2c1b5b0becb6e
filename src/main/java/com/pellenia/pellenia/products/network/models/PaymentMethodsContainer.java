/*
 * Holds the payment section of a product response as Gson reads it from JSON: a description text,
 * a list of payment methods and an optional credit card promotion, exposed through getters only.
 */
package com.pellenia.pellenia.products.network.models;

import com.pellenia.pellenia.productDetailInstallments.network.models.CreditCardPromotion;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethodsContainer {
    @SerializedName("payment_methods_description")
    private String paymentMethodsDescription;
    @SerializedName("items")
    private List<PaymentMethod> items;
    @SerializedName("credit_card_promotion")
    private CreditCardPromotion creditCardPromotion;

    public String getPaymentMethodsDescription() {
        return paymentMethodsDescription;
    }

    /**
     * Passes the field through CollectionUtils.safeList instead of returning it directly, since
     * the field stays null when the JSON has no items key.
     */
    public List<PaymentMethod> getItems() {
        return CollectionUtils.safeList(items);
    }

    public CreditCardPromotion getCreditCardPromotion() {
        return creditCardPromotion;
    }
}
