/*
 * Contract for loading the user's purchase list together with their identity status, wrapped in
 * one PurchaseContainer.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.myaccount.models.PurchaseContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetPurchasesService extends Stoppable {
    void getPurchases(ServiceCallback<PurchaseContainer> callback);
}
