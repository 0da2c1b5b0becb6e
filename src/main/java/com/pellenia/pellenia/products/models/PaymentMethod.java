package com.pellenia.pellenia.products.models;

/**
 * One row of a product's card payment methods list.
 */
public class PaymentMethod {

    private String description;

    public String getDescription() {
        return description;
    }
}
