/*
 * Binds UpdateCallback to UpdateShippingError, so a 400 body is parsed with its nested body list,
 * while other failures produce a message-only UpdateShippingError with null status and body.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

import com.pellenia.pellenia.network.RetrofitException;

import java.io.IOException;

public abstract class UpdateShippingCallback<T> extends UpdateCallback<T, UpdateShippingError> {

    public UpdateShippingCallback(String networkErrorMessage) {
        super(networkErrorMessage);
    }

    @Override
    protected UpdateShippingError createErrorFromRetrofitError(RetrofitException retrofitException) throws IOException {
        return retrofitException.getErrorBodyAs(UpdateShippingError.class);
    }

    @Override
    protected UpdateShippingError createErrorFromMessage(String message) {
        return new UpdateShippingError(message);
    }
}
