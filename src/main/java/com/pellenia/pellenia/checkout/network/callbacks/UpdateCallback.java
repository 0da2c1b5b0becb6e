package com.pellenia.pellenia.checkout.network.callbacks;

import com.pellenia.pellenia.network.RetrofitException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * This represents a callback that checks if a HTTP status 400 is an {@link UpdateError} or
 * a plain HTTP error returned by the API.
 * <p/>
 * If the body is an {@link UpdateError}, the flag is set in the object. Otherwise a new
 * error is created with the message set, and the flag set to false.
 */
public abstract class UpdateCallback<R, T extends UpdateError> implements Callback<R> {

    private final String networkErrorMessage;

    public UpdateCallback(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    @Override
    public void onFailure(Call<R> call, Throwable t) {
        T error;
        try {
            RetrofitException retrofitException = (RetrofitException) t;
            // Stays null when there is no HTTP response, which always leads to the branch that
            // builds the error from a message.
            Integer statusCode = null;
            if (retrofitException.getResponse() != null)
                statusCode = retrofitException.getResponse().code();

            T apiError = createErrorFromRetrofitError(retrofitException);
            if (apiError != null && statusCode != null && statusCode == 400) {
                apiError.setUpdateError();
                error = apiError;
            } else {
                // Network failures use the caller-supplied message instead of the exception text.
                String message = t.getMessage();
                error = createErrorFromMessage(RetrofitException.Kind.NETWORK == retrofitException.getKind() ? networkErrorMessage : message);
            }
        } catch (Exception e) {
            error = createErrorFromMessage(t.getMessage());
        }
        failure(error, ((RetrofitException) t).getKind());
    }

    protected abstract T createErrorFromRetrofitError(RetrofitException t) throws IOException;

    protected abstract T createErrorFromMessage(String message);

    public abstract void failure(T error, RetrofitException.Kind networkError);
}
