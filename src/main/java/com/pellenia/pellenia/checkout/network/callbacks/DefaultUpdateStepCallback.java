/*
 * Binds UpdateCallback to the base UpdateError type: failure bodies are parsed as UpdateError, and
 * a message-only UpdateError is built when the body is missing, unparsable or the status isn't
 * 400.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

import com.pellenia.pellenia.network.RetrofitException;

import java.io.IOException;

public abstract class DefaultUpdateStepCallback<T> extends UpdateCallback<T, UpdateError> {

    public DefaultUpdateStepCallback(String networkErrorMessage) {
        super(networkErrorMessage);
    }

    @Override
    protected UpdateError createErrorFromRetrofitError(RetrofitException retrofitException) throws IOException {
        return retrofitException.getErrorBodyAs(UpdateError.class);
    }

    @Override
    protected UpdateError createErrorFromMessage(String message) {
        return new UpdateError(message);
    }
}
