/*
 * Turns Retrofit failures of checkout calls into a CheckoutError and hands it, with the raw
 * response, to the subclass's failure method. onFailure expects the Throwable to be a
 * RetrofitException, maps its kind to a ServiceErrorType, and prefers the parsed error body over a
 * built message.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceErrorType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CheckoutCallback<T> implements Callback<T> {
    private final String networkErrorMessage;

    public CheckoutCallback(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        RetrofitException retrofitException = (RetrofitException) t;
        ServiceErrorType serviceErrorType = ServiceErrorType.from(retrofitException.getKind());
        CheckoutError checkoutError;
        try {
            // Parsing may throw; the catch below then builds the error from the exception's own
            // message instead.
            CheckoutError error = retrofitException.getErrorBodyAs(CheckoutError.class);
            if (error != null) {
                error.setServiceErrorType(serviceErrorType);
                checkoutError = error;
            } else {
                String genericMessage = retrofitException.getMessage();
                // NETWORK failures get the text passed to the constructor; any other kind, e.g. an
                // HTTP error with no parsable body, keeps the exception message.
                String message = RetrofitException.Kind.NETWORK == retrofitException.getKind() ? networkErrorMessage : genericMessage;
                checkoutError = new CheckoutError(message, serviceErrorType);
            }
        } catch (Exception e) {
            checkoutError = new CheckoutError(e.getMessage(), serviceErrorType);
        }
        failure(checkoutError, retrofitException.getResponse());
    }

    public abstract void failure(CheckoutError error, Response response);
}
