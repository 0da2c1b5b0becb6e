/*
 * Contract for loading one purchase by id as a domain Purchase, delivered through a callback.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetPurchaseService extends Stoppable {
    void getPurchase(String id, ServiceCallback<Purchase> callback);
}
