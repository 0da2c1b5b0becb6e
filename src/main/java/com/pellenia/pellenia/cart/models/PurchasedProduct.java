/*
 * Parcelable line that ResumeCartService sends as product id, quantity and warranty id.
 */
package com.pellenia.pellenia.cart.models;

import android.os.Parcelable;

public interface PurchasedProduct extends Parcelable {
    String getXid();

    String getWarrantyId();

    int getQuantity();
}
