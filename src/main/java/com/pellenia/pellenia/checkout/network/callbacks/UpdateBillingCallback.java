/*
 * Binds UpdateCallback to UpdateBillingError, so a 400 body is parsed with billing status checks
 * available, and other failures yield a message-only UpdateBillingError whose status code stays
 * null.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

import com.pellenia.pellenia.network.RetrofitException;

import java.io.IOException;

public abstract class UpdateBillingCallback<T> extends UpdateCallback<T, UpdateBillingError> {

    public UpdateBillingCallback(String networkErrorMessage) {
        super(networkErrorMessage);
    }

    @Override
    protected UpdateBillingError createErrorFromRetrofitError(RetrofitException retrofitException) throws IOException {
        return retrofitException.getErrorBodyAs(UpdateBillingError.class);
    }

    @Override
    protected UpdateBillingError createErrorFromMessage(String message) {
        return new UpdateBillingError(message);
    }
}
