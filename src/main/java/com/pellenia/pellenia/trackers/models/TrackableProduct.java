/*
 * Read-only view of a product for tracking: id, description, unit price, integer quantity,
 * category, warranty and catalog id.
 */
package com.pellenia.pellenia.trackers.models;

import com.pellenia.pellenia.cart.models.CartProductWarranty;

import java.math.BigDecimal;

public interface TrackableProduct {

    String getProductId();

    String getProductDescription();

    BigDecimal getPrice();

    int getQuantity();

    String getCategory();

    CartProductWarranty getWarranty();

    String getCatalogId();

}
