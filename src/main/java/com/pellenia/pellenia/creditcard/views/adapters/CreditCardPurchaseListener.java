/*
 * Adds a callback for a tapped purchase row to the terms-and-conditions callback.
 */
package com.pellenia.pellenia.creditcard.views.adapters;

import com.pellenia.pellenia.creditcard.network.models.PurchaseItem;

public interface CreditCardPurchaseListener extends CreditCardListener {
    void onPurchaseItemClick(PurchaseItem purchaseItem);
}
