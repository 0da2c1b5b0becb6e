/*
 * Immutable holder for a cart id, a date kept as an unparsed String and an email, set once in the
 * constructor and returned by getters.
 */
package com.pellenia.pellenia.checkout.models.checkout;

public class DuplicatedPurchase {

    private final String cartId;
    private final String date;
    private final String email;

    public DuplicatedPurchase(String cartId, String date, String email) {
        this.cartId = cartId;
        this.date = date;
        this.email = email;
    }

    public String getCartId() {
        return this.cartId;
    }

    public String getDate() {
        return this.date;
    }

    public String getEmail() {
        return email;
    }
}
