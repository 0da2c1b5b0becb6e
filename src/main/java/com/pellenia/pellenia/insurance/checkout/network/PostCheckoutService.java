/*
 * Declares the stoppable service that submits a completed checkout. It reports either the parsed
 * PostCheckoutResponse or an ApiError through a callback whose failure side carries an error type
 * and the error.
 */
package com.pellenia.pellenia.insurance.checkout.network;

import com.pellenia.pellenia.insurance.checkout.network.models.Checkout;
import com.pellenia.pellenia.insurance.checkout.network.models.PostCheckoutResponse;
import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

public interface PostCheckoutService extends Stoppable {
    void postCheckout(Checkout checkout, ServiceWithErrorCallback<PostCheckoutResponse, ApiError> callback);
}
