/*
 * Declares a stoppable service that sends a loteId with customer data and delivers a
 * CartPaymentOption through a ServiceCallback.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CustomerData;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostValidateUserService extends Stoppable {
    void postValidateUserService(String loteId, CustomerData customerData, ServiceCallback<CartPaymentOption> callback);
}
