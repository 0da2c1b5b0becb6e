/*
 * Extends the generic repository callback for a CheckoutResponse result with one abstract failure
 * hook per checkout step, so an implementer must handle billing, delivery, payment and credit-card
 * failures separately; only the payment hook also receives a CheckoutError.ReasonExtra.
 */
package com.pellenia.pellenia.checkout.repositories.callbacks;

import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.network.models.CheckoutResponse;
import com.pellenia.pellenia.repository.RepositoryCallback;

abstract public class CheckoutRepositoryCallback extends RepositoryCallback<CheckoutResponse> {

    public abstract void onFailureBillingStep(String message);

    public abstract void onFailureDeliveryStep(String message);

    public abstract void onFailurePaymentStep(String message, CheckoutError.ReasonExtra extra);

    public abstract void onFailureCreditCardStep(String message);
}
