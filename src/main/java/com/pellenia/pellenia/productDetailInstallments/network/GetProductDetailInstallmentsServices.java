/*
 * Contract for requesting a product's installments container by its xid. Results arrive through a
 * callback, and requests can be stopped.
 */
package com.pellenia.pellenia.productDetailInstallments.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.productDetailInstallments.network.models.InstallmentsContainer;

public interface GetProductDetailInstallmentsServices extends Stoppable {
    void getProductDetailInstallmentsContainer(String xid, ServiceCallback<InstallmentsContainer> callback);
}
